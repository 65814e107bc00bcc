/*
 * Loading view locked to the TEXT style. The text comes from the z_text attribute, or "Loading"
 * when the attribute is missing or empty, and is pushed into the TextRenderer when the view
 * attaches or when setText is called.
 */
package com.beltetec.libraryloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.beltetec.libraryloading.text.TextRenderer;

/**
 * 自定义文本形式的Loading，支持自定义文本内容
 * Customized textual Loading
 */
public class ZLoadingTextView extends ZLoadingView {

    private String text = "Loading";

    public ZLoadingTextView(Context context) {
        this(context, null);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Calls the parent directly because the override below ignores its argument; the parent
        // constructor's own setLoadingBuilder call also lands in that override, so this builds a
        // second TEXT renderer.
        super.setLoadingBuilder(LoadingStyle.TEXT);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLoadingTextView);
            String attrText = typedArray.getString(R.styleable.ZLoadingTextView_z_text);
            typedArray.recycle();
            // A missing or empty attribute keeps the default text.
            if (!TextUtils.isEmpty(attrText)){
                text = attrText;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The text is set before the parent starts the animation, so the first frames already show
        // it.
        setText(text);
        super.onAttachedToWindow();
    }

    @Override
    @Deprecated
    public void setLoadingBuilder(@NonNull LoadingStyle loadingStyle) {
        // Any requested style is replaced by TEXT.
        super.setLoadingBuilder(LoadingStyle.TEXT);
    }

    /**
     * 设置文本
     *
     * @param text 文本数据
     */
    public void setText(String text) {
        this.text = text;
        // If the renderer is not a TextRenderer the text is only stored, and is pushed to the
        // renderer when the view next attaches.
        if (renderer instanceof TextRenderer){
            ((TextRenderer)renderer).setText(text);
        }
    }
}
