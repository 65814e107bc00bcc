/*
 * Shows an edited picture that is read from a file path, uploads it once in the background, and
 * offers four share buttons. initData takes the path from saved state or the launching intent and
 * returns false when the path is empty or the file is missing. doBusiness depends on picPath from
 * initData and imageView from initView being set before it runs. The upload runs on an RxJava io
 * thread and reports back on the main thread, where the uploading flag is cleared. uiDestroy
 * disposes the subscription that upload keeps in task.
 */
package com.prisavia.haoduo.mvp.upload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.network.api.ImageUploadApi;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.librxjava.NoArgSubscribe;

import app.share.ShareUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class ActivityUploadEditResult extends BaseHdMainActivity {


    /**
     * Stored under "PIC_EDIT_PATH" by saveExtraState and read back in initData, so the path
     * survives the activity being recreated.
     */
    private String picPath = null;

    private ImageView imageView;

    /**
     * Set in upload and cleared in both onUploadResult and onUploadError, so a repeated call to
     * upload does nothing until the first one finishes.
     */
    private boolean uploading = false;
    private Disposable task;

    /**
     * Runs on the main thread through observeOn. It only clears the busy flag.
     */
    private void onUploadResult(Boolean result) throws Exception {
        uploading = false;
    }

    /**
     * Clearing the flag here also lets a later call to upload run again after a failure.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        uploading = false;
        Log.w("ActivityUploadEditResult", "Image upload failed: " + picPath, throwable);
    }

    /**
     * Glide decodes the file into a Bitmap with memory and disk caching turned off, so each share
     * reads the file as it currently is on disk. isTimeline is true from the moment button and
     * false from the wechat button.
     */
    private void shareImage(boolean isTimeline) {
        getImageLoader().getRequestManager().asBitmap()
                .load(new File(picPath))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The ShareUtils WeChat helper gets the API object from WXShareBase
                        // together with the decoded bitmap.
                        ShareUtils.shareImageToWeChat(WXShareBase.create(activity).getApi(), resource, isTimeline);
                    }
                });
    }

    /**
     * The flag check and set happen on the main thread, which is where the callbacks that reset
     * the flag also run.
     */
    private void upload(final File file) {
        if (uploading) {
            return;
        }
        uploading = true;
        // compute() makes the blocking upload call. subscribeOn(io) keeps it off the UI thread,
        // and observeOn(mainThread) lets the two callbacks touch fields and views safely.
        task = io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return ImageUploadApi.uploadImage(file, "5", "0");
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> onUploadResult(result), throwable -> onUploadError(throwable));
    }

    @Override
    public void doBusiness() {
        // The preview loads straight from the file URI. The upload starts immediately, without
        // waiting for any user action.
        File file = new File(picPath);
        imageView.setImageURI(Uri.fromFile(file));

        upload(file);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_upload_edit_result;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("PIC_EDIT_PATH");
        } else {
            picPath = getIntent().getStringExtra("PIC_EDIT_PATH");
        }
        // TextUtils.isEmpty covers both a null path and an empty one. A path to a file that no
        // longer exists is rejected as well.
        if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
            return false;
        }
        return true;
    }

    @Override
    public void initView(View rootView) {
        imageView = ((ImageView) findViewById(R.id.image_layout_pic));

    }

    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.image_layout_wechat).setOnClickListener(this);
        findViewById(R.id.image_layout_moment).setOnClickListener(this);
        findViewById(R.id.image_layout_qq).setOnClickListener(this);
        findViewById(R.id.image_layout_qzone).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // The WeChat chat and moment buttons share a decoded bitmap. The QQ and QZone buttons pass
        // only the file path.
        if (viewId == R.id.button_back) {
            onBackPressed();
        } else if (viewId == R.id.image_layout_wechat) {
            shareImage(false);
        } else if (viewId == R.id.image_layout_moment) {
            shareImage(true);
        } else if (viewId == R.id.image_layout_qq) {
            ShareUtils.shareImageToQQ(activity, picPath);
        } else if (viewId == R.id.image_layout_qzone) {
            ShareUtils.shareImageToQZone(activity, picPath);
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        outState.putString("PIC_EDIT_PATH", picPath);
    }

    @Override
    public void uiDestroy() {
        // Disposing stops the callbacks from reaching a destroyed activity. A task that has
        // already completed is left alone.
        if (task != null && !task.isDisposed()) {
            task.dispose();
        }
    }
}
