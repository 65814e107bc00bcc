/*
 * Shows the signed-in user's profile for editing and submits the changes. The form is filled first
 * from cached user data and then again when the presenter's getUserInfoOk callback arrives. The
 * avatar is changed through a dialog that opens only once camera permission is granted. Picked or
 * captured images come back through onActivityResult, are cropped or saved to a file, and that
 * file is kept in avatarFile until submitUserInfo validates the fields and sends them with the
 * presenter. Loading is shown before the edit request and dismissed in both the success and error
 * callbacks.
 */
package com.prisavia.haoduo.mvp.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.base.core.presenter.user.UserInfoPresenter;
import com.beltetec.base.core.presenter.user.UserInfoView;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.crop.ImageCropper;
import com.beltetec.lib.util.PermissionChecker;
import com.beltetec.librarytheme.ThemeManager;
import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.event.EventTracker;

import app.image.ImageFileUtils;
import app.ui.dialog.profile.HeadPicDialog;
import app.module.main.util.check.InputValidator;

import java.io.File;

/**
 * Edits the signed-in user's profile: loads cached data first, refreshes it from the presenter,
 * and submits name, intro, email, phone and an optional cropped avatar file.
 */
public class ActivityEditUserInfo extends BaseHdMainActivity implements UserInfoView {

    /**
     * Created lazily by getUserInfoPresenter and released in uiDestroy; nulling it there means a
     * later call builds a fresh presenter.
     */
    private UserInfoPresenter userInfoPresenter;


    EditText nameInput;
    EditText introInput;
    EditText emailInput;
    EditText phoneInput;
    ImageView avatarView;
    /**
     * Local avatar chosen on this screen. It stays null until a crop or a saved bitmap succeeds,
     * and while null submitUserInfo sends an empty avatar path.
     */
    private File avatarFile;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_user_info;
    }

    /**
     * Writes the crop into StoragePaths.getUserImageOutFile, capped at 300x300 and tinted with the
     * current theme colour; the result returns to onActivityResult under request code 124, which
     * routes it to onCropResult.
     */
    private void startCrop(Uri uri) {
        Uri outUri = Uri.fromFile(StoragePaths.getUserImageOutFile());
        ImageCropper uCrop = ImageCropper.of(uri, outUri);
        uCrop.withMaxSize(300, 300);
        uCrop.setThemeColor(ThemeManager.getInstance().getCurrentColorValue());
        uCrop.useDefaultOptions();
        uCrop.start(activity, 124);
    }

    private void onCropResult(int resultCode, Intent result) {
        // On success the crop output path becomes avatarFile and is previewed; result code 404
        // carries the cropper's error; any other code, such as a cancel, changes nothing and keeps
        // the previous avatar.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = ImageCropper.getOutput(result);
            avatarFile = new File(resultUri.getPath());
            getImageLoader().loadFile(avatarFile, avatarView);
        } else if (resultCode == 404) {
            Throwable cropError = ImageCropper.getError(result);
            showMessage(cropError.getMessage());
        }
    }


    /**
     * Receives the file written by saveBitmap on the main thread and uses it as the avatar, the
     * same way a successful crop does.
     */
    private void onCropSuccess(File file) throws Exception {
        avatarFile = file;
        getImageLoader().loadFile(avatarFile, avatarView);
    }

    private void onCropError(Throwable throwable) throws Exception {

        showMessage(throwable.getMessage());

    }


    /**
     * Opens the avatar dialog only when camera permission is held; with show true a missing
     * permission is requested with code 99, and with show false nothing is requested, so a denial
     * does not prompt again.
     */
    private void checkCameraPermission(boolean show) {
        if (PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            HeadPicDialog.showHeadPicDialog(this);
        } else if (show) {
            PermissionChecker.requestPermission(this, 99, Manifest.permission.CAMERA);
        }

    }

    /**
     * Values are trimmed, so a name made only of spaces counts as empty and is rejected by
     * checkInput, which also shows the message; nothing is sent when validation fails.
     */
    private void submitUserInfo() {
        String name = nameInput.getText().toString().trim();
        String intro = introInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        if (checkInput(name, email, phone)) {

            showLoading(true);
            CbUserInfoData cbUserInfoData = new CbUserInfoData();
            // Starts from a copy of the cached user data so fields this screen does not edit keep
            // their current values; only the five shown fields are then overwritten.
            cbUserInfoData.copy(getOacgUserData());
            cbUserInfoData.setName(name);
            cbUserInfoData.setIntro(intro);
            cbUserInfoData.setPhone(phone);
            cbUserInfoData.setEmail(email);
            cbUserInfoData.setAvatar(avatarFile == null ? "" : avatarFile.getAbsolutePath());
            getUserInfoPresenter().editUserInfo(cbUserInfoData);

        }

    }

    /**
     * A null argument is ignored; otherwise each text field must be non-null, because its length
     * is read to put the cursor at the end of the text.
     */
    protected void showUserInfo(CbUserInfoData cbUserInfoData) {
        if (cbUserInfoData == null) {
            return;
        }
        nameInput.setText(cbUserInfoData.getName());
        nameInput.setSelection(cbUserInfoData.getName().length());
        introInput.setText(cbUserInfoData.getIntro());
        introInput.setSelection(cbUserInfoData.getIntro().length());
        emailInput.setText(cbUserInfoData.getEmail());
        emailInput.setSelection(cbUserInfoData.getEmail().length());
        phoneInput.setText(cbUserInfoData.getPhone());
        phoneInput.setSelection(cbUserInfoData.getPhone().length());
        getImageLoader().loadThumbnailWithTimestamp(cbUserInfoData.getAvatar(), avatarView, System.currentTimeMillis());
    }

    /**
     * Name is required; email and phone are optional but checked when not empty. Only the first
     * failure is reported: for name "Ann", email "" and phone "abc", the email check is skipped
     * and the phone tip is shown before returning false.
     */
    public boolean checkInput(String name, String email, String phone) {
        if (TextUtils.isEmpty(name)) {
            showMessageRes(R.string.tx_user_reg_input_username_tips);
            return false;
        }
        if (!TextUtils.isEmpty(email) && !InputValidator.isEmail(email)) {
            showMessageRes(R.string.tx_user_reg_input_email_tips);
            return false;
        }
        if (!TextUtils.isEmpty(phone) && !InputValidator.isPhone(phone)) {
            showMessageRes(R.string.tx_user_bind_input_phone_tip);
            return false;
        }
        return true;

    }

    @Override
    public void doBusiness() {
        // Shows cached data at once so the form is not empty; the refreshed data later replaces
        // the field contents, including anything already typed.
        showUserInfo(getOacgUserData());
        getUserInfoPresenter().getUserInfo(true);
    }

    @Override
    public void editUserInfoError(Throwable throwable) {
        dismissLoading();
        showMessage(UserCallBackTips.getCodeTip(throwable));
    }

    @Override
    public void editUserInfoOk(CbUserInfoData cbUserInfoData) {
        // Pairs with showLoading in submitUserInfo; the screen closes after the success message.
        dismissLoading();
        showMessageRes(R.string.tx_set_success);
        onBackPressed();

    }

    @Override
    public void getUserInfoError(Throwable throwable) {
        // No dismissLoading here, because the fetch in doBusiness does not show loading.
        showMessage(UserCallBackTips.getCodeTip(throwable));
    }

    @Override
    public void getUserInfoOk(CbUserInfoData cbUserInfoData) {
        showUserInfo(cbUserInfoData);
    }

    public UserInfoPresenter getUserInfoPresenter() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter(this);
        }
        return userInfoPresenter;
    }

    @Override
    public void initView(View rootView) {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.tx_face_user_info);
        nameInput = (EditText) findViewById(R.id.et_name);
        introInput = (EditText) findViewById(R.id.et_intro);
        EditText unusedInput = (EditText) findViewById(2131230989);
        emailInput = (EditText) findViewById(R.id.et_email);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        avatarView = (ImageView) findViewById(R.id.img_avatar);
    }

    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_change_header).setOnClickListener(this);
        //获取焦点
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 100 crops the picked image URI, REQUEST_IMAGE_CROP saves
        // the bitmap in the "data" extra without cropping, 101 crops the camera file from
        // StoragePaths.getUserImageFile, and 124 handles the crop result for any result code;
        // other codes go to the base class.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择结果回调
            Uri sourceUri = data.getData();
            startCrop(sourceUri);
        } else if (requestCode == ActivityRouter.REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK && data != null) {
            //相机拍照返回
            Bitmap bitmap = data.getParcelableExtra("data");
            saveBitmap(bitmap);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 开始裁剪
            Uri sourceUri = Uri.fromFile(StoragePaths.getUserImageFile());
            startCrop(sourceUri);

        } else if (requestCode == 124) {
            //裁剪图片结果
            onCropResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // checkCameraPermission runs for every request code with show false, so the dialog opens
        // if the permission is now held and nothing is requested again if it was denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkCameraPermission(false);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        switch (viewId) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                submitUserInfo();
                break;
            case R.id.btn_change_header:

                // The tap is logged before the permission check, so it is recorded even when the
                // dialog does not open.
                EventTracker.onEvent(
                        activity,
                        "click_change_user_header",
                        "修改用户头像"
                );
                checkCameraPermission(true);

                break;
        }

    }

    /**
     * Saves into StoragePaths.getDirectory(1) under "user" plus the current millis, so each save
     * gets its own name; the result is delivered on the main thread because both handlers update
     * views or show messages.
     */
    public void saveBitmap(Bitmap bitmap) {
        ImageFileUtils
                .saveBitmapAsync(bitmap, StoragePaths.getDirectory(1).getAbsolutePath(), "user" + System.currentTimeMillis())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        file -> onCropSuccess(file),
                        throwable -> onCropError(throwable)
                );
    }

    @Override
    public void uiDestroy() {
        // Releases the presenter when the screen is destroyed.
        if (userInfoPresenter != null) {
            userInfoPresenter.onDestroy();
            userInfoPresenter = null;
        }
    }
}
