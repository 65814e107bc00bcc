/*
 * Edits the user's profile. Fields are filled from the account data, and tapping the header area
 * opens a photo picker. The picked or captured image goes through a crop step, and the returned
 * bitmap is saved to a file and shown as the new avatar. Saving validates the nickname, email and
 * phone, then sends all fields plus the avatar path through OacgUaaSDK request 36. After that
 * succeeds, UserApi.updateUserInfo is called with the nickname and avatar held in UserSession, and
 * the screen closes. The avatarFile field is the state the avatar flow hands to the save step.
 */
package com.prisavia.haoduo.mvp.user.edituserinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.b.a_2;
import b.a.d.d_2;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.net.api.UserApi;
import com.prisavia.haoduo.utils.StorageUtils;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.utils.validate.InputValidator;
import com.prisavia.haoduo.data.cbentity.CbResult;
import com.prisavia.haoduo.function.BitmapSaver;
import com.prisavia.haoduo.ui.helper.PhotoPicker;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.listener.OnResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActivityEditUserInfo extends BaseMainActivity implements EditUserInfoContract.EditUserInfoView{

    EditText nicknameEdit;
    EditText shortMsgEdit;
    EditText cityEdit;
    EditText emailEdit;
    EditText telEdit;
    ImageView headerImage;

    /**
     * Created lazily by getPresenter and destroyed in releaseResources. Setting it to null there
     * lets a later getPresenter call build a fresh one.
     */
    EditUserInfoContract.EditUserInfoPresenter presenter;
    /**
     * Stays null until a cropped image has been saved in this screen's lifetime.
     */
    private File avatarFile;

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_user_info_edit;
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("编辑资料");

        nicknameEdit = findViewById(R.id.et_user_nickname);
        shortMsgEdit = findViewById(R.id.et_user_short_msg);
        cityEdit = findViewById(R.id.et_city);
        emailEdit = findViewById(R.id.et_user_email);
        telEdit = findViewById(R.id.et_user_tel);
        headerImage = findViewById(R.id.iv_user_header_image);
    }

    @Override
    protected void initData() {
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.relative_user_head).setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(View v, int id) {
        switch (id){
            case oacg.com.adlib.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                submit();
                break;
            case R.id.relative_user_head:
                StatService.onEvent(activity,"click_change_user_header","修改用户头像");
                PhotoPicker.showPicker(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes form the avatar flow. Code 100 returns a Uri that is sent to
        // cropping, 101 crops the temp image file from StorageUtils, and 102 returns the cropped
        // bitmap in the "data" extra. Any result other than RESULT_OK is ignored.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            // A null intent carries no Uri to crop, so the result is dropped.
            if(data == null) return;
            Uri uri = data.getData();
            ActivityRouter.openImageCrop(activity, uri);
        }else if(requestCode == 102 && resultCode == Activity.RESULT_OK){
            if(data == null) return;
            Bitmap bm = data.getParcelableExtra("data");
            //保存图片到本地
            saveBitmap(bm);
        }else if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            // This branch does not read the intent; it works from the temp file location alone.
            ActivityRouter.openImageCrop(this, Uri.fromFile(StorageUtils.getTempImageFile()));
        }
    }

    private void submit() {
        String nickname = nicknameEdit.getText().toString().trim();
        // The short message is not validated and may be sent empty. The city field is bound but
        // not read here.
        String msg = shortMsgEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        if (!checkInput(nickname, email, tel)) return;

        showLoadingDialog(true);

        Map<Integer, String> params = new HashMap<>();
        params.put(21, nickname);
        // An empty string is sent when no new avatar was saved, so the path entry is always
        // present.
        params.put(22, avatarFile == null? "":avatarFile.getAbsolutePath());
        // Sex cannot be edited on this screen, so the current account value is copied into the
        // request.
        params.put(23, getOacgUserData().getSex());
        params.put(24, msg);
        params.put(25, email);
        params.put(26, tel);
        // Both callbacks post their work with runOnUiThread because they touch the dialog and
        // views.
        OacgUaaSDK.getInstance().doRequest(36, params, new OnResultListener() {
            @Override
            public void onError(int error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // changeInfoError shows a fixed message whatever argument it gets, so the
                        // empty string has no effect on the text.
                        changeInfoError("");
                    }
                });
            }

            @Override
            public void onSucceed(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog is still showing at this point; it is dismissed in
                        // the callbacks of saveUserInfo.
                        saveUserInfo();
                    }
                });
            }
        });
    }

    private void saveUserInfo() {

        // Nickname and avatar are read from UserSession, not from the edit fields, so the call
        // sends whatever the session holds at this moment.
        UserApi.updateUserInfo(getUserId(), UserSession.getNickname(), UserSession.getAvatar())
                .a(a_2.a())
                .a(new d_2<CbResult>() {
                    @Override
                    public void accept(CbResult cbResult) throws Exception {
                        onUpdateResult(cbResult);
                    }

                    // This and onUpdateError both dismiss the dialog, show a message and close the
                    // screen, so the user leaves the page in either case.
                    public void onUpdateResult(CbResult cbResult) {
                        dismissLoadingDialog();
                        showMsg("修改成功:");
                        onBackPressed();

                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUpdateError(throwable);
                    }

                    public void onUpdateError(Throwable throwable) {
                        dismissLoadingDialog();
                        showMsg("修改成功");
                        onBackPressed();
                    }
                });
    }

    /**
     * An empty email or phone is allowed; only non-empty values are checked with InputValidator,
     * and the first failing rule wins. For example, nickname "Tom", email "abc" and an empty phone
     * show the email-format message and return false.
     */
    public boolean checkInput(String nickname, String email, String tel) {


        if(TextUtils.isEmpty(nickname)){
            showMsg("昵称不能为空");
            return false;
        }else if(!TextUtils.isEmpty(email) && !InputValidator.isEmail(email)){
            showMsg("邮箱格式不正确");
            return false;
        }else if(!TextUtils.isEmpty(tel) && !InputValidator.isPhone(tel)){
            showMsg("手机格式不正确");
            return false;
        }else{
            return true;
        }
    }

    @Override
    protected void initListeners() {
        //获取到oacg账号信息，并填充页面
        fillUserInfo(getOacgUserData());
    }

    /**
     * If userInfo is null, the fields keep their layout defaults and the avatar is not loaded.
     */
    protected void fillUserInfo(CbUserInfoData userInfo) {
        if(userInfo != null){
            nicknameEdit.setText(userInfo.getNickname());
            shortMsgEdit.setText(userInfo.getDescription());
            emailEdit.setText(userInfo.getEmail());
            telEdit.setText(userInfo.getPhone());
            getImageLoader().loadImage(userInfo.getAvatar(), headerImage,System.currentTimeMillis());
        }
    }

    //修改信息成功了
    public void changeInfoOk() {

        showMsg("修改成功");
        onBackPressed();
    }

    //修改信息失败了
    public void changeInfoError(String msg) {
        showMsg("修改信息失败");
    }

    //上传头像成功
    public void uploadOk() {

        showMsg("修改头像成功");
    }

    //上传头像失败
    public void uploadError(String msg) {
        showMsg(msg);
    }

    /**
     * Lazily creates the presenter on first use and reuses it until releaseResources clears it.
     */
    public EditUserInfoContract.EditUserInfoPresenter getPresenter() {
        if (presenter == null)
            presenter = new EditUserInfoPresenterImpl(this);
        return presenter;
    }

    @Override
    public void loadError(String error) {
        showMsg(error);
    }

    /**
     * The file name is "user" followed by the current time in milliseconds, so each save gets a
     * new name. On success, avatarFile points at the new file and the header image shows it. On
     * failure, only the exception message is shown and avatarFile keeps its earlier value.
     */
    public void saveBitmap(Bitmap bitmap) {
        String name = "user" + System.currentTimeMillis();
        BitmapSaver
            .save(bitmap, StorageUtils.getDirectory(1).getAbsolutePath(), name)
            .a(a_2.a())
            .a(new d_2<File>() {
                @Override
                public void accept(File file) throws Exception {
                    onAvatarSaved(file);
                }

                public void onAvatarSaved(File file) {
                    avatarFile = file;
                    getImageLoader().loadImageFile(avatarFile, headerImage);
                }
            }, new d_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onAvatarSaveError(throwable);
                }

                public void onAvatarSaveError(Throwable e) {
                    showMsg(e.getMessage());
                }
            });
    }
}
