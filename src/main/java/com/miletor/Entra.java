/*
 * Downloads the same remote config and, when its state is nonzero, lays a full-screen notice over
 * the activity. The notice has a title bar, a rounded card with the configured text and a row of
 * image buttons. getinfo skips the download when ShareConfig reports shared; otherwise it reads
 * the info object on a worker thread, stores content, qqnum and qqgroup in static fields, and
 * posts the view building to the UI thread. The activity and every view built are kept in static
 * fields, and loadDrawable reads Entra.activity, which the UI runnable sets before loading any
 * image. Any failure on the worker thread starts SplashActivity and finishes the current activity.
 */
package com.miletor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.beltetec.download.util.IoUtils;
import com.prisavia.haoduo.ui.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Entra {
    /**
     * Static references to the views that getinfo builds. Each call that reaches the UI step
     * replaces them.
     */
    public static TextView titleView; //标题
    public static TextView contentView; //内容
    public static LinearLayout leftColumn; //第一列
    public static LinearLayout middleColumn; //中间列
    public static LinearLayout rightColumn; //第三列
    public static LinearLayout buttonRow; //按钮行
    public static TextView authorLabel; //作者文字标签
    public static Button authorButton; //作者按钮
    public static TextView groupLabel; //加群文字标签
    public static Button groupButton; //加群按钮
    public static TextView enterLabel; //进入文字标签
    public static Button enterButton; //进入按钮
    /**
     * Set on the UI thread inside getinfo. loadDrawable reads it, so it must be assigned before
     * any image is loaded.
     */
    public static Activity activity;//上下文
    /**
     * Raw content string from the config, copied into contentText before it is shown.
     */
    public static String content;
    /**
     * Filled from the config's qqnum and qqgroup keys on each successful download.
     */
    public static String qqNum;
    public static String qqGroup;
    public static String contentText = "6YCa55+lXG5cbuivpei9r+S7tuW3suWBnOeUqO+8jOe7tOaKpOS4rSFcblxu6ZyA6KaB5LiL6L295pyA5paw54mI5pys6K+35Yqg5YWl5LiL5pa555qEUee+pOiOt+WPluWTpiE=";

    /**
     * Outermost vertical layout placed over the activity's content. Its white background covers
     * whatever lies beneath.
     */
    public static LinearLayout rootLayout; //根部局

    public static Bitmap loadDrawable(String drawableName){
        // Reads res/drawable/<name> as a raw entry through the activity's class loader and decodes
        // it into a Bitmap. The stream is closed in finally even when decoding throws.
        InputStream in = activity.getClassLoader().getResourceAsStream("res/drawable/"+drawableName);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
    //获取信息
    public static void getinfo(final Activity activity) {
        //由ShareConfig的状态决定是否跳过
        if (ShareConfig.isEnabled() == true){
            // When ShareConfig is enabled and reports shared, nothing is downloaded and no overlay
            // appears.
            if (ShareConfig.isShared(activity)){
                return;
            }
        }
        // Network access runs on this thread, and the views are built later on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared before the try so the finally can close the reader and disconnect even
                // when an exception comes midway.
                HttpURLConnection httpConn = null;
                BufferedReader reader = null;
                try {
                    String url = ShareConfig.getConfigUrl(activity,"");
                    URL httpUrl = new URL(url);
                    httpConn = (HttpURLConnection)httpUrl.openConnection();
                    httpConn.connect(); //连接会话
                    // 获取输入流
                    InputStream is = httpConn.getInputStream();
                    //获取响应
                    reader = new BufferedReader(new InputStreamReader(is));
                    // Lines are appended without line breaks before JSON parsing.
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String result = sb.toString();
                    //捕获JSON中的info下面的数据
                    JSONObject myJsonObject = new JSONObject(result);
                    // A missing info object or key throws, which sends control to the catch below.
                    JSONObject obj = myJsonObject.getJSONObject("info");
                    //从obj.get获取数据
                    int state = obj.getInt("state");
                    content = obj.getString("content"); //获取内容
                    qqNum = obj.getString("qqnum"); //获取作者QQ
                    qqGroup = obj.getString("qqgroup"); //获取QQ群
                    // state 0 means no overlay. Returning here still runs the finally, which
                    // closes the reader and the connection.
                    if (state == 0){
                        return;
                    }else {
                        // Everything in this runnable touches views, so it runs on the UI thread.
                        // An exception thrown inside it happens on that thread and never reaches
                        // this thread's catch.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                //赋值上下文
                                Entra.activity = activity;
                                // contentText is replaced on every call. A null or empty content
                                // is passed to ShareConfig.decodeText instead of being shown
                                // directly.
                                contentText = content;
                                if (contentText == null || contentText.equals("")){
                                    contentText = ShareConfig.decodeText(contentText);
                                }
                                //这里获取机型的宽度、并且加入到视图中
                                WindowManager m = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics metrics = new DisplayMetrics();
                                m.getDefaultDisplay().getMetrics(metrics);
                                // Pixel size of the whole display, used for the overlay size and
                                // for the card's top margin.
                                int row = metrics.widthPixels;//屏幕宽度
                                int height = metrics.heightPixels;//屏幕高度
                                //创建新的部局
                                TableLayout.LayoutParams rootLayoutParams = new  TableLayout.LayoutParams(row, height);
                                rootLayout = new LinearLayout(activity); //创建新部局
                                rootLayout.setLayoutParams(rootLayoutParams);//参数赋予部局
                                rootLayout.setOrientation(LinearLayout.VERTICAL);//设置部局添加方式
                                rootLayout.setBackgroundColor(Color.parseColor("#ffffff")); //设置部局颜色

                                //为控件进行布局
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                params.setMargins(0,0,0,0);
                                //创建标题栏
                                titleView = new TextView(activity); //创建标题文字
                                titleView.setText("软件通知"); //设置标题文字信息
                                titleView.setGravity(Gravity.CENTER); //设置标题文字居中
                                titleView.setTextColor(Color.parseColor("#ffffff")); //设置标题文字颜色
                                titleView.setBackgroundColor(Color.parseColor("#00A5FF")); //设置标题文字背景颜色
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f); //设置文字大小
                                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 130);
                                layoutParams2.gravity = Gravity.TOP;
                                titleView.setLayoutParams(layoutParams2);
                                rootLayout.addView(titleView);

                                //创建内容
                                contentView = new TextView(activity); //创建内容栏
                                // This first params object is replaced a few lines below by a
                                // wrap-content one with margins.
                                contentView.setLayoutParams(params);
                                contentView.setTextSize(15f); //内容字号为15
                                contentView.setGravity(Gravity.CENTER); //内容居中显示
                                contentView.setTextColor(Color.WHITE); //内容颜色为白色
                                contentView.setText(contentText); //将得到的内容写到这里
                                //启用圆角布局
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                // Corner radius of 20 pixels, filled with the same blue as the
                                // title bar.
                                gradientDrawable.setCornerRadius(20);//设置圆角半径
                                gradientDrawable.setColor(Color.parseColor("#00A5FF")); //设置颜色
                                contentView.setBackground(gradientDrawable);
                                params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The top margin is a tenth of the screen height plus 100 pixels;
                                // for a 1920-pixel-high screen that is 1920/10 + 100 = 292. The
                                // sides and bottom get 20 pixels.
                                params.setMargins(20, ((height / 10)+(100)), 20, 20);
                                contentView.setPadding(30,30,30,30);
                                contentView.setLayoutParams(params);
                                //写入布局
                                rootLayout.addView(contentView);
                                //单列加入按钮
                                leftColumn = new LinearLayout(activity);
                                leftColumn.setOrientation(LinearLayout.VERTICAL);
                                leftColumn.setGravity(Gravity.CENTER);
                                // Each column has weight 1, so the visible columns share the row's
                                // width equally.
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                leftColumn.setLayoutParams(layoutParams1);

                                middleColumn = new LinearLayout(activity);
                                middleColumn.setOrientation(LinearLayout.VERTICAL);
                                middleColumn.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                middleColumn.setLayoutParams(layoutParams3);

                                rightColumn = new LinearLayout(activity);
                                rightColumn.setOrientation(LinearLayout.VERTICAL);
                                rightColumn.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                rightColumn.setLayoutParams(layoutParams);

                                //设置创建按钮
                                authorButton = new Button(activity); //创建作者按钮
                                // loadDrawable needs Entra.activity, which is set at the top of
                                // this runnable. Each button is 180 by 180 pixels.
                                authorButton.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_author.png")));
                                LinearLayout.LayoutParams authorButtonParams = new LinearLayout.LayoutParams(180, 180);
                                authorButton.setLayoutParams(authorButtonParams);

                                //设置作者标签
                                authorLabel = new TextView(activity); //创建作者标签
                                authorLabel.setText("联系作者"); //设置文字
                                authorLabel.setGravity(Gravity.CENTER); //居中
                                LinearLayout.LayoutParams authorLabelParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                authorLabel.setLayoutParams(authorLabelParams);

                                //设置加群按钮
                                groupButton = new Button(activity); //创建加群按钮
                                groupButton.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_group.png")));
                                LinearLayout.LayoutParams groupButtonParams = new LinearLayout.LayoutParams(180, 180);
                                groupButton.setLayoutParams(groupButtonParams);

                                //设置加群标签
                                groupLabel = new TextView(activity); //创建加群标签
                                groupLabel.setText("加入我们"); //设置文字
                                groupLabel.setGravity(Gravity.CENTER); //居中
                                LinearLayout.LayoutParams groupLabelParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                groupLabel.setLayoutParams(groupLabelParams);
                                //创建进入按钮
                                enterButton = new Button(activity); //创建进入按钮
                                enterButton.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_enter.png")));
                                LinearLayout.LayoutParams enterButtonParams = new LinearLayout.LayoutParams(180, 180);
                                enterButton.setLayoutParams(enterButtonParams);

                                //设置进入标签
                                enterLabel = new TextView(activity); //创建进入标签
                                enterLabel.setText("进入软件"); //设置文字
                                enterLabel.setGravity(Gravity.CENTER); //居中
                                LinearLayout.LayoutParams enterLabelParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                enterLabel.setLayoutParams(enterLabelParams);

                                // Each column stacks its button above its label.
                                leftColumn.addView(authorButton );
                                leftColumn.addView(authorLabel);
                                middleColumn.addView(groupButton);
                                middleColumn.addView(groupLabel);
                                rightColumn.addView(enterButton );
                                rightColumn.addView(enterLabel);

                                //加入总布局
                                buttonRow = new LinearLayout(activity);
                                // Only the last setLayoutParams call counts, so the row ends up
                                // full width, with wrap-content height and 20-pixel margins.
                                buttonRow.setLayoutParams(rootLayoutParams);
                                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams4.setMargins(20, 20, 20, 20);
                                buttonRow.setLayoutParams(layoutParams4);
                                buttonRow.addView(leftColumn);
                                buttonRow.addView(middleColumn);
                                buttonRow.addView(rightColumn);
                                rootLayout.addView(buttonRow);
                                // addContentView adds the layout on top of the activity's existing
                                // content rather than replacing it.
                                activity.addContentView(rootLayout,rootLayoutParams); //显示
                                // GONE removes the right column from layout, so the author and
                                // group columns each take half the row. The enter button is hidden
                                // together with its label.
                                rightColumn.setVisibility(View.GONE); //隐藏
                                //按钮监听
                                {
                                    //作者按钮监听
                                    authorButton.setOnClickListener(new AuthorClickListener());
                                    //加群按钮监听
                                    groupButton.setOnClickListener(new GroupClickListener());
                                }
                            }
                        });}
                } catch (Exception e) {
                    // A download, read or parse failure on the worker thread opens SplashActivity
                    // and closes the current activity, so the app continues without the notice.
                    activity.startActivity(new Intent(activity,SplashActivity.class));
                    activity.finish();
                    (e).printStackTrace();
            } finally {
                // This runs on every path, including the early return for state 0. httpConn is
                // checked for null because the failure may happen before the connection was
                // opened.
                IoUtils.closeQuietly(reader);
                if (httpConn != null) httpConn.disconnect();
            }
            }
        }).start();
    }
}
