/*
 * Lists users in a paged, pull-to-refresh list backed by a UserFollowListPresenter that takes no
 * user or group id. getPresenter builds it lazily, and doBusiness, refresh and load-more forward
 * to it. The FollowView callbacks fill or extend the adapter, update one row's follow state, or
 * show errors. A full reset writes the presenter's total to tab 0 of a TopicTabListener host.
 */
package com.prisavia.haoduo.mvp.follow;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.TopicTabListener;
import com.beltetec.b.a.g.follow.FollowView;
import com.beltetec.b.a.g.follow.UserFollowListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

import app.ui.adapter.UserFollowAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 粉丝列表
 */
public class UserFollowFragment2 extends RefreshListFragment
        implements FollowView<UiUserFollowData> {


    /**
     * Built on first use and set to null in uiDestroy, so any later getPresenter call creates a
     * new instance.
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


    public UserFollowListPresenter getPresenter() {
        if (presenter == null) {
            // Only the view is passed, so this presenter's list does not depend on fragment
            // arguments.
            presenter = new UserFollowListPresenter(this);
        }
        return presenter;
    }


    /**
     * Tab 0 is updated only when the host activity implements TopicTabListener.
     */
    public void updateTabCount(int count) {
        FragmentActivity act = getActivity();
        if (act != null && act instanceof TopicTabListener) {
            ((TopicTabListener) act).setTab(0, count);
        }
    }

    @Override
    public void addDatas(List<UiUserFollowData> datas) {
        // Appends a page; the tab count changes only in resetDatas.
        adapter.addAll(datas, true);
        finishRefreshing();
    }


    @Override
    public void doBusiness() {
        // Starts the first load with false, while pull-to-refresh passes true.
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
                // The follow request goes straight to the presenter with no login check. The flag
                // is true only when the friend type is 3.
                getPresenter().follow(data.getUserId(), data.getFriendType() == 3);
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
        // Stops the indicator even on failure, so the list does not stay in a loading state.
        finishRefreshing();
    }


    @Override
    public void resetDatas(List<UiUserFollowData> datas) {
        adapter.setData(datas, true);
        // Takes the total from the presenter rather than counting the rows just received.
        updateTabCount(getPresenter().getTotalElements());
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The null check covers a fragment that never started a load. Clearing the field keeps a
        // destroyed presenter from being reused.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
