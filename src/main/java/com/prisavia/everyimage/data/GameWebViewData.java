/*
 * Keeps two WebView URLs, for the game's top view and its pager view, in static fields that any
 * code can read or replace without an instance. Both start empty and hold the last value set for
 * the life of the process.
 */
package com.prisavia.everyimage.data;

/**
 * WebView的信息  内置的WEbVIEW信息
 */
public class GameWebViewData {
    /**
     * 游戏顶部WEBVIEW的URL
     */
    private static String mTopWebView="";
    public static String getmTopWebView(){
        return mTopWebView;
    }
    public static void setmTopWebView(String url){
        mTopWebView=url;
    }
    /**
     * 游戏分页WEBVIEW的URL
     */
    private static String mPagerWebView="";
    public static String getmPagerWebView(){
        return mPagerWebView;
    }
    public static void setmPagerWebView(String url){
        mPagerWebView=url;
    }
}
