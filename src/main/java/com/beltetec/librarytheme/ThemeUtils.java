package com.beltetec.librarytheme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.beltetec.hd.base.R;

import java.util.Collections;

/**
 * Applies the current theme colour (ThemeManager) to the status bar and to title bars and other
 * themed views. One class for the names the code uses for it (ThemeUtils, ViewThemeUtils,
 * StatusBarUtil(s) of the app, ...).
 */
public class ThemeUtils {

    /** Gives the theme manager its context; needed before the theme colour can be read. */
    public static void init(Context context) {
        ThemeManager.getInstance().saveColors(context, Collections.<ThemeColor>emptyList());
    }

    public static int getThemeColor(Context context) {
        init(context);
        return ThemeManager.getInstance().getCurrentColorValue();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A status bar of the given colour, darkened by alpha (0..255). */
    public static void setStatusBar(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.rgb((int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    /**
     * The content runs under a status bar of black at alpha; themedView (a title bar, a header)
     * takes the theme colour and a top padding of the bar's height. Without themedView the status
     * bar itself takes the theme colour.
     */
    public static void setStatusBar(Activity activity, int alpha, View themedView) {
        setStatusBar(activity, alpha, false, themedView, true);
    }

    /** As above; darkText asks for dark status bar icons, fitPadding for the top padding. */
    public static void setStatusBar(Activity activity, int alpha, boolean darkText, View themedView,
                                    boolean fitPadding) {
        if (themedView == null) {
            setStatusBarColor(activity, getThemeColor(activity));
        } else {
            setStatusBarTransparent(activity);
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
            }
            themedView.setBackgroundColor(getThemeColor(activity));
            if (fitPadding) {
                fitStatusBar(activity, themedView);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** The status bar and view in the given colour. */
    public static void setStatusBarColor(Activity activity, int color, View view) {
        setStatusBarColor(activity, color);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** The content is laid out under a transparent status bar. */
    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Moves the view's content below the status bar (once) by a top padding. */
    public static void fitStatusBar(Context context, View view) {
        if (view == null || view.getTag(R.id.status_bar_fitted) != null) {
            return;
        }
        view.setTag(R.id.status_bar_fitted, true);
        int height = getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
    }

    /** Moves the view below the status bar (once) by a top margin. */
    public static void fitStatusBarMargin(Context context, View view) {
        if (view == null || view.getTag(R.id.status_bar_fitted) != null
                || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        view.setTag(R.id.status_bar_fitted, true);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += getStatusBarHeight(context);
        view.setLayoutParams(lp);
    }

    /**
     * The view in the theme colour: the text of a text view, the image of an image view, else
     * the background (its drawable tinted, or a plain colour).
     */
    public static void applyTheme(Context context, View view) {
        if (view == null) {
            return;
        }
        int color = getThemeColor(context);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ((ImageView) view).setColorFilter(color);
        } else if (view.getBackground() != null) {
            Drawable background = DrawableCompat.wrap(view.getBackground().mutate());
            DrawableCompat.setTint(background, color);
            view.setBackground(background);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
