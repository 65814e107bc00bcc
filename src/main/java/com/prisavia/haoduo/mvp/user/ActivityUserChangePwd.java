/*
 * Lets the signed-in user change their password. initViews binds the three input fields, initData
 * wires the back and commit buttons, and initListeners pre-fills the name field from the stored
 * user data. On commit, the trimmed old and new passwords are checked locally and then sent with
 * the user id through UserApi.changePassword while a loading dialog is shown. The success callback
 * closes the screen only for result 1, and the error callback reports a failure.
 */
package com.prisavia.haoduo.mvp.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import b.a.a.b.a_2;
import b.a.d.d_2;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.net.api.UserApi;
import com.prisavia.haoduo.data.cbentity.CbResult;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;

public class ActivityUserChangePwd extends BaseMainActivity {

    EditText nicknameEdit;
    EditText newPwdEdit;
    EditText oldPwdEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_change_pwd;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("修改密码");
        nicknameEdit = findViewById(R.id.et_user_name);
        newPwdEdit = findViewById(R.id.et_user_new_pwd);
        oldPwdEdit = findViewById(R.id.et_user_old_pwd);
    }

    @Override
    protected void initData() {
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(View v, int id) {
        if(id == oacg.com.adlib.R.id.iv_back){
            onBackPressed();
        }else if(id == R.id.btn_commit){
            commit();
        }
    }

    private void commit() {
        // Trimming drops leading and trailing spaces, so "  abc " is sent as "abc", and an
        // all-space entry becomes empty and is rejected by checkInputs.
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();

        // Returning here means invalid input never shows the dialog or sends a request.
        if(!checkInputs(oldPwd,newPwd))return;

        // Both callbacks dismiss this dialog; a path that skipped the dismiss would leave it on
        // screen.
        showLoadingDialog(false);

        //调用接口修改用户密码
        UserApi.changePassword(getUserId(),oldPwd,newPwd).a(a_2.a()).a(new d_2<CbResult>() {
            @Override
            public void accept(CbResult cbResult) throws Exception {
                dismissLoadingDialog();
                // Only a result of exactly 1 counts as success; any other value, such as 0, shows
                // the wrong-password message and keeps the screen open for another try.
                if(cbResult.getResult() == 1) {
                    showMsg("修改密码成功");
                    onBackPressed();
                }else{
                    showMsg("密码错误");
                }
            }
        }, new d_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoadingDialog();
                showMsg("修改密码失败");
            }
        });
    }

    /**
     * The checks stop at the first failure, so at most one message appears. If both fields are
     * empty, only the old-password message shows and focus moves to that field. The equality test
     * is case sensitive, so "Abc" and "abc" pass.
     */
    private boolean checkInputs(String oldPwd, String newPwd) {
        boolean info = false;

        if(TextUtils.isEmpty(oldPwd)){
            showMsg("旧密码不能为空");
            oldPwdEdit.requestFocus();
        }else if(TextUtils.isEmpty(newPwd)){
            showMsg("新密码不能为空");
            newPwdEdit.requestFocus();
        }else if(oldPwd.equals(newPwd)){
            showMsg("新、旧密码不能相同");
        }else{
            info = true;
        }
        return info;
    }

    @Override
    protected void initListeners() {
        // This relies on initViews having already bound nicknameEdit.
        nicknameEdit.setText(getUserData().getUser_nickname());
    }

    @Override
    protected void releaseResources() {

    }
}
