/*
 * Recovers lost image collections by checking an account and password with the server, then
 * reloading the user's data. findBackAccount validates both fields, opens a loading dialog and
 * sends the request with the current user id and device id. A result code of 1 chains into the
 * person-center presenter, whose results come back through the PersonCenterView callbacks below.
 * The request's Disposable is kept so releaseResources can cancel it.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.net.api.UserApi;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.data.manager.DataManager;
import com.prisavia.haoduo.data.cbentity.CbResult;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.data.uidata.UiUserData;
import com.prisavia.haoduo.mvp.user.personcenter.PersonCenterContract;
import com.prisavia.haoduo.mvp.user.personcenter.PersonCenterPresenterImpl;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ActivityFindBackInfo extends BaseMainActivity implements PersonCenterContract.PersonCenterView{

    private EditText accountInput, pwdInput;
    private PersonCenterContract.PersonCenterPresenter presenter;
    /**
     * Overwritten on each tap of the find button, so releaseResources disposes only the most
     * recent request.
     */
    private Disposable findBackDisposable;
    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_find_back_account;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("找回丢失图集");
        accountInput = findViewById(R.id.et_account);
        pwdInput = findViewById(R.id.et_pwd);
    }

    @Override
    protected void initData() {
        // The back button id comes from the ad library's R class, and onViewClicked compares
        // against that same class.
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_find).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClicked(View v, int id) {
        if(id == oacg.com.adlib.R.id.iv_back){
            onBackPressed();
        }else if(id == R.id.btn_find){
            findBackAccount();
        }
    }

    @Override
    protected void releaseResources() {
        if(findBackDisposable != null){
            findBackDisposable.dispose();
        }
    }

    private void findBackAccount(){
        String account = accountInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        // The account is checked first, so with both fields empty only the account message appears
        // and no request is sent.
        if(TextUtils.isEmpty(account)){
            showMsg("账号不能为空");
        }else if(TextUtils.isEmpty(password)){
            showMsg("密码不能为空");
        }else {
            String userId = getUserId();
            String deviceId = UserSession.getDeviceId();
            // For codes other than 1 the dialog is closed in the consumers below; for code 1 it
            // stays open until refreshUserInfo or loadError closes it.
            showLoadingDialog(true);
            // Results are switched to the main thread before the consumers run, because they touch
            // the dialog and show messages.
            findBackDisposable = UserApi.requestFindBack(account, password, userId, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CbResult>() {
                                @Override
                                public void accept(CbResult result) throws Exception {
                                    int resultCode = result.getResult();
                                    // Code 1 continues to the presenter, code 2 shows the
                                    // already-recovered message, and any other code shows the
                                    // wrong account or password message.
                                    if(resultCode == 1){
                                        // The user id is passed twice, with a random int from 1 to
                                        // 100; for example Math.random() of 0.4237 gives 0.4237 *
                                        // 100 + 1 = 43.37, truncated to 43.
                                        getPersonCenterPresenter().findBackInfo(getUserId(), getUserId(), (int)(Math.random() * (100 - 1 + 1) + 1));
                                    }else if(resultCode == 2){
                                        dismissLoadingDialog();
                                        showMsg("图集已找回，无法重复操作");
                                    }else {
                                        dismissLoadingDialog();
                                        showMsg("账号或密码错误");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissLoadingDialog();
                                    showMsg("找回失败，请检查网络是否连接正常！");
                                }
                            });
        }
    }

    /**
     * Created on first use and then reused, so no presenter is built until a code 1 result
     * arrives.
     */
    public PersonCenterContract.PersonCenterPresenter getPersonCenterPresenter(){
        if(presenter == null){
            presenter = new PersonCenterPresenterImpl(this);
        }
        return presenter;
    }

    public void editUserInfo(String msg) {

    }

    /**
     * Saves the returned user to UserSession before confirming; this is the only callback that
     * leaves the screen.
     */
    @Override
    public void refreshUserInfo(UiUserData usData) {
        dismissLoadingDialog();
        UserSession.saveUserInfo(usData);
        showMsg("找回成功");
        onBackPressed();
    }

    /**
     * The list callbacks only cache data in DataManager and leave the dialog as it is.
     */
    @Override
    public void refreshUserTopicList(List<UiTopicItemData> cbItem) {
        DataManager.getInstance().saveTopicList(cbItem);
    }

    @Override
    public void refreshUserCollectList(List<UiTopicItemData> cbItems) {
        DataManager.getInstance().saveCollectList(cbItems);
    }

    @Override
    public void loadError(String msg) {
        dismissLoadingDialog();
        showMsg(msg);
    }
}
