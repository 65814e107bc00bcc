/*
 * Base dialog fragment that calls subclass hooks in a fixed order. onCreateView removes the title,
 * makes the window background transparent, applies getGravity and inflates getLayoutRes.
 * onViewCreated then calls initView and initViewListener, and onActivityCreated calls doBusiness.
 * onStart sets the window width from the screen width times getWidthRatio. Clicks go to
 * onViewClick with the view id, and messages reach displayMessage only while the view exists.
 */
package com.beltetec.library.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 基础dialog
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * True from onCreateView until onDestroyView. showMessage drops any message outside that span.
     */
    private boolean viewCreated = false;


    public BaseDialogFragment() {

    }

    /**
     * 消息提示
     */
    protected void showMessageRes(int messageRes) {
        showMessage(getString(messageRes));
    }

    /**
     * 消息提示
     */
    protected void showMessage(String message) {
        if (isViewCreated()) {
            displayMessage(message);
        }
    }

    /**
     * 消息提示
     */
    protected abstract void displayMessage(String message);


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doBusiness();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // A window feature must be requested before content is set, and DialogFragment sets the
        // content after onCreateView, so the request is made here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().setGravity(getGravity());

        viewCreated = true;

        // Inflating with a null parent drops the layout params on the XML root. The window size is
        // set in onStart instead.
        View view = inflater.inflate(getLayoutRes(), null);

        return view;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // On a 1080-pixel-wide screen with a ratio of 0.8 the width is 864, and the default
            // ratio of 1.0 spans the full width. Height always wraps the content.
            int width = getDialogWidth(dm.widthPixels, dm.heightPixels);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
    }

    /**
     * The screen height is passed so that overrides can use it; the default ignores it.
     */
    protected int getDialogWidth(int width, int height) {
        float ratio = getWidthRatio();
        return (int) (width * ratio);
    }

    protected float getWidthRatio() {
        return 1.0f;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewListener(view);
    }


    /**
     * 初始化view的监听事件
     */
    protected void initViewListener(View view) {

    }

    /**
     * 初始化View控件
     */
    protected void initView(View view) {

    }


    protected boolean isViewCreated() {
        return viewCreated;
    }


    /***
     * 处理业务
     */
    protected void doBusiness() {
    }


    /**
     * 点击事件处理
     */
    protected void onViewClick(View v, int viewId) {

    }

    protected abstract int getLayoutRes();
}
