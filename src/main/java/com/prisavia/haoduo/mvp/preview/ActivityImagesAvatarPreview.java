/*
 * Previews saved avatar images in a horizontal ViewPager while mirroring the selected page into a
 * separate avatar ImageView. The list and starting path come from saved state or the intent, and
 * initView builds the adapter, selects the starting page and loads its avatar; later page changes
 * reload the avatar through loadAvatar. Each button reads the current page's path from the
 * adapter, so the buttons always act on the visible page. Setting an avatar edits the logged-in
 * user's profile through UserInfoPresenter, whose results arrive in the editUserInfo callbacks.
 */
package com.prisavia.haoduo.mvp.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.b.a.c.dao.ImageAvatarRepository;
import com.beltetec.base.core.presenter.user.UserInfoPresenter;
import com.beltetec.base.core.presenter.user.UserInfoView;
import com.beltetec.event.EventTracker;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.library.viewpager.transformer.ScalePageTransformer;
import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import app.ui.adapter.LocalImagePagerAdapter;
import app.intent.FileUris;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片头像预览
 */
public class ActivityImagesAvatarPreview extends BaseRxHdMainActivity implements UserInfoView {
    private ViewPager viewPager;
    private String imagePath;
    private ArrayList<String> imageList;
    private LocalImagePagerAdapter adapter;
    /**
     * Created lazily by getUserInfoPresenter with this activity as its view, so edit results are
     * reported back here.
     */
    private UserInfoPresenter userInfoPresenter;
    private ImageView avatarView;

    public UserInfoPresenter getUserInfoPresenter() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter(this);
        }
        return userInfoPresenter;
    }

    @Override
    public void getUserInfoError(Throwable e) {

    }

    @Override
    public void getUserInfoOk(CbUserInfoData data) {

    }

    @Override
    public void editUserInfoError(Throwable e) {
        // Converts the edit failure into a user-facing tip via UserCallBackTips.
        showMessage(UserCallBackTips.getCodeTip(e));
    }

    @Override
    public void editUserInfoOk(CbUserInfoData data) {
        showMessageRes(R.string.app_edit_user_info);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_image_avatar_preview;
    }


    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state is preferred over the intent; both are read with the same keys
        // saveExtraState writes.
        if (savedInstanceState != null) {
            this.imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = savedInstanceState
                    .getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
        } else {
            this.imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
            this.imageList = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
        }

        // Only the starting path must be non-empty; initView then uses imageList directly.
        return !TextUtils.isEmpty(imagePath);
    }


    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView(View root) {
        ThemeUtils.setStatusBarColor(this.activity, 0, findViewById(R.id.fl_title_full));
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter uses the avatar page layout and shares this activity's image loader with the
        // avatar view.
        adapter = new LocalImagePagerAdapter(this.activity, getImageLoader(), R.layout.app_item_avatar_view_pager);
        adapter.setItems(imageList, false);
        viewPager.setAdapter(adapter);
        // Every page selection reloads the avatar preview so it follows the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadAvatar(position);
            }
        });
        viewPager.setPageTransformer(false, new ScalePageTransformer());
        int position = imageList.indexOf(imagePath);
        // A starting path absent from the list gives -1, clamped here to the first page.
        viewPager.setCurrentItem(Math.max(0, position));
        loadAvatar(position);
    }

    private void loadAvatar(int position) {
        // An empty path from the adapter loads nothing, leaving the previous avatar on screen.
        String path = adapter.getItem(position);
        if (!TextUtils.isEmpty(path)) {
            getImageLoader().loadImageDefault(path, avatarView);
        }
    }

    @Override
    public void initViewListener(View root) {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_hd_avatar).setOnClickListener(this);
        findViewById(R.id.btn_share_avatar).setOnClickListener(this);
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
        } else if (id == R.id.btn_hd_avatar) {
            // The path is read at click time from the pager's current item, not from imagePath,
            // which is never updated after start.
            String path = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(path)) {
                setHdAvatar(new File(path));
            }
        } else if (id == R.id.btn_share_avatar) {
            String path = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(path)) {
                shareFile(new File(path));
            }
        } else if (id == R.id.btn_delete) {
            String currentPath = adapter.getItem(viewPager.getCurrentItem());
            if (!TextUtils.isEmpty(currentPath)) {
                // Only the repository record is deleted; the file on disk is not touched here.
                ImageAvatarRepository.getInstance().deleteByPath(currentPath);
                // The adapter drops the path from the pager and reports whether the list became
                // empty, which decides whether the screen closes below.
                boolean imageEmpty = adapter.removeFromViewPager(currentPath, viewPager);
                // Listeners are notified before the delete message and before any close.
                MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_AVATAR",
                        null);
                showMessageRes(R.string.app_common_delete);
                if (imageEmpty) {
                    onBackPressed();
                }
            }
        }
    }

    private void shareFile(File file) {
        // A missing file is skipped without any message.
        if (file != null && file.exists()) {
            ShareUtils.shareImage(activity,
                    FileUris.getFileUri(activity, FileUris.getAuthority(activity), file));
        }
    }

    public void setHdAvatar(File imageFile) {
        // Nothing is logged or sent unless assertLogin passes.
        if (assertLogin()) {
            EventTracker.onEvent(activity, "event38", "点击图片展示页-好多头像");

            CbUserInfoData user = new CbUserInfoData();
            // Starts from a copy of the current user data so only the avatar changes, then points
            // it at the absolute local path before submitting the edit.
            user.copy(getOacgUserData());
            user.setAvatar(imageFile.getAbsolutePath());
            getUserInfoPresenter().editUserInfo(user);
        }
    }

    @Override
    protected void updateThemeColor() {

    }

}
