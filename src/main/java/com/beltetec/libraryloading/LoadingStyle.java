/*
 * Maps each loading style to a renderer class and creates a new renderer by reflection with that
 * class's no-argument constructor.
 */
package com.beltetec.libraryloading;

import com.beltetec.libraryloading.circle.DoubleCircleRenderer;
import com.beltetec.libraryloading.text.TextRenderer;

/**
 * 动画列表
 * Animation List
 */
public enum LoadingStyle {

    DOUBLE_CIRCLE(DoubleCircleRenderer.class),

    TEXT(TextRenderer.class);

    private final Class<?> rendererClass;

    LoadingStyle(Class<?> rendererClass) {
        this.rendererClass = rendererClass;
    }

    <T extends com.beltetec.libraryloading.LoadingRenderer> T createRenderer() {
        try {
            // The cast is unchecked; if instantiation fails the error is printed and null is
            // returned.
            return (T) rendererClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
