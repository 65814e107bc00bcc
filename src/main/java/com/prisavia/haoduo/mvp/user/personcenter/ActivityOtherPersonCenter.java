/*
 * Shows another user's profile page: a name and head image marked by VIP status, above a
 * two-column grid that holds two data sets, collected items and created topics. initData takes the
 * user id from saved state or the launching intent. Each of the three presenters is created lazily
 * on first use with that id, so the id must be set before any presenter getter runs. doBusiness
 * asks for user info and VIP status, and refresh reloads both grid sets; the presenters answer
 * through the view callbacks below. uiDestroy destroys each presenter and nulls it, so a later
 * getter call would build a new one.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.adapter.TopicGridAdapter;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.ui.launcher.ActivityLauncher;
import com.jaeger.library.StatusBarUtil;
import com.beltetec.haoduo.request.presenter.UserCollectBasePresenter;
import com.beltetec.haoduo.request.presenter.UserCollectContract;
import com.beltetec.haoduo.request.presenter.UserTopicBasePresenter;
import com.beltetec.haoduo.request.presenter.UserTopicContract;
import com.beltetec.haoduo.request.presenter.user.PersonCenterContract;
import com.beltetec.haoduo.request.presenter.user.PersonCenterPresenter;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.data.uidata.UiUserData;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.net.NetworkManager;
import com.beltetec.lib.view.DrawableTextView;

import java.util.List;

/**
 * 别人的个人主页
 */
public class ActivityOtherPersonCenter extends BaseLoadingActivity
        implements UserCollectContract.CollectView
        , UserTopicContract.TopicView, PersonCenterContract.PersonCenterView {
    private CoverHeadImageView coverHeadImage;
    private DrawableTextView nameView;


    /**
     * Left null until its getter is first called; uiDestroy resets it to null.
     */
    private PersonCenterPresenter personCenterPresenter;
    private UserCollectBasePresenter userCollectPresenter;
    private UserTopicBasePresenter userTopicPresenter;
    /**
     * Read in initData and written back in saveState under the same key, so both must use the same
     * string.
     */
    private String userId;

    private TopicGridAdapter adapter;

    /**
     * Each presenter is checked for null first, because one that was never requested was never
     * created.
     */
    @Override
    public void uiDestroy() {
        if (personCenterPresenter != null) {
            personCenterPresenter.destroy();
            personCenterPresenter = null;
        }
        if (userCollectPresenter != null) {
            userCollectPresenter.destroy();
            userCollectPresenter = null;
        }
        if (userTopicPresenter != null) {
            userTopicPresenter.destroy();
            userTopicPresenter = null;
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        StatusBarUtil.a(mActivity, 0, null);
    }

    @Override
    protected void applyHeaderColor(int color) {
        View header = getHeaderView();
        if (header != null) {
            header.setBackgroundColor(color);
        }
        onRefreshHeaderChange(color);
    }

    @Override
    public void onRefreshHeaderChange(int color) {
        if (refreshLayout != null) {
            // Builds a two-element array with the root background color first and the given header
            // color second.
            refreshLayout.a(new int[]{getResources().getColor(R.color.root_bg), color});
        }
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("ACTIVITY_USER_INFO_REQUEST_ID");
        } else userId = getIntent().getStringExtra("ACTIVITY_USER_INFO_REQUEST_ID");
        // Returns false when the id is null or empty.
        return !TextUtils.isEmpty(userId);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("ACTIVITY_USER_INFO_REQUEST_ID", userId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.root_bg));
        coverHeadImage= (CoverHeadImageView) findViewById(com.prisavia.everyimage.R.id.civ_user_header);
        nameView= (DrawableTextView) findViewById(com.prisavia.everyimage.R.id.dtv_user_name);
        // Two columns, with a 6 dp item margin converted to pixels on the next line.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        int margin = com.beltetec.base.utils.base.DisplayUtils.dp2px(mActivity, 6);
        adapter = new TopicGridAdapter(mActivity, getImageLoader(), margin);
        adapter.setOnItemClickListener((view1, topic, layoutPosition) -> {
            // Taps on items whose data is null are ignored.
            if (topic.getData() != null) {
                ActivityLauncher.startTopic(mActivity, topic.getData());
            }
        });
        adapter.setOnTopicClickListener(new TopicGridAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(TopicGridAdapter.Topic item) {
                // Opens the group screen for the same user this page shows, passing the tapped
                // item's type.
                ActivityLauncher.startOtherPersonGroup(ActivityOtherPersonCenter.this.mActivity, item.getType(), userId, 2);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.a(false);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void refresh() {
        // Both sets are reloaded. Each reset callback calls stopRefreshOrLoading, so the first
        // reply to arrive ends it.
        getUserTopicBasePresenter().loadData(true);
        getUserCollectBasePresenter().loadData(true);
    }

    @Override
    public void addCollectDatas(List<UiTopicItemData> list) {

    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> list) {

    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void loadMore() {

    }

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.hd_activity_other_person_center;
    }


    @Override
    public void doBusiness() {
        // User info and VIP status are requested separately and arrive through separate callbacks.
        getPersonCenterPresenter().getUserInfo(false);
        getPersonCenterPresenter().getVipStatus();
        refreshLayout.p();
    }

    @Override//个人信息
    public void refreshUserInfo(UiUserData userInfo) {
        nameView.setText(userInfo.getUser_nickname());
        getImageLoader().loadHeadImage(userInfo.getUser_pic(),coverHeadImage);
    }

    @Override
    public void refreshUserInfoError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void getVipStatus(boolean vipStatus) {
        applyVipStatus(vipStatus);
    }

    @Override
    public void getVipStatusError(Throwable e) {
        // A failed VIP lookup is shown the same as a non-VIP user.
        applyVipStatus(false);
    }

    /**
     * The name icon and the head cover are switched together so the two marks always agree.
     */
    private void applyVipStatus(boolean vipStatus) {
        nameView.setIconEnable(vipStatus);
        coverHeadImage.setCover(vipStatus);
    }

    @Override
    public void loadError(String message) {
        showToast(message);
    }

    /**
     * The presenter captures userId when it is built, so a later change to userId does not reach
     * an existing presenter.
     */
    public PersonCenterPresenter getPersonCenterPresenter() {
        if (personCenterPresenter == null) {
            personCenterPresenter = new PersonCenterPresenter(this, userId);
        }
        return personCenterPresenter;
    }

    public UserCollectBasePresenter getUserCollectBasePresenter() {
        if (userCollectPresenter == null) {
            userCollectPresenter = new UserCollectBasePresenter(this, userId);
        }
        return userCollectPresenter;
    }

    @Override
    public void resetCollectDatas(List<UiTopicItemData> datas) {
        // Collections go into adapter slot 1 and topics into slot 2, so each reply replaces only
        // its own set.
        adapter.setData(1,datas, true);
        stopRefreshOrLoading();
        refreshLayout.b(false);
    }

    @Override
    public void getCollectDatasError(Throwable e) {
        // The adapter's data is not touched here, so items that were already shown remain.
        onChange(adapter);
    }

    public UserTopicBasePresenter getUserTopicBasePresenter() {
        if (userTopicPresenter == null) {
            userTopicPresenter = new UserTopicBasePresenter(this, userId);
        }
        return userTopicPresenter;
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> datas) {
        adapter.setData(2,datas, true);
        stopRefreshOrLoading();
        refreshLayout.b(false);
    }

    @Override
    public void getTopicDatasError(Throwable e) {
        onChange(adapter);
    }


    @Override
    public void onEmpty() {
        // With a connection the empty grid gets a friendly message; without one it shows the
        // disconnect text.
        if(NetworkManager.getInstance().isConnected()) {
            emptyView.setText("这位小主有点懒 ^v^");
        }else emptyView.setText(com.prisavia.everyimage.R.string.network_disconnect);
    }

}
