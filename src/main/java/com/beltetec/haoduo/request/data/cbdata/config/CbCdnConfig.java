/*
 * Turns image file paths into full CDN URLs by filling a per-type URL template. Each template is a
 * string holding a placeholder token (the replace field, "{file}" in getDefault) and is keyed by
 * one of the image-type constants. setUrls rebuilds the lookup map from the list, getUrl looks up
 * a template by type and filterUrl substitutes the path into it. Template hosts come from getCdn,
 * which prefers the "app.server" system property over the values AppUrls supplies. Paths already
 * starting with "http", empty paths and unknown types pass through unchanged.
 */
package com.beltetec.haoduo.request.data.cbdata.config;

import android.text.TextUtils;

import com.beltetec.config.AppUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CbCdnConfig {

    /**
     * 图片类型，与 urls 中的 type 对应
     */
    public static final String avatar_cover = "avatar_cover"; // 头像
    public static final String image_cover = "image_cover";   // 缩略图
    public static final String cos_cover = "cos_cover";       // cos 缩略图
    public static final String cos_image = "cos_image";       // cos 原图
    public static final String image_normal = "image_normal"; // 正常图片
    public static final String image_download = "image_download";   // 下载图片
    public static final String image_cover_middle = "image_cover_middle";   // 中等尺寸封面
    public static final String cos_big_cover = "cos_big_cover";             // cos 大图
    public static final String image_common = "image_common";               // 不需要缩略的通用图片

    /**
     * One type-to-template pair; the no-arg constructor together with the setters lets a list of
     * these be filled field by field.
     */
    public static class UrlsBean {

        private String type;
        private String url;


        public UrlsBean(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public UrlsBean() {
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Placeholder token searched for inside each template; getDefault sets it to "{file}", the
     * same token getCdn appends when it builds a template.
     */
    private String replace;
    /**
     * Lookup from image type to template string, derived from urls and rebuilt only by setUrls;
     * getUrlBean reads only this map, never the urls list.
     */
    private Map<String, String> mBeanMap = new HashMap<>();
    private List<UrlsBean> urls;


    /**
     * Builds a config with nine templates, one per image-type constant, each resolved through
     * getCdn with its own AppUrls key and default value.
     */
    public static CbCdnConfig getDefault() {

        CbCdnConfig cdnConfig = new CbCdnConfig();
        cdnConfig.setReplace("{file}");

        List<UrlsBean> urls = new ArrayList<UrlsBean>();
        urls.add(new UrlsBean("avatar_cover", getCdn("CDN_DOMAIN_AVATAR_COVER","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9")));//头像
        urls.add(new UrlsBean("image_cover", getCdn("CDN_DOMAIN_IMAGE_COVER_SMALL","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMS93LzM1MC9oLzM1MC9xLzEwMA=="))); // 缩略图
        urls.add(new UrlsBean("image_cover_middle", getCdn("CDN_DOMAIN_IMAGE_COVER_MIDDLE","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMS93LzYwMC9oLzYwMC9xLzEwMA==")));
        urls.add(new UrlsBean("cos_cover", getCdn("CDN_DOMAIN_COS_COVER","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMS93LzYwMC9oLzYwMC9xLzEwMA==")));
        urls.add(new UrlsBean("cos_big_cover", getCdn("CDN_DOMAIN_COS_COVER_BIG","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMS93LzgwMC9oLzgwMC9xLzEwMA==")));

        urls.add(new UrlsBean("cos_image", getCdn("CDN_DOMAIN_COS_IMAGE","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMi93LzMwMDA=")));
        urls.add(new UrlsBean("image_normal", getCdn("CDN_DOMAIN_IMAGE_NORMAL","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9P2ltYWdlVmlldzIvMi93LzM1MDAvaC8zNTAw")));
        urls.add(new UrlsBean("image_common", getCdn("CDN_DOMAIN_IMAGE_COMMON","aHR0cHM6Ly9jZG4ucHVibGljLWltYWdlLmhkYWNnLmNue2ZpbGV9")));
        urls.add(new UrlsBean("image_download", getCdn("CDN_DOMAIN_IMAGE_DOWNLOAD","aHR0cHM6Ly9jZG4uZG93bmxvYWQuaGRhY2cuY257ZmlsZX0=")));

        // Going through setUrls fills mBeanMap; without this call getUrlBean would find no
        // templates.
        cdnConfig.setUrls(urls);

        return cdnConfig;
    }

    /**
     * 获取真正的cdn地址
     */
    public static String getCdn(String key ,String defReplace){
        // When the "app.server" system property is set, every key gets the same template, that
        // value plus "{file}", so all image types then point at one server with no size options.
        return System.getProperty("app.server") != null ? System.getProperty("app.server") + "{file}" : AppUrls.getSpOrDefault(key,defReplace);
    }

    /**
     * 获取静态cdn地址
     */
    public static String getStaticCdn(){
        // Unlike getCdn, this returns a bare host with no "{file}" placeholder; callers append a
        // path themselves, as CbAppLinkConfig does for the invite icon.
        return System.getProperty("app.server", AppUrls.getSpOrDefault("CDN_STATIC_DOMAIN","aHR0cHM6Ly9jZG4uc3RhdGljLmhkYWNnLmNu"));
    }


    public String getReplace() {
        return replace;
    }

    /**
     * 根据 imageType 得到真正的url
     */
    public String getUrl(String fileNameOrUrl,String imageType) {
        // getUrlBean returns a String, so this uses the String overload of filterUrl; an unknown
        // or null type yields a null template and the input comes back unchanged.
        return filterUrl(fileNameOrUrl, replace, getUrlBean(imageType));
    }

    /**
     * 返回 imageType 对应的url模板
     */
    public String getUrlBean(String imageType) {
        // A null type would also work as a HashMap key, but it is rejected here so that it always
        // means no template.
        if (imageType!=null){
            return mBeanMap.get(imageType);
        }
        return null;
    }

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public void setUrls(List<UrlsBean> urls) {
        this.urls = urls;
        // The map is cleared first so that types from an earlier list do not survive; if two
        // entries share a type, the later one wins, since put overwrites.
        mBeanMap.clear();
        if (urls != null) {
            for (UrlsBean item : urls) {
                mBeanMap.put(item.getType(), item.getUrl());
            }
        }
    }

    //----------------------------核心填充url逻辑----------------------------
    public static String filterUrl(String fileNameOrUrl, String replace, UrlsBean urlsBean) {
        // A missing bean means no template, so the input is returned as is, the same result as a
        // null template string.
        if (urlsBean==null){
            return fileNameOrUrl;
        }
        return filterUrl(fileNameOrUrl, replace, urlsBean.url);
    }

    /**
     * 看是否需要拼接前缀，是则拼接前缀
     */
    public static String filterUrl(String fileNameOrUrl, String replace, String urlsBean) {
        // Three cases skip substitution: an empty or null path, a value already starting with
        // "http" (which also covers "https"), and no template.
        if (TextUtils.isEmpty(fileNameOrUrl)
                || fileNameOrUrl.startsWith("http")
                || urlsBean == null
                ) {
            return fileNameOrUrl;
        }
        // String.replace swaps every literal occurrence of the token; with template
        // "PREFIX{file}SUFFIX" and path "/img/1.jpg" the result is "PREFIX/img/1.jpgSUFFIX".
        return urlsBean.replace(replace, fileNameOrUrl);
    }
    //----------------------------------------------------------------------------
}
