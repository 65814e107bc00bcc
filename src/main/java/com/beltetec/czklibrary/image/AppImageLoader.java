/*
 * Loads images into ImageViews through the Glide request manager inherited from
 * GlideRequestManager, which is built from the Activity passed to the constructor. It can load
 * network URLs, local files, and avatars cropped to a circle. The static clearCache works on
 * Glide's disk cache directly and needs no instance.
 */
package com.beltetec.czklibrary.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.beltetec.imageloader.request.GlideRequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 界面的图片加载: 网络图片、头像(圆形)、本地文件
 */
public class AppImageLoader extends GlideRequestManager {

    public AppImageLoader(Activity activity) {
        super(activity);
    }

    public void loadImage(String url, ImageView imageView) {
        getRequestManager().load(url).into(imageView);
    }

    public void loadAvatar(String url, ImageView imageView) {
        // circleCropTransform crops the image to a circle before Glide puts it into the view.
        getRequestManager().load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void loadFile(File file, ImageView imageView) {
        getRequestManager().load(file).into(imageView);
    }

    /**
     * 清掉图片的磁盘缓存; 不可在主线程调用
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
