package com.beltetec.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * 图片裁剪: 打开 android-crop 的裁剪界面, 结果回到调用方的 onActivityResult
 * (成功 RESULT_OK, 出错时结果码 404, 用 getOutput / getError 取结果)
 */
public class ImageCropper {

    private final Crop crop;

    private ImageCropper(Uri source, Uri destination) {
        crop = Crop.of(source, destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /**
     * The saved picture is scaled down to fit within width by height.
     */
    public ImageCropper withMaxSize(int width, int height) {
        crop.withMaxSize(width, height);
        return this;
    }

    /**
     * The default frame is a square one.
     */
    public ImageCropper useDefaultOptions() {
        crop.asSquare();
        return this;
    }

    /**
     * The crop screen takes its colours from its own theme, so the colour is not passed on.
     */
    public ImageCropper setThemeColor(int color) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        crop.start(activity, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        return Crop.getError(result);
    }
}
