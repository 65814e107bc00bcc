/*
 * Shows a list of images in a horizontal ViewPager, starting on the requested path, with only a
 * back button active. Data is read from saved state or the intent in initData and given to
 * ImagePagerAdapter2 in initView.
 */
package com.prisavia.haoduo.mvp.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.librarytheme.ThemeUtils;

import app.ui.adapter.ImagePagerAdapter2;

import java.util.ArrayList;

/**
 * 图片预览
 */

public class ActivityImagesPreview extends BaseRxHdMainActivity {
    private ViewPager viewPager;

    private String imagePath;
    private ArrayList<String> imageList;
    private ImagePagerAdapter2 adapter;

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_activity_images_preview;
    }


    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = savedInstanceState
                    .getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
        } else {
            this.imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
        }

        // Only the starting path is checked; initView then calls indexOf on imageList.
        return !TextUtils.isEmpty(imagePath);
    }


    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView(View root) {
        ThemeUtils.setStatusBarColor(this.activity, 0, findViewById(R.id.fl_title_full));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter loads pages with this activity's image loader.
        adapter = new ImagePagerAdapter2(this.activity, getImageLoader());
        adapter.setItems(imageList, false);
        viewPager.setAdapter(adapter);

        // indexOf gives -1 when the path is not in the list, which is clamped to the first page.
        int position = Math.max(0, imageList.indexOf(imagePath));
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initViewListener(View root) {
        findViewById(R.id.back).setOnClickListener(this);
        // The bottom bar gets a click listener but is hidden straight away, so onViewClick never
        // receives it.
        findViewById(R.id.layout_bottom).setOnClickListener(this);
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
    }

    @Override
    protected void saveExtraState(Bundle toSaveInstanceState) {
        // Saved under the same keys read in initData, so a recreated screen restores the same list
        // and start.
        toSaveInstanceState.putString("ACTIVITY_IMAGE_PREVIEW", this.imagePath);
        toSaveInstanceState.putStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST", this.imageList);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.back) {
            onBackPressed();
        }
    }


}
