/*
 * Shows a refreshable list of users in a follow relation, with follow toggling, backed by a lazily
 * created DefaultFollowPresenter. doBusiness refreshes with false, pull-to-refresh with true, and
 * load-more fetches further pages. resetDatas replaces the rows and pushes the presenter's total
 * to tab 1 of a host that implements TopicTabListener, while addDatas only appends. Follow results
 * update the matching row by user id, and avatar taps open that user's center.
 */
package com.prisavia.haoduo.mvp.follow;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.TopicTabListener;
import com.beltetec.b.a.g.follow.DefaultFollowPresenter;
import com.beltetec.b.a.g.follow.FollowView;
import com.beltetec.b.a.g.follow.UserFollowListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

import app.ui.adapter.UserFollowAdapter;
import app.navigation.AppNavigator;
import app.ui.base.RefreshListFragment;

import java.util.List;

public class UserFollowFragment extends RefreshListFragment implements FollowView<UiUserFollowData> {

    private UserFollowAdapter adapter;
    private UserFollowListPresenter presenter;

    @Override
    protected String getEmptyHint() {
        return getString(R.string.empty_follow);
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
            presenter = new DefaultFollowPresenter(this);
        }
        return presenter;
    }

    /**
     * 设置count 到tab
     *
     * @param count count
     */
    public void updateTabCount(int count){
        FragmentActivity activity = getActivity();
        // Only a host implementing TopicTabListener receives the count. In
        // ActivityMyFollowerOrFollowing this fragment is page 1, so index 1 matches its tab.
        if(activity!=null&&activity instanceof TopicTabListener){
            ((TopicTabListener) activity).setTab(1,count);
        }
    }

    @Override
    public void addDatas(List<UiUserFollowData> list) {
        adapter.addAll(list,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        getPresenter().refresh(false);
    }

    @Override
    public void followError(Throwable e) {
        showMessage(e.getMessage());
    }

    @Override
    public void followOk(String id, boolean isFollow) {
        adapter.updateFollowState(id, isFollow);
    }

    @Override
    public void initView(View rootContent) {
        super.initView(rootContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserFollowAdapter(getContext(),getImageLoader());
        adapter.setListener(new UserFollowAdapter.FollowListener<UiUserFollowData>() {
            @Override
            public void onFollowClick(UiUserFollowData data) {
                // The flag sent is true only when getFriendType returns 3. What the flag does is
                // decided by the presenter.
                boolean isFollow = data.getFriendType()==3;
                getPresenter().follow(data.getUserId(), isFollow);
            }

            @Override
            public void onAvatarClick(UiUserFollowData data) {
                AppNavigator.openOtherUserCenter(getContext(),data.getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(Throwable e) {
        showMessage(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<UiUserFollowData> list) {
        adapter.setData(list,true);
        // 设置count
        updateTabCount(getPresenter().getTotalElements());
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            // Nulling the field after destroy means a later getPresenter call creates a new
            // presenter.
            presenter.onDestroy();
            presenter = null;
        }
    }

}
