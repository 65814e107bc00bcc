package com.prisavia.everyimage.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 裁剪图片: 打开裁剪界面 (android-crop 的 CropImageActivity), 结果回到 onActivityResult
 * (请求码 6709, 出错时结果码 404)
 */
public class Crop {
	// 1 a plain crop, 2 a crop for a multi-screen wallpaper
	public static int SCREENSHOT_TYPE = 1;

	private final com.soundcloud.android.crop.Crop crop;

	private Crop(Uri source, Uri destination) {
		crop = com.soundcloud.android.crop.Crop.of(source, destination);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	public Crop asSquare() {
		crop.asSquare();
		return this;
	}

	public void start(Activity activity) {
		crop.start(activity);
	}

	public static Uri getOutput(Intent result) {
		return com.soundcloud.android.crop.Crop.getOutput(result);
	}

	public static Throwable getError(Intent result) {
		return com.soundcloud.android.crop.Crop.getError(result);
	}
}
