/*
 * Builds a notice screen entirely in code, with no XML layout. The screen has a blue title bar, a
 * rounded blue box with the notice text, and a row of three icon buttons with captions. The notice
 * text, qq and group values are taken from the static shareBean, and the icons come from
 * class-path images under res/drawable via loadDrawable. The activity, its views and these values
 * sit in public static fields, shared by the class's methods and reachable from any code in the
 * process. Only the first two buttons get click listeners, and the third column is hidden after
 * layout.
 */
package com.miletor.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.beltetec.download.util.IoUtils;
import com.miletor.AuthorClickListener;
import com.miletor.GroupClickListener;
import com.miletor.ShareConfig;
import com.miletor.bean.ShareBean;

import java.io.InputStream;

public class EntraActivity extends Activity {
    /**
     * Set in onCreate; loadDrawable depends on it, so it must be assigned before any icon is
     * loaded.
     */
    public static Activity activity;
    //竖排
    public static LinearLayout rootLayout;
    //标题
    public static TextView t1;
    //通知内容
    public static TextView t2;
    //通知的内容
    public static String notice = "6YCa55+lXG5cbuivpei9r+S7tuW3suWBnOeUqO+8jOe7tOaKpOS4rSFcblxu6ZyA6KaB5LiL6L295pyA5paw54mI5pys6K+35Yqg5YWl5LiL5pa555qEUee+pOiOt+WPluWTpiE=";
    //功能列
    public static Button b1, b2, b3;
    //文字
    public static TextView t5, t6, t7;
    public static String qq;
    public static String group;
    public static ShareBean shareBean;
    //功能区布局
    public static LinearLayout v1, v2, v3, v;

    /**
     * 从类路径加载 res/drawable 下的图片
     */
    public static Bitmap loadDrawable(String imageName) {
        // Loads via the activity's class loader, which reads from the app's class path rather than
        // through Android's resource system; the stream is closed in finally whether or not
        // decoding succeeds.
        InputStream in = activity.getClassLoader().getResourceAsStream("res/drawable/" + imageName);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned first because loadDrawable and every view constructor below use this static
        // reference.
        activity = this;


        // Reads the static shareBean, which must already be non-null when onCreate starts; the
        // bean from the intent is stored into it only at the end of onCreate.
        notice = shareBean.getNotice();
        if (shareBean.getNotice() == null || shareBean.getNotice().equals("")) {
            notice = ShareConfig.decode(notice);
        }

        qq = shareBean.getQq();
        group = shareBean.getGroup();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Raw screen pixel sizes become the root layout's fixed width and height.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(width, height);
        rootLayout = new LinearLayout(activity);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams params29 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params29.setMargins(0, 0, 0, 0);

        t1 = new TextView(activity);
        t1.setText("软件通知");
        t1.setGravity(Gravity.CENTER);
        t1.setTextColor(Color.parseColor("#ffffff"));
        t1.setBackgroundColor(Color.parseColor("#00A5FF"));
        t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title bar height is 130 raw pixels, not dp, so its visual size varies with screen
        // density.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 130);
        params2.gravity = Gravity.TOP;
        t1.setLayoutParams(params2);
        rootLayout.addView(t1);

        //NOTICE BEGIN
        t2 = new TextView(activity);
        t2.setLayoutParams(params29);
        // The one-argument setTextSize uses sp units, matching the 18 sp title.
        t2.setTextSize(15);
        t2.setGravity(Gravity.CENTER);
        t2.setTextColor(Color.WHITE);
        t2.setText(notice);
        GradientDrawable gd3 = new GradientDrawable();
        gd3.setShape(GradientDrawable.RECTANGLE);
        gd3.setCornerRadius(20);
        gd3.setColor(Color.parseColor("#00A5FF"));
        t2.setBackground(gd3);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The top margin grows with screen height: a screen 1920 pixels tall gives 1920 / 10 + 100
        // = 292 pixels.
        params9.setMargins(20, height / 10 + 100, 20, 20);
        t2.setPadding(30, 30, 30, 30);
        t2.setLayoutParams(params9);
        rootLayout.addView(t2);
        //NOTICE END

        //功能栏

        v1 = new LinearLayout(activity);
        v1.setOrientation(LinearLayout.VERTICAL);
        v1.setGravity(Gravity.CENTER);
        // Weight 1 on each column lets the columns split the row's width equally.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, 1);
        v1.setLayoutParams(params5);

        v2 = new LinearLayout(activity);
        v2.setOrientation(LinearLayout.VERTICAL);
        v2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, 1);
        v2.setLayoutParams(params6);

        v3 = new LinearLayout(activity);
        v3.setOrientation(LinearLayout.VERTICAL);
        v3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, 1);
        v3.setLayoutParams(params7);

        b1 = new Button(activity);
        b1.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_author.png")));
        // Each icon button is a fixed 180 by 180 pixels, scaled by the bitmap background.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(180, 180);
        b1.setLayoutParams(params1);

        t5 = new TextView(activity);
        t5.setText("联系作者");
        t5.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        t5.setLayoutParams(params8);

        b2 = new Button(activity);
        b2.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_group.png")));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(180, 180);
        b2.setLayoutParams(params3);

        t6 = new TextView(activity);
        t6.setText("加入我们");
        t6.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        t6.setLayoutParams(params21);
        b3 = new Button(activity);
        b3.setBackground(new BitmapDrawable(loadDrawable("setup_sdk_share_enter.png")));
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(180, 180);
        b3.setLayoutParams(params4);

        t7 = new TextView(activity);
        t7.setText("进入软件");
        t7.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        t7.setLayoutParams(params22);
        v1.addView(b1);
        v1.addView(t5);
        v2.addView(b2);
        v2.addView(t6);
        v3.addView(b3);
        v3.addView(t7);
        v = new LinearLayout(activity);
        // The later setLayoutParams with params15 replaces these full-screen params, so the row
        // wraps its content height with 20-pixel margins.
        v.setLayoutParams(params);
        v.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params15.setMargins(20, 20, 20, 20);
        v.setLayoutParams(params15);
        v.addView(v1);
        v.addView(v2);
        v.addView(v3);
        rootLayout.addView(v);
        //功能栏
        activity.addContentView(rootLayout, params);

        // GONE removes the third column from layout, so the two visible columns each take half the
        // row.
        v3.setVisibility(View.GONE);
        // Only the icon buttons respond to taps; the captions and the hidden third button have no
        // listener.
        b1.setOnClickListener(new AuthorClickListener());
        b2.setOnClickListener(new GroupClickListener());

        Intent intent = getIntent();
        // Runs after the layout is built, so the notice, qq and group shown above came from
        // whatever shareBean held before this assignment.
        shareBean = (ShareBean) intent.getParcelableExtra("data");

    }
}
