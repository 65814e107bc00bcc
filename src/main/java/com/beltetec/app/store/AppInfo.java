/*
 * Static helpers that read package, device, manifest and signing details through the application
 * Context held by AppContext, so AppContext.init must have run. Most lookups return a marker value
 * ("", -1, "未知" or null) when they fail instead of throwing. getSha1 takes the SHA1 digest of a
 * fixed package's signing certificate as hex text and caches it in the static channel field.
 */
package com.beltetec.app.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetec.base.utils.base.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取应用信息
 */

public class AppInfo {
    /**
     * Manifest meta-data key read by getChannel.
     */
    private static String channelKey = "BaiduMobAd_CHANNEL";
    /**
     * 获取应用版本名称
     *
     * @return 获取应用版本名称，返回空串表示异常。
     */
    public static String getVersionName() {
        try {
            // getPackageInfo2 can return null; the NullPointerException that follows is caught and
            // becomes the "" fallback.
            PackageInfo packageInfo = getPackageInfo2();
            return packageInfo.versionName;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 获取应用版本号code
     *
     * @return 获取应用版本号，返回-1表示异常。
     */
    public static int getVersionCode() {
        try {
            // Handles a null package info the same way as getVersionName, giving -1.
            PackageInfo packageInfo = getPackageInfo2();
            return packageInfo.versionCode;
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 获取应用包信息
     *
     * @return {@link PackageInfo}
     */
    public static PackageInfo getPackageInfo2() {
        String packageName = getPackageName2();
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Flags value 0 requests only the basic fields, such as the version name and code.
                packageInfo = getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    /**
     * 获取包名
     *
     * @return 获取包名
     */
    public static String getPackageName2() {
        String cn = getAppContext().getPackageName();
        return cn;
    }

    public static String getDeviceModel() {

        try {

            String value = Build.MODEL;
            if (!TextUtils.isEmpty(value))
                return value;
        } catch (Exception e) {
        }
        return "未知";
    }

    public static String getDeviceInfo() {

        try {

            String value = Build.MANUFACTURER + "," + Build.MODEL;
            if (!TextUtils.isEmpty(value))
                return value;
        } catch (Exception e) {
        }
        return "未知";
    }

    public static String channel;

    public static String getChannel() {
        return getMetaString(channelKey);

    }

    public static Object getMetaData(String key) {
        Object value = null;
        try {
            PackageManager packageManager = getAppContext().getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed, otherwise applicationInfo.metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName2(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        value = bundle.get(key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the key is absent, when the meta-data bundle is missing, or when the lookup
        // throws.
        return value;
    }


    public static String getMetaString(String key) {
        Object value = getMetaData(key);
        // An absent key reaches StringUtils as null, with "" passed as the default.
        return StringUtils.valueOf(value,"");
    }

    private static Context getAppContext() {
        return AppContext.getInstance().getContext();
    }

    public static String getSha1() {

        // Computed once and kept in the static channel field; later calls return it without
        // querying the package manager.
        if (channel == null) {
            channel = getSignatureHash(AppContext.getInstance().getContext(), "com.prisavia.everyimage", "SHA1");
        }
        return channel;


    }

    /**
     * 计算签名摘要
     *
     * @param signature
     * @param type      摘要算法
     * @return
     */
    public static String computeDigest(Signature signature, String type) {
        byte[] sig = signature.toByteArray();
        MessageDigest md = null;
        // Returned unchanged when MessageDigest does not know the algorithm name.
        String result = "error!";
        try {
            md = MessageDigest.getInstance(type);
            if (md != null) {
                byte[] digest = md.digest(sig);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each byte becomes exactly two lowercase hex digits: OR-ing with 0x100 forces
                    // a three-digit value and its leading 1 is dropped. For example, byte 0x0A
                    // gives 0x10A, then "10a", then "0a". A 20-byte SHA1 digest therefore yields
                    // 40 characters.
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                result = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        Signature[] sigs = null;
        try {

            // GET_SIGNATURES fills PackageInfo.signatures; sigs stays null if the package is not
            // found.
            PackageInfo pis = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sigs = pis.signatures;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return sigs;
    }

    public static String getSignatureHash(Context context, String packageName, String type) {
        String result = "";
        Signature[] sigs = getSignatures(context, packageName);
        // Only the first signature is digested because of the unconditional break, and any type
        // other than "SHA1" leaves the result as "".
        for (Signature sig : sigs) {
            if ("SHA1".equals(type)) {
                result = computeDigest(sig, "SHA1");
            }
            break;
        }
        return result;
    }


}
