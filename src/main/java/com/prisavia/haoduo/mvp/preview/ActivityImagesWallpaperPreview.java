/*
 * Previews saved wallpapers in a vertical pager and lets the user set, delete or share the visible
 * one. The path and list come from saved state or the intent, and initView builds the adapter,
 * selects the starting page and may show a one-time swipe hint. Each button reads the current
 * page's path from the adapter at click time. Setting a wallpaper runs a reactive stream from
 * WallpaperSetter, observed on the main thread and registered with addRxStop; its result goes to
 * onWallpaperSaved or onWallpaperError.
 */
package com.prisavia.haoduo.mvp.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.app.store.AppContext;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.library.viewpager.EventVerticalViewPager;
import com.beltetec.library.viewpager.transformer.ScalePageTransformer;

import app.ui.adapter.LocalImagePagerAdapter;
import app.navigation.AppNavigator;
import app.intent.FileUris;
import app.util.extra.WallpaperSetter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览
 */

public class ActivityImagesWallpaperPreview extends BaseRxHdMainActivity {
    private EventVerticalViewPager viewPager;

    private String imagePath;
    private ArrayList<String> imageList;
    private LocalImagePagerAdapter adapter;
    /**
     * Looked up only when the hint is actually shown, so it stays null otherwise.
     */
    private View slideHint;

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_images_wallpaper_preview;
    }


    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent; saveExtraState writes the same keys.
            this.imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = savedInstanceState
                    .getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
        } else {
            this.imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
        }

        // Unlike the other previews, a null list also counts as missing data, since initView and
        // showSlideHint use it directly.
        return !TextUtils.isEmpty(imagePath) && imageList != null;
    }


    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView(View root) {
        ThemeUtils.setStatusBarColor(this.activity,
                0, findViewById(R.id.fl_title_full));
        viewPager = (EventVerticalViewPager) findViewById(R.id.view_pager_vertical);
        // The adapter loads pages with this activity's image loader.
        adapter = new LocalImagePagerAdapter(this.activity, getImageLoader());
        adapter.setItems(imageList, false);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false,
                new ScalePageTransformer());
        // A start path not found in the list gives -1, clamped to the first page.
        int position = Math.max(0, imageList.indexOf(imagePath));
        viewPager.setCurrentItem(position);

        // Must follow setAdapter, since the hint replaces the pager's page-change listener.
        showSlideHint();
    }

    @Override
    public void initViewListener(View root) {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_hd_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_delete_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_share_wallpaper).setOnClickListener(this);
    }

    @Override
    protected void saveExtraState(Bundle toSaveInstanceState) {
        toSaveInstanceState.putString("ACTIVITY_IMAGE_PREVIEW", this.imagePath);
        toSaveInstanceState.putStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST", this.imageList);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.btn_hd_wallpaper) {
            // The path comes from the pager's current item, not from imagePath, which is never
            // updated after start.
            String currentPath = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(currentPath)) {
                // The subscription is registered with addRxStop and delivers results on the main
                // thread, so the handlers can show messages and navigate.
                addRxStop(WallpaperSetter.setWallpaperStream(activity,
                        new File(currentPath))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onWallpaperSaved(result),
                                error -> onWallpaperError(error)));
            }
        } else if (id == R.id.btn_delete_wallpaper) {
            String currentPath = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(currentPath)) {
                // Only the repository record is deleted here; the file on disk is left alone.
                ImageWallpaperRepository.getInstance().deleteByPath(currentPath);
                // Returns whether the list became empty after removal; true closes the screen
                // below.
                boolean imageEmpty = adapter.removeFromVerticalPager(currentPath, viewPager);
                // Listeners are told the wallpaper list changed before the delete message and any
                // close.
                MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_WALLPAPER",
                        null);
                showMessageRes(R.string.app_common_delete);
                if (imageEmpty) {
                    onBackPressed();
                }
            }
        } else if (id == R.id.btn_share_wallpaper) {
            String currentPath = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(currentPath)) {
                shareFile(new File(currentPath));
            }
        }
    }

    private void shareFile(File file) {
        // Missing files are skipped with no message.
        if (file != null && file.exists()) {
            ShareUtils.shareImage(activity,
                    FileUris.getFileUri(activity, FileUris.getAuthority(activity), file));
        }
    }

    private void onWallpaperError(Throwable error) throws Exception {
        showMessageRes(R.string.app_message_wallpaper_error);
    }

    private void onWallpaperSaved(Boolean result) throws Exception {
        // Only a true result leaves for the home screen and reports success; false shows the same
        // error as a thrown failure.
        if (result) {
            AppNavigator.goHome(activity);
            showMessageRes(R.string.app_message_wallpaper_saved);
        } else {
            showMessageRes(R.string.app_message_wallpaper_error);
        }
    }

    private void showSlideHint() {
        // A single image gives nothing to swipe to, so the hint is skipped and the flag is left
        // unset.
        if (imageList.size() > 1) {
            boolean showedHint = AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_WALLPAPER_SLIDE", false);
            if (!showedHint) {
                slideHint = findViewById(R.id.slide_hint);
                slideHint.setVisibility(View.VISIBLE);
                // The flag is stored as soon as the hint appears, so it is shown at most once even
                // if the user never swipes.
                AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_WALLPAPER_SLIDE", true);
                viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        slideHint.setVisibility(View.GONE);
                        viewPager.setOnPageChangeListener(null);
                    }
                });
            }
        }
    }

}
