/*
 * Static entry points that screens call to open pages. Most forward straight to AppNavigator.
 * openUserCenter and openGame first check UserSession and send signed-out users to login. openGame
 * starts the game home activity itself with the user's ID and nickname, and openImageCrop starts
 * the system crop action for a result.
 */
package com.prisavia.haoduo.ui.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.beltetec.ydqgamecenter.ui.YDQGame_HomeUI;
import com.prisavia.haoduo.utils.UserSession;

import app.navigation.AppNavigator;

/**
 * 页面跳转：转到 AppNavigator 的对应页面
 */
public class ActivityRouter {

    /**
     * 裁剪结果的请求码，结果的 "data" 中带裁剪后的图片
     */
    public static final int REQUEST_IMAGE_CROP = 102;

    /**
     * Checks only WRITE_EXTERNAL_STORAGE and never requests it, so it stays false until the
     * permission has been granted.
     */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void openWebPage(Context context, String url) {
        AppNavigator.openTitleWeb(context, url);
    }

    public static void openAppSetting(Context context) {
        AppNavigator.openAppSetting(context);
    }

    public static void openFeedback(Context context) {
        AppNavigator.openFeedback(context);
    }

    public static void openAbout(Context context) {
        AppNavigator.openAboutUs(context);
    }

    public static void openLogin(Context context) {
        AppNavigator.openLogin(context);
    }

    public static void openEditUserInfo(Context context) {
        AppNavigator.openEditUserInfo(context);
    }

    public static void openUserPage(Context context, String userId) {
        AppNavigator.openOtherUserCenter(context, userId);
    }

    /**
     * Same target as openUserPage: the other-user center for userId.
     */
    public static void openUserInfo(Context context, String userId) {
        AppNavigator.openOtherUserCenter(context, userId);
    }

    /**
     * 当前用户的个人中心；未登录时去登录
     */
    public static void openUserCenter(Context context) {
        // The user's own page is the same other-user center, keyed by the session's user ID.
        if (UserSession.isLogin()) {
            AppNavigator.openOtherUserCenter(context, UserSession.getUserId());
        } else {
            AppNavigator.openLogin(context);
        }
    }

    /**
     * 游戏中心，以当前用户进入；未登录时去登录
     */
    public static void openGame(Context context) {
        if (UserSession.isLogin()) {
            Intent intent = new Intent(context, YDQGame_HomeUI.class);
            // The game screen gets the user through the extras "open_id" and "nick". nick is null
            // when UserSession has no account info.
            intent.putExtra("open_id", UserSession.getUserId());
            intent.putExtra("nick", UserSession.getNickname());
            context.startActivity(intent);
        } else {
            AppNavigator.openLogin(context);
        }
    }

    public static void openComment(Context context, String id, String picId) {
        AppNavigator.openPicComments(context, id, picId);
    }

    /**
     * 系统裁剪：裁成 1:1 的头像，结果在 onActivityResult(REQUEST_IMAGE_CROP) 的 "data" 中
     */
    public static void openImageCrop(Activity activity, Uri uri) {
        // An implicit intent for the camera crop action. startActivityForResult throws
        // ActivityNotFoundException when no installed app handles it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content URI that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 give a square selection, which outputX and outputY then scale
        // to 300 by 300.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data true sends the cropped Bitmap back inside the result intent as "data" rather
        // than as a file, so it passes through Binder. At 300 by 300 with 4 bytes per pixel, that
        // is about 360 KB.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }
}
