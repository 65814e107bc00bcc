/*
 * Holds the app's cloud configuration as five sections (API domains, share links, list sort
 * weights, image suffixes and agreement pages). Each section is a nested bean that can fill itself
 * with built-in defaults and copy values from another bean of its type. Every section getter
 * replaces a null section with its defaults before returning it, so these getters never return
 * null. copy merges a newer config into this one field by field through those getters and keeps
 * the existing section objects, so references handed out earlier see the new values.
 */
package com.beltetec.czklibrary.update.cbdata;

import com.beltetec.czklibrary.net.config.ServerConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 云端配置信息
 */

public class CbAppConfigData {

    private ApiDomainBean api_domain;//常用接口域名
    private ShareBean share;//分享打开的网址等配置
    private MainBean main;//列表排序等配置
    private ImageFormatBean image_format;//图片显示后缀地址
    private UserAgreementBean user_agreement;//用户协议网页地址

    /**
     * Lazily defaulted: a null field, whether never set or cleared through the setter, is replaced
     * with new ApiDomainBean().getDefault() and stored, so later calls return that same object.
     */
    public ApiDomainBean getApi_domain() {
        if (api_domain == null) {
            api_domain = new ApiDomainBean().getDefault();
        }
        return api_domain;
    }

    /**
     * Null is accepted here; the next getApi_domain call then rebuilds the defaults.
     */
    public void setApi_domain(ApiDomainBean api_domain) {
        this.api_domain = api_domain;
    }

    public ShareBean getShare() {
        if (share == null) {
            share = new ShareBean().getDefault();
        }
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public MainBean getMain() {
        if (main == null) {
            main = new MainBean().getDefault();
        }
        return main;
    }

    public void setMain(MainBean main) {
        this.main = main;
    }

    public ImageFormatBean getImage_format() {
        if (image_format == null) {
            image_format = new ImageFormatBean().getDefault();
        }
        return image_format;
    }

    public void setImage_format(ImageFormatBean image_format) {
        this.image_format = image_format;
    }

    public UserAgreementBean getUser_agreement() {
        if (user_agreement == null) {
            user_agreement = new UserAgreementBean().getDefault();
        }
        return user_agreement;
    }

    public void setUser_agreement(UserAgreementBean user_agreement) {
        this.user_agreement = user_agreement;
    }

    /**
     * Fills every section up front; a fresh instance reached through the lazy getters ends up with
     * the same values.
     */
    public static CbAppConfigData getDefault() {
        CbAppConfigData data = new CbAppConfigData();
        data.setShare(new ShareBean().getDefault());
        data.setApi_domain(new ApiDomainBean().getDefault());
        data.setMain(new MainBean().getDefault());
        data.setImage_format(new ImageFormatBean().getDefault());
        data.setUser_agreement(new UserAgreementBean().getDefault());
        return data;
    }

    /**
     * Reading the source through its getters also fills the source's null sections with defaults,
     * so a source without, say, a share section resets this share section to defaults. A null
     * source changes nothing.
     */
    public void copy(CbAppConfigData data) {
        if (data != null) {
            getShare().copy(data.getShare());
            getApi_domain().copy(data.getApi_domain());
            getMain().copy(data.getMain());
            getImage_format().copy(data.getImage_format());
            getUser_agreement().copy(data.getUser_agreement());
        }
    }

    /**
     * 常用接口域名
     */
    public static class ApiDomainBean implements ICopy<ApiDomainBean>, IDefault<ApiDomainBean> {
        /**
         * No field initializers here, so a new instance holds null domains until getDefault or
         * copy runs.
         */
        private String user_domain;
        private String czk_domain;
        private String czk_resource_domain;

        public String getUser_domain() {
            return user_domain;
        }

        public void setUser_domain(String user_domain) {
            this.user_domain = user_domain;
        }

        public String getCzk_domain() {
            return czk_domain;
        }

        public void setCzk_domain(String czk_domain) {
            this.czk_domain = czk_domain;
        }

        public String getCzk_resource_domain() {
            return czk_resource_domain;
        }

        public void setCzk_resource_domain(String czk_resource_domain) {
            this.czk_resource_domain = czk_resource_domain;
        }

        /**
         * Overwrites this instance in place with the ServerConfig constants and returns it, which
         * allows the new ApiDomainBean().getDefault() idiom used above.
         */
        @Override
        public ApiDomainBean getDefault() {
            this.user_domain = ServerConfig.USER_DOMAIN;
            this.czk_domain = ServerConfig.CZK_DOMAIN;
            this.czk_resource_domain = ServerConfig.CZK_RESOURCE_DOMAIN;
            return this;
        }

        /**
         * Copies each field as is, nulls included, so a null domain in the source clears the one
         * here; a null bean is ignored.
         */
        @Override
        public void copy(ApiDomainBean bean) {
            if (bean != null) {
                setUser_domain(bean.getUser_domain());
                setCzk_domain(bean.getCzk_domain());
                setCzk_resource_domain(bean.getCzk_resource_domain());
            }
        }
    }

    /**
     * 分享打开的网址等配置
     */
    public static class ShareBean implements ICopy<ShareBean>, IDefault<ShareBean> {
        /**
         * All six fields start null; values arrive only through getDefault, copy or the setters.
         */
        private String title;
        private String app;
        private String main;
        private String story;
        private String chapter;
        private String qqs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getStory() {
            return story;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }

        public String getQqs() {
            return qqs;
        }

        public void setQqs(String qqs) {
            this.qqs = qqs;
        }


        /**
         * Sets title, app, story, chapter and qqs on this instance and returns it.
         */
        @Override
        public ShareBean getDefault() {
            this.title = "全新的对话式小说阅读";
            this.app = "https://web.example/spa/app/opus";
            this.story = "https://web.example/spa/app/opus/czk_oid";
            this.chapter = "https://web.example/spa/app/opus/czk_oid/czk_cid";
            this.qqs = "YOUR_QQ_APP_ID";
            return this;
        }

        /**
         * Copies all six fields, main included, and passes nulls through unchanged.
         */
        @Override
        public void copy(ShareBean bean) {
            if (bean != null) {
                setTitle(bean.getTitle());
                setApp(bean.getApp());
                setMain(bean.getMain());
                setStory(bean.getStory());
                setChapter(bean.getChapter());
                setQqs(bean.getQqs());
            }
        }
    }

    /**
     * 列表排序等配置
     */
    public static class MainBean implements ICopy<MainBean>, IDefault<MainBean> {

        /**
         * order is null on a new instance until getDefault or copy runs, while the four weights
         * start at 1.
         */
        private List<String> order;
        private float like_num = 1;
        private float stars_num = 1;
        private float reads_num = 1;
        private float danmakus_num = 1;

        public float getLike_num() {
            return like_num;
        }

        public void setLike_num(float like_num) {
            this.like_num = like_num;
        }

        public float getStars_num() {
            return stars_num;
        }

        public void setStars_num(float stars_num) {
            this.stars_num = stars_num;
        }

        public float getReads_num() {
            return reads_num;
        }

        public void setReads_num(float reads_num) {
            this.reads_num = reads_num;
        }

        public float getDanmakus_num() {
            return danmakus_num;
        }

        public void setDanmakus_num(float danmakus_num) {
            this.danmakus_num = danmakus_num;
        }

        public List<String> getOrder() {
            return order;
        }

        public void setOrder(List<String> order) {
            this.order = order;
        }

        /**
         * The order list is taken by reference, not copied, so afterwards this bean and the source
         * share one list object.
         */
        @Override
        public void copy(MainBean bean) {
            if (bean != null) {
                setOrder(bean.getOrder());

                setLike_num(bean.getLike_num());
                setDanmakus_num(bean.getDanmakus_num());
                setReads_num(bean.getReads_num());
                setStars_num(bean.getStars_num());
            }
        }

        /**
         * Sets order to two entries, "score,desc" then "updated,desc", and resets each weight to
         * 1. The list comes from Arrays.asList and is fixed-size, so add or remove on it throws
         * UnsupportedOperationException.
         */
        @Override
        public MainBean getDefault() {

            setOrder(Arrays.asList("score,desc", "updated,desc"));
            setLike_num(1f);
            setDanmakus_num(1f);
            setReads_num(1f);
            setStars_num(1f);
            return this;
        }
    }

    /**
     * 图片显示后缀地址
     */
    public static class ImageFormatBean implements ICopy<ImageFormatBean>, IDefault<ImageFormatBean> {

        /**
         * ImageFormatUtil.format checks whether a URL contains domain_key and, if it does, appends
         * one of the cover fields. With the empty defaults, a URL containing "default" comes back
         * unchanged.
         */
        private String domain_key = "default";
        private String user_cover = "";
        private String book_cover = "";
        private String opus_cover = "";

        public String getDomain_key() {
            return domain_key;
        }

        public void setDomain_key(String domain_key) {
            this.domain_key = domain_key;
        }

        public String getUser_cover() {
            return user_cover;
        }

        public void setUser_cover(String user_cover) {
            this.user_cover = user_cover;
        }

        public String getOpus_cover() {
            return opus_cover;
        }

        public void setOpus_cover(String opus_cover) {
            this.opus_cover = opus_cover;
        }

        public String getBook_cover() {
            return book_cover;
        }

        public void setBook_cover(String book_cover) {
            this.book_cover = book_cover;
        }

        /**
         * Nulls are copied too; a null domain_key makes url.contains throw NullPointerException
         * inside ImageFormatUtil.format, which catches it and returns the URL as given.
         */
        @Override
        public void copy(ImageFormatBean bean) {
            if (bean != null) {
                setDomain_key(bean.getDomain_key());
                setUser_cover(bean.getUser_cover());
                setOpus_cover(bean.getOpus_cover());
                setBook_cover(bean.getBook_cover());
            }
        }

        /**
         * Restores the same values as the field initializers and returns this instance.
         */
        @Override
        public ImageFormatBean getDefault() {
            this.domain_key = "default";
            this.user_cover = "";
            this.book_cover = "";
            this.opus_cover = "";
            return this;
        }
    }

    /**
     * 用户协议网页地址
     */
    public static class UserAgreementBean implements ICopy<UserAgreementBean>, IDefault<UserAgreementBean> {

        /**
         * All three pages start at one shared address, and getDefault writes that same address
         * back, so a new instance already equals its defaults.
         */
        private String login = "http://resource.example/web_config/user_agreement.html";
        private String pay = "http://resource.example/web_config/user_agreement.html";
        private String author = "http://resource.example/web_config/user_agreement.html";

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        /**
         * Copies all three addresses, nulls included; a null bean is ignored.
         */
        @Override
        public void copy(UserAgreementBean bean) {
            if (bean != null) {
                setLogin(bean.getLogin());
                setAuthor(bean.getAuthor());
                setPay(bean.getPay());
            }
        }

        @Override
        public UserAgreementBean getDefault() {
            this.login = "http://resource.example/web_config/user_agreement.html";
            this.author = "http://resource.example/web_config/user_agreement.html";
            this.pay = "http://resource.example/web_config/user_agreement.html";
            return this;
        }
    }
}
