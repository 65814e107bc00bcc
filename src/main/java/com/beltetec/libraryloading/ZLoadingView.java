package com.beltetec.libraryloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 自定义加载动画，支持自定义创建动画，支持动画颜色的配置
 * Custom load animation,
 * support custom creation animation,
 * support animation color configuration
 */
public class ZLoadingView extends ImageView {

    /**
     * 加载渲染
     */
    protected com.beltetec.libraryloading.LoadingRenderer renderer;

    /**
     * 加载Drawable
     */
    private com.beltetec.libraryloading.LoadingDrawable drawable;

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化参数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLoadingView);
            // z_type indexes LoadingStyle.values(): 0 is DOUBLE_CIRCLE and 1 is TEXT. An
            // out-of-range value throws and is caught below, leaving no renderer and no color
            // filter.
            int type = typedArray.getInt(R.styleable.ZLoadingView_z_type, 0);
            int color = typedArray.getColor(R.styleable.ZLoadingView_z_color, Color.BLACK);
            typedArray.recycle();
            // This runs from the constructor through an overridable method, so a subclass override
            // decides the style. ZLoadingTextView always yields TEXT here.
            setLoadingBuilder(LoadingStyle.values()[type]);
            setColorFilter(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启动画
     */
    private void startAnimation() {
        // The drawable is null until a style has been set, so start and stop are no-ops before
        // that.
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Animates only when both the view whose visibility changed and this view are visible.
        // Hiding any ancestor stops the animation.
        boolean flag = visibility == View.VISIBLE && getVisibility() == VISIBLE;
        if (flag) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * 设置加载类型
     *
     * @param loadingStyle 加载类型
     */
    public void setLoadingBuilder(@NonNull LoadingStyle loadingStyle) {
        // Each call stops the current drawable's animation, builds a new renderer and drawable and
        // sizes them through initRenderer before the drawable is shown; it animates at once when
        // the view is shown.
        stopAnimation();
        renderer = loadingStyle.createRenderer();
        drawable = new LoadingDrawable(renderer);
        drawable.initRenderer(getContext());
        setImageDrawable(drawable);
        if (isShown()) {
            startAnimation();
        }
    }
}
