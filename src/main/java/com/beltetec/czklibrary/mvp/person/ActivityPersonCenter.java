/*
 * Shows the user's personal page: the name as the title, the account balance, a QQ group line and
 * shortcuts to collections, history, the author area, charging, password and profile editing,
 * phone binding and update checks. initViews binds the views and fills the QQ group text from the
 * app config, and initListeners sends every click to onViewClick, which picks an action by view
 * id. refreshLoginState runs on each onResume and after logout, switching between the logged-in
 * and logged-out sets of controls and then refreshing the name and the bind-phone row. The balance
 * is first shown from the UserInfoManager cache, and doBusiness asks the pay presenter for a fresh
 * amount when a user is logged in. The author check behind the user-story entry is guarded by a
 * flag and its subscription is disposed in uiDestroy.
 */
package com.beltetec.czklibrary.mvp.person;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.data.author.cache.AuthorCenter;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.mvp.author.mode.AuthorModePresenter;
import com.beltetec.czklibrary.mvp.pay.BasePayActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.BindPhoneDialog;
import com.beltetec.czklibrary.ui.dialog.EditInfoDialog;
import com.beltetec.czklibrary.ui.dialog.EditPwdDialog;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.utils.text.SpanUtils;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

public class ActivityPersonCenter extends BasePayActivity {

    View ivLogout;
    View llEditPwd;
    TextView tvTitle;
    TextView tvLogout;
    TextView tvLogin;
    TextView tvQqGroup;
    View llCharge;

    TextView tvUserMoneyNum;
    TextView tvCharge;

    TextView tvLoginStatus;

    View llBoundPhone;
    View ivEditInfo;

  @Override
  protected int getLayoutRes() {
    return R.layout.czk_activity_person_center;
  }

  @Override
  protected void initViews() {
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvTitle.setText("");
    tvLogout = (TextView) findViewById(R.id.tv_logout);
    tvLogin = (TextView) findViewById(R.id.tv_login);
    tvLoginStatus = (TextView) findViewById(R.id.tv_login_status);
    tvUserMoneyNum = (TextView) findViewById(R.id.tv_user_money_num);
    tvCharge = (TextView) findViewById(R.id.tv_charge);
    tvQqGroup = (TextView)findViewById(R.id.tv_qq_group);

    llEditPwd = findViewById(R.id.ll_edit_pwd);
    ivLogout = findViewById(R.id.iv_logout);

    ivEditInfo = findViewById(R.id.iv_edit_info);

    llCharge = findViewById(R.id.ll_charge);
    llBoundPhone = findViewById(R.id.ll_bound_phone);



    String qqs = AppConfigManager.getInstance().getConfig().getShare().getQqs();
    // A null QQ value leaves the line blank; otherwise the localized group label is put in front
    // of the configured value.
    String name = qqs==null?"":(getString(R.string.czk_qq_group_name) + qqs);
    tvQqGroup.setText(name);
  }

  @Override
  protected void initListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);

      tvLogin.setOnClickListener(this);
    findViewById(R.id.ll_collect).setOnClickListener(this);
    findViewById(R.id.ll_user_story).setOnClickListener(this);
    findViewById(R.id.ll_history).setOnClickListener(this);

    findViewById(R.id.ll_edit_qq).setOnClickListener(this);
    findViewById(R.id.iv_edit_info).setOnClickListener(this);

    findViewById(R.id.ll_check_update).setOnClickListener(this);

      llEditPwd.setOnClickListener(this);
      tvLogout.setOnClickListener(this);
      ivEditInfo.setOnClickListener(this);

      tvCharge.setOnClickListener(this);
      tvLoginStatus.setOnClickListener(this);

      llBoundPhone.setOnClickListener(this);
  }

  @Override
  protected void onViewClick(View view, int id) {
    if (id == R.id.iv_back) {
      onBackPressed();
    } else if (id == R.id.tv_login){
        openLogin();
    } else if (id == R.id.tv_login_status){
        openAccountStatus();
    }else if (id == R.id.ll_user_story) {
      openUserStory();
    } else if (id == R.id.ll_collect) {
      openCollect();
    } else if (id == R.id.ll_history) {
      openHistory();
    } else if (id == R.id.tv_logout) {
      logout();
    } else if (id == R.id.ll_edit_qq) {
      copyQqGroup();
    } else if (id == R.id.ll_edit_pwd) {
        showEditPwdDialog();
    } else if (id == R.id.iv_edit_info) {
        showEditInfoDialog();
    } else if (id == R.id.tv_charge) {
        openCharge();
    } else if (id == R.id.ll_bound_phone) {
        showBindPhoneDialog();
    } else if (id == R.id.ll_check_update) {
        openCheckUpdate();
    }
  }

  /**
   * Reads the config again at click time, so it copies the current value; when the value is null
   * or empty, nothing is copied and no toast is shown.
   */
  private void copyQqGroup(){
      String qqs = AppConfigManager.getInstance().getConfig().getShare().getQqs();
      if (!TextUtils.isEmpty(qqs)){
          SpanUtils.copyToClipboard(qqs, mActivity);
          showToast(getString(R.string.czk_qq_group_copy_ok));
      }
  }

  /**
   * Set before subscribing and cleared in both the success and error callbacks, so a second tap
   * while the check is pending returns early instead of starting a second request and a second
   * navigation.
   */
  private boolean isRequesting = false;
  private Disposable userStoryDisposable;
  private void openUserStory() {
    if (assertLogin()) {
        if (isRequesting){
            return;
        }

        showLoading(true);
        isRequesting = true;
        // observeOn moves the callbacks to the main thread, because they hide the loading view,
        // show toasts and start activities; the Disposable is kept so uiDestroy can cancel a
        // pending check. Authors go to the author center, and anyone else gets a toast and the
        // become-author page.
        userStoryDisposable = getAuthorModePresenter().checkAuthor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean isAuthor) throws Exception {
                hideLoading();
                if (isAuthor) {
                  ActivityNavigator.openAuthorCenter(mActivity);
                } else {
                  showToast(getString(R.string.czk_please_become_a_author_first));
                  ActivityNavigator.openBecomeAuthor(mActivity, false);
                }
                isRequesting = false;
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  hideLoading();
                  showToast(throwable.getMessage());
                  isRequesting = false;
              }
            });
    }
  }

    /**
     * Looks up the author mode by the current login user id on each call, so the presenter always
     * belongs to whoever is logged in now.
     */
    private AuthorModePresenter getAuthorModePresenter() {
        return AuthorCenter.get().getAuthorMode(getLoginUserId()).getPresenter();
    }

  private void openCheckUpdate() {
      ActivityNavigator.openCheckUpdate(mActivity);
  }

  private void showBindPhoneDialog() {
      // After the dialog confirms, the row's visibility is worked out again, so a phone that was
      // just bound hides the bind-phone row.
      BindPhoneDialog.show(this, new BindPhoneDialog.Callback() {
          @Override
          public void onConfirm(DialogFragment dialogFragment) {
              dialogFragment.dismiss();
              refreshBindPhoneState();
          }
      });
  }

  private void openAccountStatus() {
      ActivityNavigator.openLogin(mActivity);
  }

    @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  private void openCharge() {
      ActivityNavigator.openCharge(mActivity);
  }

  private void showEditInfoDialog() {
      // After a profile edit, only the title name is refreshed; the other controls stay as they
      // are.
      EditInfoDialog.show(this, new EditInfoDialog.Callback() {
          @Override
          public void onConfirm(DialogFragment dialogFragment) {
              dialogFragment.dismiss();
              refreshUserName();

          }
      });
  }

  /**
   * Refreshing here makes the page show the current login state after returning from the login
   * screen or any other page.
   */
  @Override
  protected void onResume() {
    super.onResume();
    refreshLoginState();
  }

  /**
   * Clears the auth state and then redraws at once, so the page switches to the logged-out
   * controls without leaving it.
   */
  private void logout() {
    AuthTokenUtil.logout();
    refreshLoginState();

  }

  private void showEditPwdDialog() {
      EditPwdDialog.show(this, new EditPwdDialog.Callback() {
          @Override
          public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
          }
      });
  }

  /**
   * Protected so subclasses can choose a different set of visible controls. In the logged-in
   * branch the balance comes from the cached amount, so a number appears before doBusiness's query
   * returns; the name and the phone row are refreshed in both branches.
   */
  protected void refreshLoginState() {
    if (isUserLogin()) {
        tvLogin.setVisibility(View.GONE);
        ivLogout.setVisibility(View.GONE);
        tvLoginStatus.setVisibility(View.GONE);

        tvLogout.setVisibility(View.VISIBLE);
        llEditPwd.setVisibility(View.VISIBLE);
        ivEditInfo.setVisibility(View.VISIBLE);

        llCharge.setVisibility(View.VISIBLE);
        queryUserAmountOk(UserInfoManager.getInstance().getUserAmount());

    } else {
        tvLogin.setVisibility(View.VISIBLE);
        ivLogout.setVisibility(View.VISIBLE);
        tvLoginStatus.setVisibility(View.VISIBLE);

        tvLogout.setVisibility(View.GONE);
        llEditPwd.setVisibility(View.GONE);
        ivEditInfo.setVisibility(View.GONE);

        llCharge.setVisibility(View.GONE);
    }
    refreshUserName();

      refreshBindPhoneState();
  }

    /**
     * Also called directly with the cached amount. Joining with an empty string turns the money
     * value into text, and data must not be null.
     */
    @Override
    public void queryUserAmountOk(UiUserAmountData data) {
        tvUserMoneyNum.setText("" + data.getMoney());
    }

    /**
     * Replaces the empty title set in initViews with the name from getUserInfo, whether or not a
     * user is logged in.
     */
    protected void refreshUserName() {
        CbUserInfoData userInfo = getUserInfo();

        tvTitle.setText(userInfo.getName());
    }

    /**
     * The row shows only when a user is logged in, binder data exists and it reports no phone;
     * null binder data or a logged-out state hides it.
     */
    protected void refreshBindPhoneState() {
        if (isUserLogin()) {
            CbBinderData cbBinderData = AuthTokenUtil.getBinderData();
            if (cbBinderData!=null && !cbBinderData.isPhone()){
                llBoundPhone.setVisibility(View.VISIBLE);
            }else{
                llBoundPhone.setVisibility(View.GONE);
            }
        }else{
            llBoundPhone.setVisibility(View.GONE);
        }
    }



  private void openHistory() {
      ActivityNavigator.openHistory(mActivity);
  }

  private void openCollect() {
      ActivityNavigator.openCollect(mActivity);
  }

  private void openLogin() {
      ActivityNavigator.openLogin(mActivity);
  }

  /**
   * Only a logged-in user triggers the balance query; its result comes back through
   * queryUserAmountOk.
   */
  @Override
  protected void doBusiness() {
    if (isUserLogin()) {
      getPayPresenter().queryUserAmount();
    }
  }

  /**
   * Disposing the pending author check stops its callbacks from running against a destroyed
   * activity.
   */
  @Override
  protected void uiDestroy() {
      if (userStoryDisposable != null) {
          userStoryDisposable.dispose();
      }
  }

    /**
     * Re-shows the cached balance when the activity comes back from the stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isUserLogin()){
            queryUserAmountOk(UserInfoManager.getInstance().getUserAmount());
        }
    }
}
