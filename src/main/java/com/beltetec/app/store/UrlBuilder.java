/*
 * Builds a URL from a base plus query parameters appended one at a time, and offers static readers
 * that take query values from an Android Uri or a map, with defaults for missing, empty or
 * unparsable values. The builder holds only the query part; build adds the base in front, or
 * returns the query alone when the base is null.
 */
package com.beltetec.app.store;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    private StringBuilder builder;
    private String baseUrl;

    public UrlBuilder(StringBuilder builder, String baseUrl) {
        // A supplied builder that already holds text makes the next parameter start with "&"
        // instead of "?".
        this.builder = builder == null ? new StringBuilder() : builder;
        this.baseUrl = baseUrl;
    }

    public UrlBuilder(String url) {
        this(new StringBuilder(),url);
    }

    public UrlBuilder appendParam(String key, Object value) {
        // A pair with a null key or a null value is skipped entirely.
        if (key != null && value != null) {
            if (builder.length() > 0) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            // For example, base "/list" with appendParam("page", 2) and then appendParam("q",
            // "cat") builds "/list?page=2&q=cat"; the value is inserted through String.valueOf
            // exactly as given.
            builder.append(String.format("%s=%s", key, String.valueOf(value)));
        }
        return this;
    }

    public String build(){
        if(baseUrl==null){
            return builder.toString();
        }
        return baseUrl + builder.toString();
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    public static int parseIntOrDefault(String str,int defaultValue){
        if (!TextUtils.isEmpty(str)) {
            try {
                // "15" gives 15, while text such as "abc" or a number outside the int range throws
                // NumberFormatException and keeps the default.
                defaultValue = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();;
            }
        }
        return defaultValue;
    }


    public  static  int getIntParam(Uri uri,String key,int defaultValue){
        if(uri==null){
            return defaultValue;
        }

        return parseIntOrDefault(uri.getQueryParameter(key),defaultValue);
    }

    public  static  String getStringParam(Uri uri,String key,String defaultValue){
        if(uri==null){
            return defaultValue;
        }

        // A missing parameter and an empty parameter both give the default.
        return defaultIfEmpty(uri.getQueryParameter(key),defaultValue);
    }

    public static Map<String,String> getQueryParams(Uri uri){
        Map<String,String> queryParams=new HashMap<>();

        if(uri!=null){
            Set<String> paramNames= uri.getQueryParameterNames();
            for(String key:paramNames){
                // For a repeated name, Uri.getQueryParameter returns the first value, so later
                // values are dropped.
                queryParams.put(key,uri.getQueryParameter(key));
            }

        }

        return queryParams;
    }

    public  static  String getMapParam(Map<String,String> params,String key,String defaultValue){
        // params must not be null; a missing or empty entry gives the default.
        return defaultIfEmpty(params.get(key),defaultValue);
    }

}
