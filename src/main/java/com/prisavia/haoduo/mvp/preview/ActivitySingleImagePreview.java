/*
 * Shows one image full screen in a SubsamplingScaleImageView, taking its path and minimum scale
 * type from saved state or the launching intent. initData reads both values, and initView applies
 * the scale type. doBusiness then fetches the file through the image loader and gives it to the
 * view as a file URI. saveExtraState writes both values back under the same keys, so a recreated
 * activity restores the same image. Tapping the image leaves the screen.
 */
package com.prisavia.haoduo.mvp.preview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.imageloader.config.LoadCallback;

import java.io.File;

public class ActivitySingleImagePreview extends BaseRxHdMainActivity {

    private String imagePath;
    private int scaleMode;
    private SubsamplingScaleImageView imageView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_single_image_preview;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void loadImage(final String path) {
        // The path is stored as the view's tag before the asynchronous fetch, and onComplete shows
        // the file only if the tag still equals that path, so a late result for an older request
        // cannot replace a newer image.
        imageView.setTag(R.id.oac_sdk_id0, path);
        getImageLoader().fetchFile(path, new LoadCallback<File>() {
            @Override
            public void onComplete(File file) {
                if (imageView.getTag(R.id.oac_sdk_id0).equals(path)) {
                    imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                }
            }

            @Override
            public void onError(Throwable throwable, File file) {
                // A failed fetch only shows a message and leaves the view as it was.
                showMessageRes(R.string.hd_image_save_error);
            }
        });
    }

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void doBusiness() {
        loadImage(imagePath);
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so recreation keeps the same image; a
        // missing mode falls back to 1 in both branches.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
            scaleMode = savedInstanceState.getInt("ACTIVITY_IMAGE_PREVIEW_MODE", 1);
        } else {
            imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
            scaleMode = getIntent().getIntExtra("ACTIVITY_IMAGE_PREVIEW_MODE", 1);
        }
        // Returns false when neither source supplied a non-empty path.
        return !TextUtils.isEmpty(imagePath);
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.root));
        imageView = (SubsamplingScaleImageView) findViewById(R.id.ssiv_image);
        imageView.setMinimumScaleType(scaleMode);
    }

    @Override
    public void initViewListener(View view) {
        imageView.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void onViewClick(View view, int viewid) {
        if (viewid == R.id.ib_back) {
            onBackPressed();
        }
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putString("ACTIVITY_IMAGE_PREVIEW", imagePath);
        outState.putInt("ACTIVITY_IMAGE_PREVIEW_MODE", scaleMode);
    }
}
