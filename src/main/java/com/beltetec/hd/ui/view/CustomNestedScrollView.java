/*
 * Nested scroll view that turns its vertical scroll position into a progress value from 0 to 1,
 * measured against the height of a reference view. The reference is the first child of its first
 * child, found after inflation. Each scroll change passes the progress to the listener when both a
 * target and a listener are set.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomNestedScrollView extends NestedScrollView {

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View scrollTarget;

    private ScrollChangeListener scrollListener;

    /**
     * 监听滚动变化的方法
     */
    public interface ScrollChangeListener {
        /**
         * 滚动进度
         * @param v 滚动对象
         * @param progress 滚动进度[0-1]
         */
        void onScrollProgress(View v, float progress);
    }

    private void notifyScrollProgress(int l, int t, int oldl, int oldt) {
        if(scrollTarget!=null && scrollListener!=null){
            int height=scrollTarget.getHeight();
            // Height is clamped to at least 1 so an unmeasured target does not cause a division by
            // zero. Progress is capped at 1: scrollY 150 over a 300 px target gives 0.5, and 600
            // gives 1.
            int max= Math.max(1,height);
            float progress=t*1.0f/max;
            scrollListener.onScrollProgress(this, Math.min(progress,1f));
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateScrollTarget();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollProgress(l, t, oldl, oldt);
    }
    public void setOnScrollChangeListener(ScrollChangeListener scrollListener){
        this.scrollListener=scrollListener;
    }

    /**
     * 取内容布局的第一个子视图作为计算滚动进度的参照，
     * 没有则置空
     */
    public void updateScrollTarget(){
        // The target is looked up only after inflation and on explicit calls, so content replaced
        // later needs another call here.
        if(getChildCount()>0){
            View v = getChildAt(0);
            if(v instanceof ViewGroup && ((ViewGroup) v).getChildCount()>0){
                ViewGroup vg= (ViewGroup) v;
                scrollTarget=vg.getChildAt(0);
                return;
            }
        }
        scrollTarget=null;
    }
}
