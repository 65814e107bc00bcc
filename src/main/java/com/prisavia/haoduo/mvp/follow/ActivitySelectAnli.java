/*
 * Lets the user pick one person from a followed-users list and returns the choice to the caller. A
 * lazily created UserFollowListPresenter loads the pages: doBusiness refreshes with false, refresh
 * uses true, and loadMore fetches further pages. The presenter answers through resetDatas to
 * replace rows, addDatas to append them, or loadingError. Tapping a row stores its data under USER
 * with RESULT_OK and closes the screen. Callers read the choice back with getResult, and follow
 * results from the presenter update the matching row by id.
 */
package com.prisavia.haoduo.mvp.follow;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.b.a.g.follow.FollowView;
import com.beltetec.b.a.g.follow.UserFollowListPresenter;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

import app.ui.adapter.UserFollowAdapter;

import java.util.List;

public class ActivitySelectAnli extends BaseLoadingActivity implements FollowView<UiUserFollowData> {

    private UserFollowAdapter adapter;

    private UserFollowListPresenter presenter;

    /**
     * Meant for the caller's result handling. It returns the USER parcelable only for RESULT_OK
     * with non-null data, so a cancelled pick gives null.
     */
    public static UiUserFollowData getResult(int resultCode,Intent data){
        if(resultCode==RESULT_OK&&data!=null){
            return data.getParcelableExtra("USER");
        }
        return null;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_layout_select_anli;
    }

    @Override
    public void refresh() {
        getPresenter().refresh(true);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void addDatas(List<UiUserFollowData> list) {
        adapter.addAll(list,true);
        // Each load outcome, success or failure, stops the refresh or loading indicator.
        stopRefreshOrLoading();
    }

    @Override
    public void resetDatas(List<UiUserFollowData> list) {
        adapter.setData(list,true);
        stopRefreshOrLoading();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            // Nulling the field after destroy means a later getPresenter call builds a new
            // presenter.
            presenter = null;
        }
    }

    @Override
    public void followOk(String id, boolean isFollow) {
        adapter.updateFollowState(id,isFollow);
    }

    @Override
    public void loadingError(Throwable e) {
        // Load errors show the message and stop the indicators, while follow errors only show the
        // message.
        showMessage(e.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void followError(Throwable e) {
        // A failed follow leaves the row's follow state unchanged.
        showMessage(e.getMessage());
    }


    @Override
    protected String getEmptyText() {
        return this.getString(R.string.empty_comment);
    }

    @Override
    public void initView(View rootContent) {
        super.initView(rootContent);
        // 标题
        ThemeUtils.applyTheme(activity,findViewById(R.id.select_anli_toolbar_title));

        TextView view = (TextView) findViewById(R.id.s_title);
        view.setText(R.string.select_anli_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new UserFollowAdapter(activity,getImageLoader(),false);
        adapter.setItemClickListener((v, data, i) -> onItemClick(v, data, i));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewListener(View rootView) {
        super.initViewListener(rootView);
        findViewById(R.id.left_button).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.left_button) {
            onBackPressed();
        }
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while a user-triggered refresh passes true.
        getPresenter().refresh(false);
    }

    public UserFollowListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserFollowListPresenter(this);
        }
        return presenter;
    }

    private void onItemClick(View view, final UiUserFollowData data, int position) {
       selectActor(data);
    }

    /**
     * 选择了某个达人
     * @param data 达人信息
     */
    public void selectActor(UiUserFollowData data) {
        // The result is set before closing so the caller receives the chosen user through
        // getResult.
        Intent intent = new Intent();
        intent.putExtra("USER",data);
        setResult(RESULT_OK,intent);
        onBackPressedForResult();
    }

    @Override
    protected void updateThemeColor() {
        ThemeUtils.setStatusBar(activity,0,null);
    }
}
