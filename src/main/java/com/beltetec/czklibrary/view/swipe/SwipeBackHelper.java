/*
 * Sets up SwipeFrameLayout for an activity. onActivityCreate clears the window backgrounds and
 * builds the layout; onPostCreate then moves the already set content into it. onPostCreate needs
 * the layout that onActivityCreate creates, so it must run second.
 */
package com.beltetec.czklibrary.view.swipe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 给界面加上侧滑返回: onActivityCreate 时建容器, onPostCreate 时把界面内容移入容器
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeFrameLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // Transparent backgrounds let the screen beneath show through while the content slides
        // away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeFrameLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Before onActivityCreate there is no layout, so null is returned.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeFrameLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
