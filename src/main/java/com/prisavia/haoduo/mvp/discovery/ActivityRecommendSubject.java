/*
 * Shows one topic's links in a two-column grid and opens a link when its item is tapped. The topic
 * id and title come from the saved state bundle or, on first start, from the launching intent. The
 * presenter is created lazily with that id, so initData must run before any load. doBusiness
 * starts the first load, refresh reloads and loadMore pages on. The presenter answers through
 * resetDatas, addDatas or loadingError, and each of these stops the refresh or loading indicator.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.base.app.repository.recommend.TrendLinkPresenter;
import com.beltetec.base.core.presenter.list.ListView2;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.librarytheme.ThemeUtils;

import app.ui.adapter.TrendLinkAdapter;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 推荐专题界面
 */
public class ActivityRecommendSubject extends BaseLoadingActivity implements ListView2<TrendLinkData> {

    /**
     * Created on the first getPresenter call and then reused; it keeps the topicId that was set at
     * that moment.
     */
    private TrendLinkPresenter presenter;
    private String topicId;
    private String title;
    private TrendLinkAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recommend_subject;
    }


    /**
     * The position argument is unused; only the item data decides where to navigate.
     */
    private void onItemClick(View view, TrendLinkData data, int position){
        AppNavigator.openTrendLink(activity,data);
    }
    @Override
    public void addDatas(List<TrendLinkData> datas) {
        // Appends a page to the grid, passing the same adapter flag that resetDatas passes.
        adapter.addAll(datas,true);
        stopRefreshOrLoading();
    }

    @Override
    public void doBusiness() {
         // The first load passes false while refresh passes true; what the flag means is up to the
         // presenter.
         getPresenter().reloadLinks(false);
    }

    public TrendLinkPresenter getPresenter(){
        if(presenter==null){
            presenter=new TrendLinkPresenter(topicId,this);
        }
        return presenter;
    }

    @Override
    public boolean initData(Bundle data) {
        // A restored bundle wins over the intent, so the topic survives recreation. Returning
        // false reports that no topic id was found, whether it was null or empty.
        if (data != null) {
            topicId=data.getString("id");
            title=data.getString("text");
        } else {
            topicId = getIntent().getStringExtra("id");
            title=getIntent().getStringExtra("text");
        }
        return !TextUtils.isEmpty(topicId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView)findViewById(R.id.textTitle)).setText(title==null?"专题":title);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        // Cell spacing is converted from dp to pixels and passed as left 8, top 14, right 8 and
        // bottom 3 dp.
        int hSpace=DimenUtils.dp2px(activity,8.0F);
        int vSpace=DimenUtils.dp2px(activity,14.0F);
        int bottom=DimenUtils.dp2px(activity,3.0F);
        SpacingDecoration decoration=new SpacingDecoration(new Rect(hSpace,vSpace,hSpace,bottom));
        recyclerView.addItemDecoration(decoration);
        adapter=new TrendLinkAdapter(activity,getImageLoader());
        // Clicks go through onItemClick, which ignores the position.
        adapter.setItemClickListener((view2, data, position) -> onItemClick(view2,data,position));
        recyclerView.setAdapter(adapter);
        ThemeUtils.setStatusBar(activity,0,findViewById(R.id.titleBar));
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void loadMore() {
        // Paging goes through refreshLinks, while pull-to-refresh uses reloadLinks(true).
        getPresenter().refreshLinks();
    }

    @Override
    public void loadingError(Throwable throwable) {
        // The stack trace goes to the log and only the message text is shown; stopping the
        // indicator lets the user try again.
        throwable.printStackTrace();
        showMessage(throwable.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void onViewClick(View view, int id) {
            if (id == R.id.imgBack) {
                onBackPressed();
            }
    }

    /**
     * The base state is saved along with topicId and title, so a restore keeps the same topic.
     */
    @Override
    protected void saveExtraState(Bundle bundle) {
        super.saveExtraState(bundle);
        bundle.putString("id", topicId);
        bundle.putString("text", title);
    }

    @Override
    public void refresh() {
        getPresenter().reloadLinks(true);
    }

    @Override
    public void resetDatas(List<TrendLinkData> items) {
        adapter.setData(items,true);
        stopRefreshOrLoading();
    }
}
