/*
 * Collects a pen name, real name, ID card number and avatar, and submits them as an
 * AuthorCreateInfo to create an author profile. The avatar can come from the gallery through a
 * cropper, from a camera bitmap saved to disk, or from a picked resource image that already has a
 * URL. A local image is kept in avatarFile and is uploaded by UploadPresenter only at submit time.
 * submit() validates the fields, starts the upload if one is needed and stops, and onUploadOk
 * stores the returned URL and calls submit() again to finish. On success the screen opens either
 * story creation or the author center, then finishes.
 */
package com.beltetec.czklibrary.mvp.author;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.crop.ImageCropper;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.cbdata.CbAuthorInfo;
import com.beltetec.czklibrary.mvp.common.UploadContract;
import com.beltetec.czklibrary.mvp.common.UploadPresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.util.FileSizeFormatter;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.cache.CacheConfig;

import java.io.File;

/**
 * @功能描述 : 创建作者信息
 */

public class ActivityAuthorCreateInfo extends BaseMainActivity implements AuthorContract.View2, UploadContract.UploadView {

    /**
     * Its checked state drives whether commitButton is enabled and which colour it shows.
     */
    protected CheckBox agreementCheck;
    protected TextView commitButton;
    protected EditText nameEdit; //笔名
    protected EditText realNameEdit; // 真实姓名
    protected EditText idCardEdit; // 身份证
    protected ImageView avatarView;

    /**
     * showLocalAvatar and showAvatarUrl keep this and avatarUrl mutually exclusive: a local file
     * waiting for upload clears the URL, and a URL clears the file.
     */
    protected File avatarFile;

    //是否要去创建新的故事，默认是false
    protected boolean createNewStory = false;

    protected ChapterPresenter authorPresenter;
    protected UploadPresenter uploadPresenter;

    /**
     * Stays null until an upload succeeds or a URL image is chosen; ensureAvatarUploaded treats
     * null or empty as not yet uploaded.
     */
    protected String avatarUrl = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_author_create;
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // A restored bundle takes precedence over the launching intent for the
        // INTENT_CREATE_NEW_STORY flag, and either source defaults to false.
        if (savedInstanceState != null) {
            createNewStory = savedInstanceState.getBoolean("INTENT_CREATE_NEW_STORY", false);
        } else {
            createNewStory = getIntent().getBooleanExtra("INTENT_CREATE_NEW_STORY", false);
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void initViews() {
        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setText(R.string.czk_author_info);

        agreementCheck = (CheckBox) findViewById(R.id.cb_author_agreement);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        commitButton.setText(R.string.czk_become_author_first);

        nameEdit = (EditText) findViewById(R.id.et_author_name);
        // The view with id et_author_phone is bound here as the real-name field.
        realNameEdit = (EditText) findViewById(R.id.et_author_phone);
        idCardEdit = (EditText) findViewById(R.id.et_author_id_card);
        avatarView = (ImageView) findViewById(R.id.iv_story_header);
    }

    @Override
    protected void applyStatusColor(int primaryColor) {
        super.applyStatusColor(primaryColor);
        updateButtonColor(primaryColor);
    }

    /**
     * An enabled button gets the given theme colour and a disabled one gets the fixed grey. It
     * returns early while commitButton is still null, that is, before initViews has bound it.
     */
    private void updateButtonColor(int primaryColor) {
        if (commitButton == null) {
            return;
        }
        if (commitButton.isEnabled()) {
            commitButton.setBackgroundColor(primaryColor);
        } else {
            int normalColor = getResources().getColor(R.color.czk_bbbbbb);
            commitButton.setBackgroundColor(normalColor);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_user_author_agreement).setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // The listener is registered before setChecked(true), so if the box starts unchecked the
        // change enables the button and repaints it. Unchecking the box later disables submit.
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commitButton.setEnabled(isChecked);
                updateButtonColor(ThemeManager.getInstance().getThemeColor());
            }
        });
        agreementCheck.setChecked(true);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_commit) {
            submit();
        } else if (id == R.id.tv_user_author_agreement) {
            ActivityNavigator.openWebPage(mActivity, AppConfigManager.getInstance().getConfig().getUser_agreement().getAuthor());
        } else if (id == R.id.iv_story_header) {// 选择头像
            openImagePicker();
        }
    }

    private void openImagePicker() {
        ActivityNavigator.pickImage(mActivity);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each showing its own toast:
     * name, ID card, real name, then avatar. The avatar check comes last, so an upload only starts
     * once all the text fields pass.
     */
    protected void submit() {
        String name = nameEdit.getText().toString().trim();
        String cardNum = idCardEdit.getText().toString().trim();
        String realName = realNameEdit.getText().toString().trim();

        if (!checkName(name)) {
            return;
        }
        if (!checkIdCard(cardNum)) {
            return;
        }
        if (!checkRealName(realName)) {
            return;
        }
        if (!ensureAvatarUploaded()) {
            return;
        }

        AuthorCreateInfo authorCreateInfo = new AuthorCreateInfo();
        authorCreateInfo.setAvatar(avatarUrl);
        authorCreateInfo.setName(name);
        authorCreateInfo.setIdName(realName);
        authorCreateInfo.setIdCardNumber(cardNum);

        getPresenter().createInfo(authorCreateInfo);
    }

    /**
     * Returns true only when avatarUrl is non-empty. With no URL and no file, it asks the user to
     * pick an image. With a local file, it shows loading, starts the upload and returns false,
     * leaving onUploadOk to call submit() again. Example: crop a photo and tap commit, and the
     * upload starts while this returns false; when the upload succeeds avatarUrl is set, and the
     * repeated submit passes this check.
     */
    protected boolean ensureAvatarUploaded() {
        if (TextUtils.isEmpty(avatarUrl)) { // 是否已经有上传头像
            if (avatarFile == null) {
                showToast(R.string.czk_pelease_select_author_image);
            } else {
                showLoading(true);
                getUploadPresenter().uploadImage(avatarFile, "opus-author");
            }
            return false;
        }
        return true;
    }

    /**
     * Length is counted on the already trimmed text, so "A" fails and "AB" passes.
     */
    protected boolean checkName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showToast(R.string.czk_author_can_not_less_than_2);
            return false;
        }
        return true;
    }

    /**
     * Empty and malformed numbers get different toasts; the format rule itself is
     * FileSizeFormatter.isValidIdCard.
     */
    protected boolean checkIdCard(String cardNum) {
        if (TextUtils.isEmpty(cardNum)) {
            showToast(R.string.czk_id_card_is_empty);
            return false;
        }
        if (!FileSizeFormatter.isValidIdCard(cardNum)) {
            showToast(R.string.czk_id_card_wrong_format);
            return false;
        }
        return true;
    }

    protected boolean checkRealName(String realName) {
        if (TextUtils.isEmpty(realName)
                || realName.length() < 2) {
            showToast(R.string.czk_real_name_less_than_2);
            return false;
        }
        return true;
    }

    @Override
    protected void doBusiness() {

    }

    /**
     * Four request codes are handled, and each branch returns after it runs. A gallery pick starts
     * the cropper, and 116 saves the camera bitmap from the "data" extra. 124 is the crop result
     * whatever its result code, and a resource pick with result code 119 applies an image that
     * already has a URL. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通过相册
        if (requestCode == ActivityNavigator.REQUEST_PICK_IMAGE
                && resultCode == RESULT_OK
                && data != null) {
            Uri uri = data.getData();
            startCrop(uri);
            return;
        }
        if (requestCode == 116
                && resultCode == RESULT_OK
                && data != null) {//通过拍照
            Bitmap bitmap = data.getParcelableExtra("data");
            saveBitmapToFile(bitmap);
            return;
        }
        if (requestCode == 124) {//裁剪图片
            handleCropResult(resultCode, data);
            return;
        }
        if (requestCode == ActivityNavigator.REQUEST_PICK_RESOURCE
                && resultCode == 119
                && data != null) {
            UiAuthorResData resData = data.getParcelableExtra("INTENT_RES_IMAGE_DATA");
            applyResImage(resData);
            return;
        }
    }

    /**
     * Writes the crop to a new timestamped file under ImageFiles.getImageDir(1). It launches with
     * request code 124 so that onActivityResult routes the result to handleCropResult.
     */
    private void startCrop(Uri uri) {
        File file = new File(ImageFiles.getImageDir(1),
                "author" + System.currentTimeMillis());
        Uri desUri = Uri.fromFile(file);
        ImageCropper.of(uri, desUri)
                .useDefaultOptions()
                .setThemeColor(ThemeManager.getInstance().getThemeColor())
                .start(mActivity, 124);
    }

    /**
     * RESULT_OK loads the cropped output as the local avatar, and result code 404 toasts the
     * cropper's error message. Any other code, such as a cancel, leaves the avatar as it was.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            File file = new File(ImageCropper.getOutput(result).getPath());
            showLocalAvatar(file);
            return;
        }
        if (resultCode == 404) {
            showToast(ImageCropper.getError(result).getMessage());
        }
    }

    /**
     * The save runs asynchronously and the file is shown only when the save emits, on the main
     * thread. The error consumer does nothing, so a failed save leaves the avatar unchanged.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        String fileName = "author" + System.currentTimeMillis() + ".png";
        CacheConfig.saveBitmap(bitmap, ImageFiles.getImageDir().getAbsolutePath(), fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        showLocalAvatar(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * A resource image is already a URL, so it goes straight into avatarUrl and needs no upload; a
     * null result is ignored.
     */
    private void applyResImage(UiAuthorResData resData) {
        if (resData != null) {
            showAvatarUrl(resData.getImageRes(true));
        }
    }

    @Override
    protected void uiDestroy() {

    }

    /**
     * Created on first use and reused afterwards, including by ActivityAuthorChangeInfo.
     */
    public ChapterPresenter getPresenter() {
        if (authorPresenter == null) {
            authorPresenter = new ChapterPresenter(this);
        }
        return authorPresenter;
    }

    public UploadPresenter getUploadPresenter() {
        if (uploadPresenter == null) {
            uploadPresenter = new UploadPresenter(this);
        }
        return uploadPresenter;
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void createInfoOk(AuthorCreateInfo info) {
        showToast(R.string.czk_welcome_to_join_czk);
        hideLoading();
        // finish() after navigating takes this screen off the back stack, so pressing back on the
        // next page does not return here.
        if (createNewStory) {
            ActivityNavigator.openCreateStory(mActivity);
        } else {
            ActivityNavigator.openAuthorCenter(mActivity);
        }
        finish();
    }

    @Override
    public void createInfoError(String msg) {
        showToast(msg);
        hideLoading();
    }

    /**
     * Completes the two-step submit: with avatarUrl now set, running submit() again passes
     * ensureAvatarUploaded and sends the info. If a subclass overrides submit(), its version runs
     * instead.
     */
    @Override
    public void onUploadOk(String url) {
        this.avatarUrl = url;
        submit();
    }

    /**
     * Switching to a URL clears avatarFile, so no stale local file is uploaded later.
     */
    protected void showAvatarUrl(String url) {
        avatarUrl = url;
        avatarFile = null;
        getImageLoader().loadImage(avatarUrl, avatarView);
    }

    /**
     * Ignored if the file does not exist. Clearing avatarUrl forces the next submit to upload this
     * file.
     */
    protected void showLocalAvatar(File file) {
        if (file.exists()) {
            avatarFile = file;
            avatarUrl = null;
            getImageLoader().loadFile(file, avatarView);
        }
    }

    /**
     * These View2 callbacks for loading and updating info are empty here; ActivityAuthorChangeInfo
     * overrides them.
     */
    @Override
    public void refreshAuthorInfo(CbAuthorInfo data) {
    }

    @Override
    public void updateInfoOk(AuthorCreateInfo info) {
    }

    @Override
    public void updateInfoError(String msg) {
    }

    @Override
    public void onUploadOk(UiAuthorResData data) {

    }

    /**
     * The given message is not shown; a fixed upload-error toast appears instead, and the loading
     * started by ensureAvatarUploaded is hidden.
     */
    @Override
    public void onUploadError(String msg) {
        showToast(R.string.czk_image_upload_error);
        hideLoading();
    }

}
