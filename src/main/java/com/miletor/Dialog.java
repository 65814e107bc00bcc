/*
 * Downloads a JSON config on a worker thread and, when the config allows it, shows a three-button
 * AlertDialog on the activity's UI thread. DialogInfo first checks a stored opt-out flag and
 * ShareConfig, then reads the info object into the static fields below and decides whether to
 * show. showDialog builds the dialog only from those static fields, so it must run after
 * DialogInfo has filled them. Each button passes its configured type to handleButtonClick, which
 * can write the opt-out flag that DialogInfo checks first.
 */
package com.miletor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Dialog {
    /**
     * Raw qqnum value from the config. If it contains http it becomes jumpUrl as is; otherwise it
     * is appended to the chat link.
     */
    public static String qqNum = "";
    /**
     * Group number put into the group-card link that handleButtonClick builds for type 3.
     */
    public static String qqGroup;
    /**
     * Button types from dialog_button1 to dialog_button3. DialogInfo maps them to labels and
     * handleButtonClick acts on them.
     */
    public static int button1Type;
    public static int button2Type;
    public static int button3Type;
    /**
     * Target that button types 2 and 4 open. DialogInfo sets it from qqNum, and it stays empty
     * until a config has been read.
     */
    public static String jumpUrl = "";
    /**
     * Starts as true and is replaced by the config's dialog_type before any dialog is shown.
     */
    public static boolean dialogCancelable = true;
    /**
     * Passed to AlertDialog.Builder as its theme. DialogInfo turns 0 into 5.
     */
    public static int dialogTheme;
    /**
     * Labels for the neutral (button 1), negative (button 2) and positive (button 3) slots. Type 5
     * gives an empty label, which makes AlertDialog leave that button out. A type outside 0 to 5
     * leaves the label unchanged, so it keeps an earlier value or stays null.
     */
    public static String button1Text;
    public static String button2Text;
    public static String button3Text;
    public static String dialogText;
    /**
     * Colour strings that showDialog embeds in font tags and passes to Color.parseColor.
     * DialogInfo replaces any value that is not exactly seven characters long with #00A5FF.
     */
    public static String textColor;
    public static String titleColor;
    public static String buttonColor; //按钮颜色
    //弹出窗口
    public static void DialogInfo(final Activity activity) {
        // A stored 1 means a type 1 button was pressed earlier, so nothing is fetched. A missing
        // key reads as 0.
        SharedPreferences dialog_info =  activity.getSharedPreferences("dialog_info", Context.MODE_PRIVATE);
        int shares = dialog_info.getInt("show",0);
        //已选择不再显示、无需再检查信息
        if (shares == 1){
            return;
        }
        //由ShareConfig的状态决定是否跳过
        if (ShareConfig.isEnabled() == true){
            // ShareConfig's shared state stops the fetch only while ShareConfig is enabled.
            if (ShareConfig.isShared(activity)){
                return;
            }
        }
        // The download runs on its own thread so the UI thread never blocks on it. Every
        // connection, read or JSON failure below ends in the catch at the bottom, which only logs,
        // so no dialog appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The config address comes from ShareConfig, and an empty second argument is
                    // passed through as is.
                    String url = ShareConfig.getConfigUrl(activity,"");
                    URL httpUrl = new URL(url);
                    HttpURLConnection httpConn = (HttpURLConnection)httpUrl.openConnection();
                    // Lines are joined without separators, which the JSON parser tolerates.
                    StringBuffer sb = new StringBuffer();
                    try {
                        httpConn.connect(); //连接会话
                        // 获取输入流
                        InputStream is = httpConn.getInputStream();
                        //获取响应
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        try {
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        } finally {
                            // The reader and the connection are each released in their own
                            // finally, so both happen even when reading throws.
                            reader.close();
                        }
                    } finally {
                        httpConn.disconnect();
                    }
                    String result = sb.toString();
                    //捕获JSON中的info下面的数据
                    JSONObject myJsonObject = new JSONObject(result);
                    // Every getInt, getBoolean and getString below throws if its key is missing or
                    // has the wrong type, and that skips the rest of the run.
                    JSONObject obj = myJsonObject.getJSONObject("info");
                    //从obj.get获取数据
                    int dialogOpen = obj.getInt("dialog_open"); //是否打开弹窗？
                    // This is written straight into the static field, so showDialog uses it at
                    // once.
                    dialogCancelable = obj.getBoolean("dialog_type"); //是否允许点击外部空白区域关闭对话框
                    // switch and open must both be 1 for any dialog to appear. share_delay then
                    // chooses between showing at once (0) and using the launch counter.
                    int switchOn = obj.getInt("switch");
                    int open = obj.getInt("open");
                    int shareDelay = obj.getInt("share_delay"); //每多少次后出现弹窗
                    dialogText = obj.getString("dialog_text"); //弹窗内容
                    qqNum = obj.getString("qqnum"); //作者QQ
                    qqGroup = obj.getString("qqgroup"); //QQ群
                    titleColor = obj.getString("dialog_title_color"); //弹窗标题颜色
                    textColor = obj.getString("dialog_text_color"); //弹窗文本颜色
                    buttonColor = obj.getString("dialog_button_color"); //按钮颜色
                    dialogTheme = obj.getInt("dialog_theme"); //弹窗主题

                    button1Type = obj.getInt("dialog_button1"); //弹窗按钮1类型
                    button2Type = obj.getInt("dialog_button2"); //弹窗按钮2类型
                    button3Type = obj.getInt("dialog_button3"); //弹窗按钮3类型
                    //判断联系作者链接是强制打开QQ还是网页
                    if (qqNum.indexOf("http") == -1){
                        //强制吊起QQ临时会话
                        jumpUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNum;
                    }else {
                        // A value containing http anywhere is opened as given. A plain number such
                        // as 12345 ends up as uin=12345 in the chat link.
                        jumpUrl = qqNum;
                    }
                    //解析数值成按钮类型
                    if (button1Type == 0){
                        //0为取消
                        button1Text = "取消";
                    }else if (button1Type == 1) {
                        //1为不在显示
                        button1Text = "不在显示";
                    }else if (button1Type == 2) {
                        //2为官网
                        button1Text = "官网";
                    }else if (button1Type == 3) {
                        //3为加入Q群
                        button1Text = "加入Q群";
                    }else if (button1Type == 4){
                        //4为联系作者
                        button1Text = "联系作者";
                    }else if (button1Type == 5){
                        //5为隐藏按钮
                        button1Text = "";
                    }
                    //解析数值成按钮类型
                    if (button2Type == 0){
                        //0为取消
                        button2Text = "取消";
                    }else if (button2Type == 1) {
                        //1为不在显示
                        button2Text = "不在显示";
                    }else if (button2Type == 2) {
                        //2为官网
                        button2Text = "官网";
                    }else if (button2Type == 3) {
                        //3为加入Q群
                        button2Text = "加入Q群";
                    }else if (button2Type == 4){
                        //4为联系作者
                        button2Text = "联系作者";
                    }else if (button2Type == 5){
                        //5为隐藏按钮
                        button2Text = "";
                    }
                    //解析数值成按钮类型
                    if (button3Type == 0){
                        //0为取消
                        button3Text = "取消";
                    }else if (button3Type == 1) {
                        //1为不在显示
                        button3Text = "不在显示";
                    }else if (button3Type == 2) {
                        //2为官网
                        button3Text = "官网";
                    }else if (button3Type == 3) {
                        //3为加入Q群
                        button3Text = "加入Q群";
                    }else if (button3Type == 4){
                        //4为联系作者
                        button3Text = "联系作者";
                    }else if (button3Type == 5){
                        //5为隐藏按钮
                        button3Text = "";
                    }
                    //判断远程读取的颜色是否正确
                    if (titleColor.equals("") || titleColor.length() != 7){
                        //默认标题颜色
                        titleColor = "#00A5FF";
                    }
                    // A colour passes only with exactly seven characters, as in #FF8800. An empty
                    // value or a short form such as #F80 falls back to #00A5FF, the same rule
                    // already applied to the title colour above.
                    if (textColor.equals("") || textColor.length() != 7){
                        //默认内容颜色
                        textColor = "#00A5FF";
                    }
                    if (buttonColor.equals("") || buttonColor.length() != 7){
                        //默认按钮颜色
                        buttonColor = "#00A5FF";
                    }
                    // 0 is never used as the theme. 5 equals
                    // AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, which Builder accepts as a theme
                    // value.
                    if (dialogTheme == 0){
                        dialogTheme = 5;
                    }
                    // When dialog_open is also 1, a share_delay of 0 shows the dialog on every
                    // call. Any other value makes the dialog wait for the counter that User
                    // stores.
                    if (switchOn == 1 && open == 1){
                        //判断是否开启了该功能
                        if (shareDelay == 0){
                            //如果是0则直接弹出分享弹窗
                            if (dialogOpen == 1){
                                // showDialog creates views, so it is posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        showDialog(activity);
                                    }
                                });
                            }
                        }else {
                            //当次数大于0时开启自增判断
                            if (dialogOpen == 1){
                                //判断次数是否达到弹窗条件
                                String shares = String.valueOf(User.getNum(activity));
                                // Example with share_delay 3: a stored 0 becomes 1 with no dialog,
                                // 1 becomes 2, and 2 becomes 3. From 3 on, the dialog shows on
                                // every call and the counter stops rising, so the first dialog
                                // appears on the fourth call.
                                if (Integer.parseInt(shares) == 0){
                                    //写入初始值
                                    User.setNum(activity,1);
                                }else {
                                    if (shares.equals("0")){
                                    }else {
                                        // Once the counter reaches share_delay it is no longer
                                        // changed, so the dialog keeps appearing until the user
                                        // opts out with a type 1 button.
                                        if (Integer.parseInt(shares) >= shareDelay){
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    showDialog(activity);
                                                }
                                            });
                                        }else{
                                            int shares2 = Integer.parseInt(shares) + 1;
                                            User.setNum(activity,shares2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged. The static fields keep whatever was assigned
                    // before the exception.
                    System.out.println("获取数据失败："+e.getMessage());
                    (e).printStackTrace();
                }
            }
        }).start();
    }
    //按类型处理按钮点击
    public static void handleButtonClick(int type, DialogInterface dialog, Context context) {
        // AlertDialog closes itself after any button listener returns, so every type closes the
        // dialog. Type 5 and unknown values do nothing beyond that.
        if (type == 0){
            dialog.dismiss();
            //用户选择拒绝
        }else if (type == 1){
            //写入为不再显示
            SharedPreferences shareRpgRole1 = context.getSharedPreferences("dialog_info",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = shareRpgRole1.edit();
            edit.putInt("show",1);
            // commit writes synchronously, so the flag is stored before the dialog closes.
            edit.commit();
            edit.clear();
        }else if (type == 2){
            //官网
            context.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(jumpUrl)));
        }else if (type == 3){
            // Opening this link, like jumpUrl for types 2 and 4, needs an installed app that
            // handles the scheme. Without one, startActivity throws ActivityNotFoundException.
            String mqqUrl = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + qqGroup + "&card_type=group&source=qrcode";
            context.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(mqqUrl)));
        }else if (type == 4){
            //作者QQ或网页
            context.startActivity(new Intent(
                    "android.intent.action.VIEW",Uri.parse(jumpUrl)));
        }
    }
    //分享弹窗
    public static void showDialog(final Context context) {
        // Button 3 goes to the positive slot, button 1 to the neutral slot and button 2 to the
        // negative slot. Each listener passes its own slot's type to handleButtonClick.
        AlertDialog permissionDialog = new AlertDialog.Builder(context,dialogTheme)
                .setTitle(Html.fromHtml("<font color='"+titleColor+"'>提示</font>"))
                .setMessage(Html.fromHtml("<font color='"+textColor+"'>"+dialogText+"</font>"))
                .setCancelable(dialogCancelable)
                .setPositiveButton(button3Text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handleButtonClick(button3Type, dialog, context);
                            }
                        })
                .setNeutralButton(button1Text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handleButtonClick(button1Type, dialog, context);
                            }
                        })
                .setNegativeButton(button2Text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handleButtonClick(button2Type, dialog, context);
                            }
                        }).create();
        // getButton returns the dialog's buttons only after show, so the colouring has to follow
        // this call.
        permissionDialog.show();
        // -2, -3 and -1 are DialogInterface.BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE,
        // and all three take buttonColor.
        permissionDialog.getButton(-2).setTextColor(Color.parseColor(buttonColor));
        permissionDialog.getButton(-3).setTextColor(Color.parseColor(buttonColor));
        permissionDialog.getButton(-1).setTextColor(Color.parseColor(buttonColor));
    }
}
