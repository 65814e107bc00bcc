/*
 * Turns a relative file path into a full address by picking a format string by image type and
 * substituting the path into it. setUrls indexes the UrlsBean list into a type-to-format map, and
 * getUrl looks the type up there and hands the format to filterUrl, which swaps the replace token
 * for the path. getDefault builds a ready configuration with the token {file} and one format per
 * type constant.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CbCdnConfig {
    /**
     * Type keys used as UrlsBean.type and as the lookup argument of getUrl and getUrlBean.
     */
    public static final String avater_cover="avater_cover";
    public static final String image_cover="image_cover";
    public static final String image_cover_middle="image_cover_middle";
    public static final String image_download="image_download";
    public static final String image_normal="image_normal";
    public static final String image_common="image_common";
    public static final String cos_cover="cos_cover";
    public static final String cos_big_cover="cos_big_cover";
    public static final String cos_image="cos_image";

    private String replace;
    private List<UrlsBean> urls;
    /**
     * Filled only by setUrls, so a urls list assigned any other way leaves every lookup returning
     * null.
     */
    private Map<String,String> mBeanMap=new HashMap<>();

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlsBean> urls) {
        this.urls = urls;
        // The map is rebuilt from scratch. With two beans of the same type the later one wins, and
        // a null list leaves the map empty.
        mBeanMap.clear();
        if (null!=urls)
        for (UrlsBean b:urls){
            mBeanMap.put(b.getType(),b.getUrl());
        }
    }
    public String getUrlBean(String type){
        return type==null?null:mBeanMap.get(type);
    }

    /**
     * Example with replace {file}: file /a/b.jpg and type image_cover pick
     * <base>{file}?imageView2/1/w/350/h/350/q/100 and give
     * <base>/a/b.jpg?imageView2/1/w/350/h/350/q/100. An unknown type returns the file unchanged.
     */
    public String getUrl(String file,String type){
        return filterUrl(file,replace,getUrlBean(type));
    }

    public static String filterUrl(String url,String replace,UrlsBean bean){
        if (bean==null)return url;
        return filterUrl(url,replace,bean.url);
    }

    public static String filterUrl(String url,String replace,String formatUrl){
        // Anything already starting with http, https included, is returned as is. Otherwise every
        // occurrence of replace in formatUrl is substituted, so replace must be non-null whenever
        // a format is found.
        if (url==null|| url.startsWith("http")||formatUrl==null)return url;
        return formatUrl.replace(replace,url);
    }
    public static CbCdnConfig getDefault(){
        CbCdnConfig config=new CbCdnConfig();
        config.setReplace("{file}");
        List<UrlsBean> urls=new ArrayList<>();
        // Each base comes from the app.server system property when it is set, and that property
        // also overrides the separate download host used for image_download.
        urls.add(new UrlsBean(avater_cover,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}"));
        urls.add(new UrlsBean(image_cover,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/1/w/350/h/350/q/100"));
        urls.add(new UrlsBean(image_cover_middle,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/1/w/600/h/600/q/100"));
        urls.add(new UrlsBean(cos_cover,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/1/w/600/h/600/q/100"));
        urls.add(new UrlsBean(cos_big_cover,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/1/w/800/h/800/q/100"));
        urls.add(new UrlsBean(cos_image,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/2/w/3000"));
        urls.add(new UrlsBean(image_download,System.getProperty("app.server", "http://qn.cdn.download.app.example") + "{file}"));
        urls.add(new UrlsBean(image_normal,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}?imageView2/2/w/3500/h/3500"));
        urls.add(new UrlsBean(image_common,System.getProperty("app.server", "http://qn.cdn.app.example") + "{file}"));
        config.setUrls(urls);
        return config;
    }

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

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
