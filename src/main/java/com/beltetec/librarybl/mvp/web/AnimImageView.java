/*
 * ImageView that runs a LoadingDrawable's animation only while the view can be seen. The animation
 * starts on attach, on gaining focus, on becoming visible and whenever a new image is set. It
 * stops on detach, on losing focus and when the view is hidden. Other drawables are left
 * untouched.
 */
package com.beltetec.librarybl.mvp.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts only when this view itself is VISIBLE, so an image set on a hidden view waits until
     * the view is shown.
     */
    private void startAnim(){
        Drawable drawable = getDrawable();
        if (getVisibility() == VISIBLE && drawable != null && drawable instanceof LoadingDrawable) {
            ((LoadingDrawable) drawable).start();
        }
    }

    /**
     * Stops regardless of visibility, so hiding always halts the redraws.
     */
    private void stopAnim(){
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof LoadingDrawable) {
            ((LoadingDrawable) drawable).stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus){
            startAnim();
        }else{
            stopAnim();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The visibility belongs to changedView, which may be an ancestor, so hiding a parent also
        // stops the animation; starting still checks this view's own visibility.
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE){
            startAnim();
        }else{
            stopAnim();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        startAnim();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        startAnim();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        startAnim();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        startAnim();
    }
}
