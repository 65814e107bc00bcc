/*
 * Decides which screen the app opens at startup, using a JSON config fetched from a remote URL.
 * getInfo goes straight to the splash screen when ShareConfig reports the check disabled.
 * Otherwise it downloads and parses the config on a background thread and fills a ShareBean. Its
 * numeric flags then pick one of three targets: the share screen, the splash screen or
 * EntraActivity, and the calling activity is finished. A launch counter stored as "Num" in the
 * private "into" preferences, also read and written by getNum and setNum, delays the share screen
 * until enough launches have passed, and any fetch or parse failure falls back to the splash
 * screen.
 */
package com.miletor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.beltetec.download.util.IoUtils;
import com.prisavia.haoduo.ui.activity.SplashActivity;
import com.miletor.activity.EntraActivity;
import com.miletor.activity.ShareActivity;
import com.miletor.bean.ShareBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * *
 * 跳转布局工具中心
 */
public class User {

    /**
     * Target activity classes for the startup intents; they are public and non-final, so other
     * code can swap them before getInfo runs.
     */
    public static Class splashActivity = SplashActivity.class;
    public static Class shareActivity = ShareActivity.class;

    //获取次数
    public static int getNum(Context context) {
        // Returns 0 when no count has been stored yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("into", Context.MODE_PRIVATE); // 私有数据
        int num = sharedPreferences.getInt("Num", 0);// 读取键值
        return num;
    }

    //保存次数
    public static String setNum(Context context, int num) {
        // commit writes synchronously before returning; the method always returns null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("into", Context.MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.putInt("Num", num);// 存入键值
        editor.commit();// 提交修改
        editor.clear();
        return null;
    }

    /**
     * Must be called with a live activity, which this method finishes on every path where it
     * starts another screen.
     */
    public static void getInfo(final Activity activity) {
        // Built up front because the disabled path, the catch block and several decision branches
        // all reuse this one splash intent.
        final Intent splashIntent = new Intent();
        splashIntent.setClass(activity, splashActivity);

        // 跳过远程检查时直接进入启动页
        if (ShareConfig.isDisabled() || ShareConfig.isDisabledFor(activity)) {
            activity.startActivity(splashIntent);
            activity.finish();
            return;
        }

        // The network read runs off the main thread, since Android rejects network access on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the finally block can close the reader and
                // disconnect even after a failure.
                HttpURLConnection connection = null;
                BufferedReader bufferedReader = null;
                try{
                String path = ShareConfig.getInfoUrl(activity, "");
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // readLine drops line breaks, so the body is joined without newlines, which JSON
                // parsing tolerates.
                StringBuffer stringBuffer = new StringBuffer();
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuffer.append(temp);
                }
                String string = stringBuffer.toString();
                JSONObject jsonObject = new JSONObject(string);
                // "info" is read before "code" is checked, so a response without an "info" object
                // throws and ends on the splash screen even when code is -1.
                JSONObject info = jsonObject.getJSONObject("info");
                int code = jsonObject.getInt("code");
                // A code of -1 means the server declines the check and the splash screen opens.
                if (code == -1) {
                    activity.startActivity(new Intent(activity, splashActivity));
                    activity.finish();
                } else {
                    ShareBean shareBean = new ShareBean();
                    // Each getInt and getString throws JSONException when its key is missing or
                    // the wrong type, so any absent field sends control to the catch block and the
                    // splash screen.
                    int share_open = info.getInt("share_open");
                    int switch1 = info.getInt("switch");
                    int open = info.getInt("open");
                    int share_delay = info.getInt("share_delay");
                    int state = info.getInt("state");
                    shareBean.setContent(info.getString("content"));
                    shareBean.setQq(info.getString("qqnum"));
                    shareBean.setNotice(info.getString("notice"));
                    shareBean.setAdurl(info.getString("adurl"));
                    shareBean.setAdurls(info.getString("adurls"));
                    shareBean.setBackgroundUrl(info.getString("backgroundUrl"));
                    //分享文本
                    shareBean.setSharetext(info.getString("sharetext"));
                    //分享次数
                    shareBean.setSharenum(info.getString("sharenum"));
                    //分享开关
                    shareBean.setShare_switch(info.getString("share_open"));
                    //作者qq
                    shareBean.setQq(info.getString("qqnum"));
                    //QQ群ID
                    shareBean.setGroup(info.getString("qqgroup"));

                    shareBean.setDialog_type(info.getString("dialog_type"));
                    shareBean.setDialog_switch(info.getString("dialog_open"));
                    shareBean.setDialog_text(info.getString("dialog_text"));
                    shareBean.setShare_dialog_open(info.getInt("share_dialog_open"));
                    final Intent shareIntent = new Intent();
                    shareIntent.setClass(activity, shareActivity);
                    // The bean travels to the share screen as a Parcelable extra under the key
                    // "data".
                    shareIntent.putExtra("data", shareBean);

                    // The share logic runs only when state is 0, switch is 1 and open is 1. A
                    // non-zero state opens EntraActivity, and the other combinations open the
                    // splash screen.
                    if (state == 0) {
                        if (switch1 == 1) {
                            if (open == 1) {
                                // With share_delay 0, share_open alone decides: 1 shows the share
                                // screen, 0 shows the splash screen, and any other value starts
                                // nothing and leaves the calling activity open.
                                if (share_delay == 0) {
                                    //如果次数设置为0，表示不需要通过判断分享次数来决定显示首页还是分享界面
                                    if (share_open == 1) {
                                        // Only this branch posts its start to the UI thread; the
                                        // other branches call startActivity straight from the
                                        // worker thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.startActivity(shareIntent);
                                                activity.finish();
                                            }
                                        });
                                    } else if (share_open == 0) {
                                        activity.startActivity(splashIntent);
                                        activity.finish();
                                    }
                                } else {

                                    if (share_open == 1) {
                                        // Same read as getNum, done inline.
                                        SharedPreferences sharedPreferences = activity.getSharedPreferences("into", Context.MODE_PRIVATE); // 私有数据
                                        int num = sharedPreferences.getInt("Num", 0);// 读取键值
                                        String num1 = String.valueOf(num);
                                        // A count of 0 marks the first launch: it is set to 1 and
                                        // the splash screen opens.
                                        if (Integer.parseInt(num1) == 0) {
                                            //num1为0则设为1
                                            setNum(activity, 1);
                                            activity.startActivity(splashIntent);
                                            activity.finish();
                                        } else if (!num1.equals("0")) {
                                            //num1不为0，则num1为1或大于1
                                            if (Integer.parseInt(num1) >= share_delay) {
                                                activity.startActivity(shareIntent);
                                                activity.finish();
                                            } else {
                                                int numInt = Integer.parseInt(num1) + 1;
                                                setNum(activity, numInt);
                                                activity.startActivity(splashIntent);
                                                activity.finish();
                                            }

                                        }
                                    } else if (share_open == 0) {
                                        activity.startActivity(splashIntent);
                                        activity.finish();
                                    }
                                }
                            } else {
                                //open=0
                                activity.startActivity(splashIntent);
                                activity.finish();
                            }
                        } else {
                            activity.startActivity(splashIntent);
                            activity.finish();
                        }
                    } else {
                        // A non-zero state opens the notice screen, EntraActivity, which reads its
                        // data from its own static fields rather than from this intent.
                        activity.startActivity(new Intent(activity, EntraActivity.class));
                        activity.finish();
                    }

                }
            }catch (Exception e){
                    // Catches malformed URLs, I/O errors and JSON errors alike; the user still
                    // reaches the splash screen.
                    Log.e("User_xk", "获取用户数据失败：" + e.getMessage());
                    e.printStackTrace();
                    activity.startActivity(splashIntent);
                    activity.finish();
                } finally {
                    // Runs on every path, closing the reader and dropping the connection.
                    IoUtils.closeQuietly(bufferedReader);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();


    }
}
