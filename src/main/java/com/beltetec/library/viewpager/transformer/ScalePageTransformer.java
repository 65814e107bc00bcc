/*
 * Shrinks pages as they move away from the centre. The scale runs linearly from full size at
 * position 0 to the configured factor at positions -1 and 1, and holds that factor beyond them.
 */
package com.beltetec.library.viewpager.transformer;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {

    private float scaleX;

    private float scaleY;

    public ScalePageTransformer() {
        this(0.8f);
    }

    public ScalePageTransformer(float scale) {
        this(scale, scale);
    }

    public ScalePageTransformer(float scaleX, float scaleY) {
        this.scaleX = clamp(scaleX);
        this.scaleY = clamp(scaleY);
    }

    @Override
    public void onOutOfRange(View page, float position) {
        page.setScaleX(scaleX);
        page.setScaleY(scaleY);
    }

    @Override
    public void onPageLeft(View page, float position) {
      // With a factor of 0.8 at position -0.5, this gives 1 + 0.2 × -0.5 = 0.9, reaching 0.8 at
      // -1.
      page.setScaleX(1+ (1-scaleX)*position);
      page.setScaleY(1+ (1-scaleY)*position);
    }

    @Override
    public void onPageRight(View page, float position) {
        page.setScaleX(1-(1-scaleX)*position);
        page.setScaleY(1-(1-scaleY)*position);
    }

    /**
     * Keeps factors in [0, 1], so pages away from the centre are never enlarged.
     */
    public float clamp(float value){
        return Math.max(0f,Math.min(1f,value));
    }
}
