/*
 * Base activity that adds swipe-to-go-back through a SwipeBackHelper. Subclasses must call
 * initSwipeBack before onPostCreate runs, because onPostCreate, getSwipeBackLayout and the methods
 * built on it use the helper without a null check. View lookups that fail on the activity fall
 * through to the helper's layout.
 */
package com.beltetec.czklibrary.ui.acitivity.base;

import android.os.Bundle;
import android.view.View;

import com.beltetec.czklibrary.view.swipe.SwipeBackHelper;
import com.beltetec.czklibrary.view.swipe.SwipeFrameLayout;

import me.imid.swipebacklayout.lib.Utils;
import com.beltetec.library.ui.activity.BaseActivity;

public abstract class BaseSwipeBackActivity extends BaseActivity{
    protected SwipeBackHelper swipeBackHelper;
    protected void initSwipeBack(){
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }


    //当找不到view的时候
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // The helper is checked for null because findViewById may be called before initSwipeBack
        // has run.
        if (v == null && swipeBackHelper != null) {
            //交给滑动返回辅助类查找
            return (T) swipeBackHelper.findViewById(id);
        }
        return v;
    }
    public SwipeFrameLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
    public void scrollToFinishActivity() {
        // The window is made translucent before the slide-out so the screen underneath shows while
        // the activity scrolls away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
