/*
 * Holds what a share task carries: a type, title, summary and app name, an optional thumbnail and
 * target URL, and a string-keyed extras map. The web picture, video and music URL lists and the
 * local picture and video URL lists live in that map under fixed keys. Each list getter creates
 * and stores an empty list on first use and afterwards returns the stored one, so callers fill a
 * list by adding to what the getter returns.
 */
package com.beltetec.task.info;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskInfo {
    private Bitmap thumbnail;
    private Map<String, Object> extras;
    private static final String WEB_PIC_URLS = "web_pic_urls";
    private static final String WEB_VIDEO_URLS = "web_video_urls";
    private static final String WEB_MUSIC_URLS = "web_music_urls";

    private static final String LOCAL_PIC_URLS = "local_pic_urls";
    private static final String LOCAL_VIDEO_URLS = "local_video_urls";
    private String summary;
    private String targetUrl;
    private String appName;
    private String title;
    private int type;

    public TaskInfo(int type, String title, String summary, String appName) {
        this.type = type;
        this.title = title;
        this.summary = summary;
        this.appName = appName;
        // extras is created only here and no method replaces it, so putExtra and getExtra always
        // have a map to use.
        extras = new HashMap<>();
    }

    public void putExtra(String key, Object value) {
        // A value under an existing key is overwritten; storing something other than an
        // ArrayList<String> under a URL key makes that list's getter throw ClassCastException.
        extras.put(key, value);
    }

    public String getAppName() {
        return appName;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public ArrayList<String> getLocalPicUrls() {
        // The first call stores a new empty list, so later calls return that same list, including
        // through getExtra with the same key.
        ArrayList<String> list = getExtra(LOCAL_PIC_URLS);
        if (list == null) {
            list = new ArrayList<>();
            putExtra(LOCAL_PIC_URLS, list);
        }
        return list;
    }

    public ArrayList<String> getLocalVideoUrls() {
        ArrayList<String> list = getExtra(LOCAL_VIDEO_URLS);
        if (list == null) {
            list = new ArrayList<>();
            putExtra(LOCAL_VIDEO_URLS, list);
        }
        return list;
    }

    /**
     * The cast is unchecked: T is inferred from the caller's target type, so a mismatch throws
     * ClassCastException at the caller, not here. A missing key returns null, as does a key stored
     * with a null value.
     */
    public <T> T getExtra(String key) {
        if (extras.containsKey(key)) {
            return (T) extras.get(key);
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getWebMusicUrls() {
        ArrayList<String> list = getExtra(WEB_MUSIC_URLS);
        if (list == null) {
            list = new ArrayList<>();
            putExtra(WEB_MUSIC_URLS, list);
        }
        return list;
    }

    public ArrayList<String> getWebPicUrls() {
        ArrayList<String> list = getExtra(WEB_PIC_URLS);
        if (list == null) {
            list = new ArrayList<>();
            putExtra(WEB_PIC_URLS, list);
        }
        return list;
    }

    public ArrayList<String> getWebVideoUrls() {
        ArrayList<String> list = getExtra(WEB_VIDEO_URLS);
        if (list == null) {
            list = new ArrayList<>();
            putExtra(WEB_VIDEO_URLS, list);
        }
        return list;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
