/*
 * Static helpers that build image URLs, report app and device details, and manage the API domain.
 * Each image helper hands the given path and a fixed category key to the cached CDN config. The
 * device and version helpers read from AppInfo or Build. The API domain is cached in a static
 * field. getApiDomain fills it on demand from the "API_DOMAIN" preference, switchToBackupDomain
 * replaces it from "API_BACKUP_DOMAIN", and saveDomains stores server-sent entries before
 * reloading it. Both the switch and the save then reset the Retrofit client.
 */
package com.beltetec.config;

import android.os.Build;
import android.text.TextUtils;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.login.CodecUtil;
import com.beltetec.haoduo.request.data.cbdata.config.DomainData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

/**
 * url配置
 */
public class AppUrls {

    /**
     * 当前接口域名
     */
    private static String apiDomain;


    public static String getChannel() {
        return AppInfo.getChannel();
    }

    /**
     * image_common
     * 没裁剪的  默认
     **/
    public static String getImageCommonUrl(String url) {
        // The image helpers in this class differ only in the category key. Here "image_common"
        // selects the uncropped default variant for the same path.
        return ConfigCache.getInstance().getCdnConfig().getUrl(url, "image_common");
    }

    /**
     * cos_big_cover
     * 封面大图
     */
    public static String getCosBigCoverUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "cos_big_cover");
    }


    /**
     * cos_cover
     * 封面中图
     */
    public static String getCosCoverUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "cos_cover");
    }

    /**
     * cos_image
     * 章节插图
     */
    public static String getCosImageUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "cos_image");
    }


    /**
     * image_cover
     * 封面
     */
    public static String getImageCoverUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "image_cover");
    }

    public static String getApiDomain() {
        // A null or empty cache triggers a reload. If every source is empty, each later call tries
        // the reload again.
        if (TextUtils.isEmpty(apiDomain)) {
            refreshApiDomain();
        }
        return apiDomain;
    }

    public static String getSpOrDefault(String name, String defString) {
        String value = OacgUaaManage.get().getSPUtils().getString(name);
        // A stored preference wins. When it is missing or empty, defString is Base64-decoded.
        // Callers must therefore pass an encoded default, not a plain one.
        if (TextUtils.isEmpty(value)) {
            value = CodecUtil.decodeBase64(defString);
        }

        return value;
    }

    /**
     * 下载图片host
     * image_download
     */
    public static String getImageDownloadUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "image_download");
    }



    /**
     * 系统版本
     */
    public static String getOsVersion() {
        // This is the user-visible release string of Android, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return AppInfo.getDeviceInfo();
    }

    /**
     * 头像地址
     */
    public static String getAvatarCoverUrl(String headImg) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(headImg, "avatar_cover");
    }

    /**
     * getVersionName
     * 版本名
     */
    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    /**
     * getVersionCode
     * 版本号
     */
    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }
    /**
     * image_cover_middle
     * 主页大图页面 封面中图
     */
    public static String getImageCoverMiddleUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "image_cover_middle");
    }


    /**
     * image_normal
     * 详情小图
     */
    public static String getImageNormalUrl(String prop) {
        return ConfigCache.getInstance().getCdnConfig().getUrl(prop, "image_normal");
    }




    /**
     * 域名切换到下一个备用域名
     */

    public static void switchToBackupDomain() {
        // The cached domain is overwritten without checking the primary one. It stays on the
        // backup until refreshApiDomain or saveDomains runs again.
        apiDomain = OacgUaaManage.get().getSPUtils().getString("API_BACKUP_DOMAIN");
        if (TextUtils.isEmpty(apiDomain)) {
            // System.getProperty returns its second argument when "app.server" is unset, so the
            // decoded default applies only then.
            apiDomain = System.getProperty("app.server", CodecUtil.decodeBase64(""));
        }


        // The client is reset after the domain changes, so requests built afterwards come from a
        // new instance.
        RetrofitClient.resetRetrofit();
    }

    /**
     * 刷新域名
     */
    public static void refreshApiDomain() {
        // Only the primary key is read here. A domain switched to by switchToBackupDomain is
        // discarded on refresh.
        apiDomain = OacgUaaManage.get().getSPUtils().getString("API_DOMAIN");

        if (TextUtils.isEmpty(apiDomain)) {
            apiDomain = System.getProperty("app.server", CodecUtil.decodeBase64(""));
        }
    }

    /**
     * 缓存域名
     */
    public static void saveDomains(DomainData[] domainDatas) {
        // Each entry's name becomes the preference key. Entries named "API_DOMAIN" or
        // "API_BACKUP_DOMAIN" are the ones the lookups above read.
        for (DomainData domainData : domainDatas) {
            OacgUaaManage.get().getSPUtils().putString(domainData.getName(), domainData.getValue());
        }
        // The refresh must come after all writes so the cache picks up a newly stored
        // "API_DOMAIN". Without it, the old non-empty value would persist.
        refreshApiDomain();
        RetrofitClient.resetRetrofit();
    }

}
