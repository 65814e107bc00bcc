/*
 * Lists users ranked by one sort key, which is kept in the fragment arguments, in a single
 * refresh-only list. newInstance stores the key, and getSort reads it back for both the presenter
 * and the adapter, falling back to SORT_FANS when the key is absent. Load-more is turned off and
 * onLoadMore does nothing, so each presenter answer through showDatas replaces the whole list.
 */
package com.prisavia.haoduo.mvp.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.app.user.support.UserInfoPresenter;
import com.beltetec.presenter.ListView3;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;

import app.ui.adapter.UserListAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class SearchUserFragment extends RefreshListFragment implements ListView3<UserInfoData> {
    public static String SORT_FANS="fans";
    public static String SORT_HOTS="hots";
    public static String SORT_SUPPORTS="supports";

    private UserListAdapter adapter;
    private UserInfoPresenter presenter;

    public static SearchUserFragment newInstance(String sort){
        SearchUserFragment searchUserFragment=new SearchUserFragment();
        searchUserFragment.setSort(sort);
        return searchUserFragment;
    }
    /**
     * getArguments() is used without a null check, so instances must come from newInstance or
     * otherwise have their arguments set.
     */
    private String getSort(){
        return getArguments().getString("sort",SORT_FANS);
    }

    private void onUserClick(View v, UserInfoData data){
        // Passes the user's id to openUserCenterIfValid, which decides what counts as valid.
        AppNavigator.openUserCenterIfValid(getContext(),data.getOacg_user_id());
    }
    private void setSort(String sort){
        Bundle bundle=new Bundle();
        bundle.putString("sort",sort);
        setArguments(bundle);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getPresenter().refresh(true);
    }

    @Override
    protected String getEmptyHint() {
        return "金榜无人\n你会不会是第一个^v^";
    }

    public UserInfoPresenter getPresenter() {
        if(presenter==null){
            presenter=new UserInfoPresenter(this,getSort());
        }
        return presenter;
    }
    @Override
    public void doBusiness() {
        getPresenter().refresh(false);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        container.setBackground(null);
        // This pairs with the empty onLoadMore, so only pull-to-refresh reloads.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new UserListAdapter(getContext(),getImageLoader(),getSort());
        adapter.setClickListener((v1, data) -> onUserClick(v1,data));
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void loadingError(Throwable e) {
        showToast(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void showDatas(List<UserInfoData> datas) {
        adapter.setData(datas,true);
        finishRefreshing();
    }

}
