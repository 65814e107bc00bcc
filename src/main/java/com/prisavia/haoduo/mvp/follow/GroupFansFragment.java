/*
 * Shows a paged, pull-to-refresh list of users for a group id, where each row has a follow button
 * and an avatar that opens that user's page. The id goes from newInstance into the fragment
 * arguments and then into a presenter that is built lazily. doBusiness starts the first load, and
 * pull-to-refresh and load-more go to the same presenter. The presenter answers through the
 * FollowView callbacks, which fill the adapter and stop the refresh indicator. A full reset also
 * sends the presenter's total to tab 0 of the host activity.
 */
package com.prisavia.haoduo.mvp.follow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.TopicTabListener;
import com.beltetec.b.a.g.follow.FollowView;
import com.beltetec.b.a.g.follow.OtherFollowPresenter;
import com.beltetec.b.a.g.follow.UserFollowListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

import app.ui.adapter.UserFollowAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 粉丝列表
 */
public class GroupFansFragment extends RefreshListFragment implements FollowView<UiUserFollowData> {


    /**
     * Reads the id that setArgs stored. The fragment must be created through newInstance, or the
     * arguments bundle this reads was never set.
     */
    private String getGroupUid() {
        return getArguments().getString("FRAGMENT_GROUP_UID");
    }

    public static GroupFansFragment newInstance(String userId) {
        GroupFansFragment fragment = new GroupFansFragment();
        fragment.setArgs(userId);
        return fragment;
    }

    /**
     * The id is kept in the arguments bundle, which Android keeps when it recreates the fragment,
     * rather than in a plain field that would be lost.
     */
    private void setArgs(String userId) {
        Bundle b = new Bundle();
        b.putString("FRAGMENT_GROUP_UID", userId);
        setArguments(b);
    }


    /**
     * Built on the first getPresenter call and set back to null in uiDestroy, so a later call
     * builds a new presenter instead of reusing a destroyed one.
     */
    private UserFollowListPresenter presenter;
    private UserFollowAdapter adapter;

    @Override
    protected String getEmptyHint() {
        return getString(R.string.follow_other_record_empty_hint);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh(true);
    }


    /**
     * This list builds an OtherFollowPresenter for the group id; the tab index reported in
     * updateTabCount is 0.
     */
    public UserFollowListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new OtherFollowPresenter(this, getGroupUid());
        }
        return presenter;
    }


    /**
     * Does nothing when the host activity does not implement TopicTabListener, so the fragment can
     * also sit in screens without tabs.
     */
    public void updateTabCount(int count) {
        FragmentActivity act = getActivity();
        if (act != null && act instanceof TopicTabListener) {
            ((TopicTabListener) act).setTab(0, count);
        }
    }

    @Override
    public void addDatas(List<UiUserFollowData> datas) {
        // Appends the next page; the tab count is updated only on a full reset, never here.
        adapter.addAll(datas, true);
        finishRefreshing();
    }


    @Override
    public void doBusiness() {
        getPresenter().refresh(false);
    }

    @Override
    public void followError(Throwable ex) {
        showMessage(ex.getMessage());
    }

    @Override
    public void followOk(String userId, boolean isFollow) {
        adapter.updateFollowState(userId, isFollow);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserFollowAdapter(getContext(), getImageLoader());
        adapter.setListener(new UserFollowAdapter.FollowListener<UiUserFollowData>() {

            @Override
            public void onFollowClick(UiUserFollowData data) {
                // Clicks are ignored when the user is not logged in. The second argument is true
                // only when the row's friend type equals 3.
                if (isLoggedIn()) {
                    getPresenter().follow(data.getUserId(), data.getFriendType() == 3);
                }
            }

            @Override
            public void onAvatarClick(UiUserFollowData data) {
                AppNavigator.openOtherUserCenter(getContext(), data.getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(Throwable ex) {
        showMessage(ex.getMessage());
        // The refresh or load-more indicator is stopped on failure too; otherwise it would keep
        // spinning after the error message.
        finishRefreshing();
    }


    @Override
    public void resetDatas(List<UiUserFollowData> datas) {
        adapter.setData(datas, true);
        // The count comes from the presenter's getTotalElements, not from the size of the list
        // passed in.
        updateTabCount(getPresenter().getTotalElements());
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The null check is needed because the presenter may never have been built if no load was
        // started.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
