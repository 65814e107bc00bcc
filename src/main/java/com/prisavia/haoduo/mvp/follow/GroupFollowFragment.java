/*
 * Shows a paged, pull-to-refresh list of users for a group id, backed by a FollowStatusPresenter,
 * with a follow toggle and an avatar link on each row. newInstance puts the id into the arguments,
 * and getPresenter builds the presenter from it the first time it is needed. doBusiness, refresh
 * and load-more drive the presenter, and its FollowView callbacks replace or extend the adapter's
 * rows. Each full reset writes the presenter's total to tab 1 of the host activity.
 */
package com.prisavia.haoduo.mvp.follow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.TopicTabListener;
import com.beltetec.b.a.g.follow.FollowStatusPresenter;
import com.beltetec.b.a.g.follow.FollowView;
import com.beltetec.b.a.g.follow.UserFollowListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

import app.ui.adapter.UserFollowAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 关注列表
 */
public class GroupFollowFragment extends RefreshListFragment implements FollowView<UiUserFollowData> {

    /**
     * Needs the arguments set by newInstance; a fragment built with the plain constructor has no
     * bundle to read.
     */
    private String getGroupUid() {
        return getArguments().getString("FRAGMENT_GROUP_UID");
    }

    public static GroupFollowFragment newInstance(String userId) {
        GroupFollowFragment fragment = new GroupFollowFragment();
        fragment.setArgs(userId);
        return fragment;
    }

    private void setArgs(String userId) {
        Bundle b = new Bundle();
        b.putString("FRAGMENT_GROUP_UID", userId);
        setArguments(b);
    }


    /**
     * Created lazily from the group id and released in uiDestroy. Setting it to null lets a fresh
     * presenter replace a destroyed one.
     */
    private UserFollowListPresenter presenter;
    private UserFollowAdapter adapter;


    @Override
    protected String getEmptyHint() {
        return getString(R.string.follow_my_record_empty_hint);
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
     * The presenter is tied to the group id read once when it is built; changing the arguments
     * later does not affect an existing presenter.
     */
    public UserFollowListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FollowStatusPresenter(this, getGroupUid());
        }
        return presenter;
    }


    /**
     * The tab index here is 1. The count is only shown when the activity implements
     * TopicTabListener.
     */
    public void updateTabCount(int count) {
        FragmentActivity act = getActivity();
        if (act != null && act instanceof TopicTabListener) {
            ((TopicTabListener) act).setTab(1, count);
        }

    }

    @Override
    public void addDatas(List<UiUserFollowData> datas) {
        // Adds a page after the current rows without touching the tab count.
        adapter.addAll(datas, true);
        finishRefreshing();
    }


    @Override
    public void doBusiness() {
        // false separates this first load from a user-started pull-to-refresh, which passes true.
        getPresenter().refresh(false);
    }

    @Override
    public void followError(Throwable ex) {
        showMessage(ex.getMessage());
    }

    @Override
    public void followOk(String userId, boolean isFollow) {
        // Updates just the row for userId after the presenter confirms the follow change; a
        // failure only shows a message.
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
                // Guests cannot follow from this list. The flag passed is true exactly when the
                // friend type is 3.
                if (isLoggedIn()) {
                    getPresenter().follow(data.getUserId(),
                            data.getFriendType() == 3);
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
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<UiUserFollowData> datas) {
        // Replaces all rows, then shows the presenter's total on the tab before stopping the
        // indicator.
        adapter.setData(datas, true);
        updateTabCount(getPresenter().getTotalElements());
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Destroys the presenter and clears it so no callbacks reach a view that is going away.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

}
