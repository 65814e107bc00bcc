/*
 * Wraps a loaded ad view with a render hook; subclasses override render to draw it.
 */
package com.beltetec.ad.b.view;

import android.view.View;

/**
 * 广告加载结果，包括广告，以及一个渲染接口
 */
public class AdLoadResult {
    private View view;

    public AdLoadResult(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    // 渲染广告
    public void render() {
    }
}
