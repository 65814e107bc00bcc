/*
 * A FrameLayout that lazily inflates an error or status layout from getLayoutRes() into itself and
 * toggles its visibility. showErrorView creates the view on its first call and shows it, while
 * hideErrorView does nothing until then. Subclasses hook in through initAttributes during
 * construction, onErrorViewCreated and onBindErrorView once after inflation, and onErrorViewClick
 * for clicks routed through this view as an OnClickListener.
 */
package com.beltetec.library.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 错误/状态视图，如加载失败、无数据等
 */
public abstract class AbstractErrorView extends FrameLayout implements View.OnClickListener {
    /**
     * Null until the first showErrorView call, so getErrorView returns null before that.
     */
    protected View errorView = null;

    public AbstractErrorView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * @return create view layoutRes
     */
    public abstract int getLayoutRes();

    protected void initAttributes(Context context, @Nullable AttributeSet attrs) {

    }

    private void createErrorView() {
        if (errorView == null) {
            // Inflated with a null parent, so layout params on the layout's root are not applied;
            // addView then supplies the FrameLayout's default layout params.
            errorView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
            // Making it clickable lets the error layout consume taps rather than pass them to
            // views underneath.
            errorView.setClickable(true);
            onErrorViewCreated(errorView);
            onBindErrorView(errorView);
            addView(errorView);
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            setErrorViewGone();
        }
    }

    protected void setErrorViewGone() {
        errorView.setVisibility(GONE);
    }

    protected void setErrorViewVisible() {
        errorView.setVisibility(VISIBLE);
    }

    public View getErrorView() {
        return errorView;
    }

    /**
     * 显示错误的界面
     */
    public void showErrorView() {
        createErrorView();
        setErrorViewVisible();
    }

    protected void onErrorViewCreated(View errorView) {

    }

    protected void onBindErrorView(View errorView) {

    }

    @Override
    public void onClick(View v) {
        onErrorViewClick(v, v.getId());
    }

    protected void onErrorViewClick(View view, int viewResId) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // The item listener is dropped on detach, so it must be set again if the view is
        // re-attached.
        itemClickListener=null;
        super.onDetachedFromWindow();
    }

    protected OnErrorItemClickListener itemClickListener;


    public interface OnErrorItemClickListener {
        void onItemClick(AbstractErrorView view, int itemId, View item);
    }

    public void setOnItemClickListener(OnErrorItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
