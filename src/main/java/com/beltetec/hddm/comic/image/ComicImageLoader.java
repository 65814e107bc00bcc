/*
 * Wraps the request manager from GlideRequestManager with a preset set of RequestOptions for each
 * kind of image: placeholder and error drawables, a disk cache strategy and, for most, a fixed
 * override size taken from the size arrays. Comic pages take their own path. loadPage calls
 * loadPageImage, which sends downloaded pages to loadLocalOrRemote. That method uses the file in
 * the chapter directory if it exists and otherwise goes back to loadPageImage as a network load.
 * Network pages are never disk-cached. Bitmap loads report through a LoadCallback, and pause and
 * resume go straight to the request manager.
 */
package com.beltetec.hddm.comic.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.beltetec.hddm.comic.R;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.imageloader.request.GlideRequestManager;

import comic.hddm.request.data.cbdata.PageObjData;

import java.io.File;

/**
 * glide 请求方法
 */

public class ComicImageLoader extends GlideRequestManager{
    /**
     * Each array is {width, height} in pixels, used as Glide override sizes.
     */
    private static final int[] thumbSize = {150, 150};  //缩略图尺寸
    private static final int[] smallSize = {100, 100};  //小尺寸
    private static final int[] coverSize = {428, 616};  //封面尺寸
    private static final int[] bannerSize = {858, 552};  //banner尺寸

    private void loadLocalOrRemote(PageObjData entity, ImageView target, Priority priority){
        // The local path is the chapter directory plus the page's file name.
        File f = new File(getChapterDir(entity.getComicid(), entity.getChapterId()), entity.getFileName());
        if (f.exists()) {
            // The local file is cached at every level and decoded at the page's own width and
            // height.
            getRequestManager().load(f).apply(new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(priority)
                    .override(entity.getWidth(), entity.getHeight())
                    .dontAnimate())
                    .into(target);
        } else {
            // Passes isDownloaded = false, so this fallback loads from the network instead of
            // coming back here.
            loadPageImage(entity, target, false, priority);
        }
    }

    public static String getChapterDir(String comicId, String cartoonChapterId){
        // Example: download dir "/d" and chapter "12" give "/d/12".
        return comic.hddm.lib.base.LibConfig.getInstance().getDownloadDir() + File.separator +cartoonChapterId;
    }

    public void loadPlain(String url, ImageView target) {
        // No disk cache, and a transparent placeholder and error image.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .dontAnimate())
                .into(target);
    }

    public void loadWithLoadingPlaceholder(String url, ImageView target) {
        int holder = R.drawable.b_loading_w;
        // DATA caches only the downloaded source, so different sizes or crops of one URL reuse a
        // single download.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(holder)
                .error(holder)
                .centerCrop().dontAnimate())
                .into(target);
    }

    public void loadWithLoadingSpinner(String url, ImageView target) {
        int holder = R.drawable.b_loading_w;
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(holder)
                .error(holder)
                .centerCrop().dontAnimate())
                .into(target);
    }

    public void loadCoverImage(String url, ImageView target) {
        int holder = R.drawable.b_loading_h;
        // Centre-cropped at the 428×616 cover size.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(holder)
                .error(holder)
                .centerCrop().dontAnimate()
                .override(coverSize[0], coverSize[1]))
                .into(target);
    }

    public void loadBlurred(String url, ImageView target) {
        int holder = R.drawable.b_loading_h;
        // Rounded corners with a 15 px radius at cover size, without a centre crop.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(holder)
                .error(holder)
                .transform(new RoundedCorners(15))
                .override(coverSize[0], coverSize[1])
                .dontAnimate())
                .into(target);
    }

    public void loadCropped(String url, ImageView target) {
        int holder = R.drawable.b_loading_s;
        // The default transformation ratio of 1 keeps a square top-left crop before the override
        // is applied.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(holder)
                .error(holder)
                .transform(new AspectRatioTransformation())
                .dontAnimate()
                .override(coverSize[0], coverSize[1]))
                .into(target);
    }

    public void loadBanner(String url, ImageView target){
        int holder = R.drawable.b_loading_w;
        // Banners are centre-cropped at 858×552.
        getRequestManager().load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(holder)
                        .error(holder)
                        .centerCrop()
                        .dontAnimate()
                        .override(bannerSize[0], bannerSize[1]))
                .into(target);
    }

    public void loadBannerDefault(String url, ImageView target){
        int holder = R.drawable.b_loading_w;
        // Uses the same options and size as loadBanner.
        getRequestManager().load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(holder)
                        .error(holder)
                        .centerCrop()
                        .dontAnimate()
                        .override(bannerSize[0], bannerSize[1]))
                .into(target);
    }

    public void loadWithErrorPlaceholder(String url, ImageView target) {
        // The placeholder is transparent and only a failed load shows c_hdn.
        getRequestManager().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(android.R.color.transparent)
                .error(R.drawable.c_hdn)
                .centerCrop().dontAnimate())
                .into(target);
    }

    public void loadPage(PageObjData entity, ImageView target, boolean isDownloaded){
        // Pages opened directly are loaded at IMMEDIATE priority.
        loadPageImage(entity, target, isDownloaded, Priority.IMMEDIATE);
    }

    /**
     * 加载漫画图片
     */
    public void loadPageImage(PageObjData entity, ImageView target, boolean isDownloaded, Priority priority) {
        // Downloaded pages try the local file first.
        if (isDownloaded) {
            loadLocalOrRemote(entity, target, priority);
        } else {
            // Network pages skip the disk cache but may use the memory cache. The byte size is
            // used as the signature, so the same URL with a different byte size gets a different
            // cache key.
            getRequestManager().load(entity.getResource()).apply(new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(priority)
                    .signature(new ObjectKey(String.valueOf(entity.getByteSize())))
                    .override(entity.getWidth(), entity.getHeight())
                    .dontAnimate())
                    .into(target);
        }
    }

    /**
     * 加载用户头像
     */
    public void loadUserAvatar(String url, ImageView target) {
        int defaultImg = R.drawable.b_default_user_img;
        // Circle-cropped at 150×150, with the default user image as both placeholder and error.
        getRequestManager().load(url).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(defaultImg).error(defaultImg)
                .override(thumbSize[0], thumbSize[1])
                .dontAnimate())
                .into(target);
    }

    public void loadBitmap(String url, int width, int height, final LoadCallback<Bitmap> callback) {
        // The callback fires only on success, and a null callback drops the bitmap. No failure is
        // reported.
        getRequestManager().asBitmap().load(url).apply(new RequestOptions().override(width, height))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( @NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if(callback != null){
                            callback.onComplete(bitmap);
                        }
                    }
                });
    }

    public void loadBitmapThumb(String url, final LoadCallback<Bitmap> callback) {
        // Thumbnails are decoded at 100×100.
        loadBitmap(url, smallSize[0], smallSize[1], callback);
    }

    public void resumeRequests() {
        // Restarts requests that pauseRequests held back.
        getRequestManager().resumeRequests();
    }

    public void pauseRequests() {
        getRequestManager().pauseRequests();
    }

    public ComicImageLoader(Activity context) {
        super(context);
    }


    public ComicImageLoader( Fragment fragment) {
        super(fragment);
    }

}
