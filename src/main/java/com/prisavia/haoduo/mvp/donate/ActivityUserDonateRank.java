/*
 * Shows a paged list of supporters for one user, whose id comes from saved state or the launching
 * intent and is saved again across recreation. A lazily built presenter, created with that id,
 * feeds resetDatas and addDatas, which replace or append rows in the adapter and stop the refresh
 * indicator. When the id is the logged-in user's own, the support button is hidden and the empty
 * text changes. Otherwise the button opens a support dialog, and a successful support refreshes
 * the list.
 */
package com.prisavia.haoduo.mvp.donate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.app.user.support.UserSupportPresenter;
import com.beltetec.app.base.ResultListView;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;

import app.ui.adapter.UserSupportAdapter;
import app.ui.dialog.profile.SupportDialog;
import app.navigation.AppNavigator;

import java.util.List;

public class ActivityUserDonateRank extends BaseLoadingActivity implements
    ResultListView<UserSupportData> {

  private UserSupportAdapter donateRankAdapter;

  /**
   * User whose supporters are listed. It is assigned only in initData, so the presenter built from
   * it keeps matching it.
   */
  private String requestId;

  private UserSupportPresenter rankPresenter;


  @Override
  public void addDatas(List<UserSupportData> datas) {
    // Appends the delivered rows and then stops the loading indicator.
    donateRankAdapter.addAll(datas, true);
    this.stopRefreshOrLoading();
  }

  @Override
  public void doBusiness() {
    getPresenter().refresh(false);
  }

  /**
   * Built on first use with requestId, so it must not be called before initData has set the id.
   */
  public UserSupportPresenter getPresenter() {
    if (rankPresenter == null) {
      rankPresenter = new UserSupportPresenter(this, requestId);
    }
    return rankPresenter;
  }

  @Override
  public boolean initData(Bundle bundle) {
    // Saved state wins over the intent, so a recreated page keeps the id written by
    // saveExtraState. An empty or missing id makes this return false.
    if (bundle != null) {
      requestId = bundle.getString(ACTIVITY_USER_INFO_REQUEST_ID);
    } else {
      requestId = getIntent().getStringExtra(ACTIVITY_USER_INFO_REQUEST_ID);
    }
    if (TextUtils.isEmpty(requestId)) {
      return false;
    }
    return true;
  }

  @Override
  public void initView(View parentView) {
    super.initView(parentView);
    ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.titlebar));
    ThemeUtils.setStatusBarTransparent(activity);

    TextView tv_title = (TextView) findViewById(R.id.donate_action_title);
    tv_title.setText(R.string.donate_rank_title);

    findViewById(R.id.titlebar).setBackground(null);
    contentContainer.setBackground(null);

    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    //设置adapter
    donateRankAdapter = new UserSupportAdapter(activity, getImageLoader());
    donateRankAdapter.setOnItemClickListener((v,data)->{
      onRankUserClick(v,data);
    });
    recyclerView.setAdapter(donateRankAdapter);
  }

  @Override
  public void initViewListener(View parentView) {
    super.initViewListener(parentView);
    findViewById(R.id.titlebar_back_button).setOnClickListener(this);
    // On one's own list the support button is hidden and gets no click listener.
    if (isMyself()){
      findViewById(R.id.donate_action_rank).setVisibility(View.GONE);
    }else{
      findViewById(R.id.donate_action_rank).setVisibility(View.VISIBLE);
      findViewById(R.id.donate_action_rank).setOnClickListener(this);
    }
    findViewById(R.id.donate_action_send).setOnClickListener(this);
  }

  public boolean isMyself(){
    if (LoginUtil.isLoggedIn()){
      // A logged-out viewer is never treated as the owner.
      return requestId.equals(LoginUtil.getUserId());
    }
    return false;
  }

  @Override
  public void loadMore() {
    getPresenter().loadNextPage();
  }

  @Override
  public void loadingError(Throwable e) {
    showMessage(e.getMessage());
    this.stopRefreshOrLoading();
  }

  @Override
  public void onViewClick(View view, int resId) {
    if (resId == R.id.titlebar_back_button) {
      onBackPressed();
    }else if (resId==R.id.donate_action_rank){
      //赞助榜,显示赞助对话框
      SupportDialog.showSupportDialog(getSupportFragmentManager(), requestId, new SupportDialog.SupportListener() {
        @Override
        public void onSupported(DialogFragment dialog, SupportItem item) {
          // A successful support triggers the layout's auto refresh before the dialog closes.
          refreshLayout.autoRefresh();
          dialog.dismiss();
        }
      });
    }else if (resId==R.id.donate_action_send){
      //用户
      AppNavigator.openUserMessage(activity,requestId);
    }
  }

  private void onRankUserClick(View view, UserSupportData data) {
    // Opens the profile of the supporter in the tapped row.
    AppNavigator.openUserCenterIfValid(activity,data.getUser().getOacg_user_id());
  }

  @Override
  protected void saveExtraState(Bundle outState) {
    super.saveExtraState(outState);
    outState.putString(ACTIVITY_USER_INFO_REQUEST_ID, requestId);
  }

  private static final String ACTIVITY_USER_INFO_REQUEST_ID = "ACTIVITY_USER_INFO_REQUEST_ID";

  @Override
  public void refresh() {
    // Pull-to-refresh reloads through the presenter with true, where the first load in doBusiness
    // passes false.
    getPresenter().refresh(true);
  }

  @Override
  public void resetDatas(List<UserSupportData> datas) {
    // Replaces all rows with the delivered list and then stops the refresh indicator.
    donateRankAdapter.setData(datas, true);
    this.stopRefreshOrLoading();
  }

  @Override
  protected void updateThemeColor() {

  }

  @Override
  protected String getEmptyText() {
    return isMyself()?"去呼叫小伙伴应援你！":"还没有小伙伴应援Ta！";
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_user_donate_rank;
  }
}
