/*
 * Screen where the user picks how images are browsed. Tapping the preview panel or the big-image
 * panel saves that choice and clears the show-selector setting. It then opens the image browser
 * for the same group and list position and closes itself. checkIntentData loads the group and
 * position, and initViews sizes the two sample images so they share the screen width.
 */
package com.prisavia.haoduo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.core.SettingPrefs;
import com.prisavia.haoduo.core.util.DensityUtil;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;

/**
 * Des :图片浏览模式选择
 */
public class ActivitySelectPicBrowserModel extends BaseMainActivity {

    private RelativeLayout previewLayout = null;
    private RelativeLayout bigImageLayout = null;
    private ImageView bigImageView = null;
    private ImageView previewImageView = null;
    /**
     * Read in checkIntentData and passed unchanged to the image browser.
     */
    private UiTopicItemData imageGroup;
    private String listPosition;

    /**
     * 设置控件大小
     */
    private void setupViews() {
        // Splits the screen width left after 80 dp into two columns. For example, on a 1080 px
        // screen where dp2px returns 240, each width is (1080 - 240) / 2 = 420.
        int width = (getWindowManager().getDefaultDisplay().getWidth()
                - DensityUtil.dp2px(activity, 80.0F)) / 2;

        previewLayout = (RelativeLayout) findViewById(R.id.relative_preview);
        previewLayout.setOnClickListener(this);

        bigImageLayout = (RelativeLayout) findViewById(R.id.relative_bigimg);
        bigImageLayout.setOnClickListener(this);

        bigImageView = (ImageView) findViewById(R.id.iv_bigimg);
        previewImageView = (ImageView) findViewById(R.id.iv_preview);

        // Applies a 1.78 height-to-width ratio; a width of 420 gives 747.6, which is truncated to
        // 747.
        int height = (int) (width * 1.78);
        setViewSize(bigImageView, width, height);
        setViewSize(previewImageView, width, height);
    }

    /**
     * 使一个view拥有宽width和高height
     */
    private void setViewSize(View view, int width, int height) {
        // Null views are skipped. A view without layout params gets new ones; otherwise the
        // existing params are edited in place, which keeps their subclass.
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }

    @Override
    public void initTheme() {
    }

    /**
     * 保存所选浏览模式后打开图片浏览并关闭当前界面
     */
    private void exitWithChoice(boolean ischoice) {

        // The value is true for the preview panel and false for the big-image panel.
        SettingPrefs.setPreviewMode(ischoice);
        SettingPrefs.setShowModelSelect(false);
        // The browser gets the same group and position this screen received, and is opened before
        // finish.
        ActivityRouter.openImageBrowser(activity, imageGroup, listPosition);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Leaves without writing either setting.
                onBackPressed();
                break;
            case R.id.relative_bigimg:
                exitWithChoice(false);
                break;
            case R.id.relative_preview:
                exitWithChoice(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.see_img_model;
    }

    @Override
    protected void initViews() {

        setupViews();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean checkIntentData(Bundle bundle) {

        // A non-null bundle, such as restored state, takes precedence over the launch intent.
        if (bundle != null) {
            imageGroup = bundle.getParcelable("ACTIVITY_IMAGES_GROUP");
            listPosition = bundle.getString("ACTIVITY_IMAGES_LIST_POSITION");
        } else {
            imageGroup = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        // The check fails only when no image group was found; listPosition may still be null.
        return imageGroup != null;
    }

    @Override
    protected void releaseResources() {

    }
}
