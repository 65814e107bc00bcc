/*
 * Lets the signed-in user change nickname and avatar. The avatar comes from the gallery or the
 * camera and goes through startCrop, where ImageCropper crops it to at most 300x300 into the crop
 * file. The resulting file is held in avatarFile, which also marks that the avatar changed.
 * Picker, camera and crop results all return through onActivityResult and are told apart by
 * request code. Saving, by the save button or the keyboard's done action, sends the whole profile
 * with the new nickname and avatar path through OacgUaaManage and closes the screen on success.
 */
package com.beltetec.czklibrary.mvp.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.crop.ImageCropper;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ImagePickerDialog;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.cache.CacheConfig;
import com.beltetec.library.ui.picker.ImagePicker;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActivityEditUserInfo extends BaseMainActivity {
    ImageView headerImage;
    EditText nicknameEdit;
    /**
     * Null until a new avatar is cropped or saved; submitUserInfo reads null as an unchanged
     * avatar and sends an empty path.
     */
    private File avatarFile = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_edit_info;
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.czk_change_user_info);
        headerImage = (ImageView) findViewById(R.id.iv_user_header_image);
        nicknameEdit = (EditText) findViewById(R.id.et_user_nickname);
        nicknameEdit.setText(getUserInfo().getName());
        // Puts the cursor after the prefilled nickname.
        nicknameEdit.setSelection(nicknameEdit.length());

        getImageLoader().loadAvatar(getUserInfo().getAvatar(), headerImage);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_edit_user_header).setOnClickListener(this);

        nicknameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    submitUserInfo();
                    return true;
                }
                return false;
            }
        });
    }

    protected void hideKeyboard(){
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_save) {
            submitUserInfo();
        } else if(id==R.id.ll_edit_user_header){
            showAvatarPicker();
        }
    }

    private void showAvatarPicker() {
        ImagePickerDialog.show(this, new ImagePickerDialog.OnPickListener() {
            @Override
            public void onGallery(DialogFragment dialog) {
                // Request code 117 must match the first branch of onActivityResult, which crops
                // the picked image.
                ImagePicker.pickFromGallery(mActivity, 117);
                dialog.dismiss();
            }

            @Override
            public void onCamera(DialogFragment dialog) {
                // The photo goes to ImageFiles.getCaptureFile(), the same file the 125 branch
                // reads back afterwards.
                ActivityNavigator.startCapture(mActivity, 125, ImageFiles.getCaptureFile());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image's Uri is read from the intent, so data must be present; the camera
        // branch uses the known capture file and does not need data.
        if (requestCode == 117 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            startCrop(uri);
        }else if (requestCode == 116 && resultCode == RESULT_OK && data != null) {
            // This bitmap comes from the "data" extra and goes to saveBitmap without being
            // cropped.
            Bitmap bitmap = data.getParcelableExtra("data");
            saveBitmap(bitmap);
        }else if (requestCode == 125 && resultCode == RESULT_OK) {
            File file = ImageFiles.getCaptureFile();
            // If the capture file does not exist, nothing happens and the avatar stays as it was.
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                startCrop(uri);
            }
        }else if(requestCode == 124){
            handleCropResult(resultCode, data);
        }
    }

    private void handleCropResult(int resultCode , Intent data) {
        if (resultCode == RESULT_OK) {
            Uri resultUri = ImageCropper.getOutput(data);
            // Only a successful crop replaces avatarFile; any other result keeps the earlier
            // choice.
            avatarFile = new File(resultUri.getPath());
            getImageLoader().loadFile(avatarFile,headerImage);
        } else if (resultCode == 404) {
            Throwable exception = ImageCropper.getError(data);
            showToast(exception.getMessage());
        }
    }
    private void startCrop(Uri imageUri) {
        // Output goes to ImageFiles.getCropFile(), and request code 124 routes the result back to
        // handleCropResult; the crop screen uses ThemeManager's theme colour.
        ImageCropper.of(imageUri, Uri.fromFile(ImageFiles.getCropFile()))
                .withMaxSize(300, 300)
                .setThemeColor(ThemeManager.getInstance().getThemeColor())
                .start(mActivity, 124);
    }


    public void saveBitmap(Bitmap bitmap) {
        // The file name is "user" plus the current time in milliseconds, so each save gets a new
        // name. Results are observed on the main thread because both callbacks touch headerImage
        // or show a toast.
        CacheConfig.saveBitmap(bitmap,ImageFiles.getImageDir(1).getAbsolutePath(),
                "user" + System.currentTimeMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        avatarFile = file;
                        getImageLoader().loadFile(avatarFile, headerImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });


    }


    private void submitUserInfo() {
        String nickname = nicknameEdit.getText().toString().trim();

        // A nickname of only spaces is empty after trimming and is refused.
        if(TextUtils.isEmpty(nickname)){
            showToast(getString(R.string.czk_nickname_empty));
            return;
        }

        CbUserInfoData userInfo = getUserInfo();
        // Nothing is sent when the trimmed nickname equals the current name and no new avatar was
        // chosen; for example, keeping the name "Tom" with avatarFile null shows the please-change
        // message.
        if (userInfo.getName().equals(nickname) && avatarFile == null) {
            showToast(getString(R.string.czk_please_commit_after_change));
            return;
        }

        showLoading(true);
        // The map carries every profile field under integer keys 21 to 26: the new nickname and
        // avatar path, plus gender, intro, email and phone copied from the current user info.
        Map<Integer, String> param = new HashMap<>();
        param.put(21, nickname);
        param.put(22, avatarFile==null?"":avatarFile.getAbsolutePath());
        param.put(23, userInfo.getGender());
        param.put(24, userInfo.getIntro());
        param.put(25,userInfo.getEmail());
        param.put(26, userInfo.getPhone());
        OacgUaaManage.get()
                .doRequest(36, param, new OnSubResultListener() {
                    @Override
                    public void onSucceed(Map<Integer, String> paramsResult, Object userData) {
                        // 更新成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast(R.string.czk_change_ok);
                                onBackPressed();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast(R.string.czk_change_error);
                            }
                        });
                    }
                });
    }


    @Override
    protected void doBusiness() {

    }

    @Override
    protected void uiDestroy() {

    }
}
