/*
 * Shows a paged, pull-to-refresh list of comics for one topic and opens the first chapter of a
 * comic when it is tapped. The topic is read in initData, from saved state or else the launching
 * intent. doBusiness starts an automatic refresh. The refresh and load-more gestures call a lazily
 * built ComicPagedPresenter. The presenter reports back through the ComicDatasView callbacks,
 * which replace or append adapter data and then end whichever refresh animation is running.
 */
package com.beltetec.hddm.comic.mvp.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ComicListAdapter;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.detail.ComicDatasView;
import app.data.detail.ComicPagedPresenter;

import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public class ActivityComicTopic extends BaseComicActivity implements ComicDatasView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ComicListAdapter adapter;

    /**
     * Set only in initData. initView and getListPresenter both dereference it, so they rely on
     * initData having found a topic.
     */
    private CbTopicData topicData;

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_refresh_list;
    }

    @Override
    public void initView(View contentView) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(topicData.getName());
        refreshLayout = findViewById(R.id.srl_refresh);
        // Together these let the next page load on its own when the user reaches the end, even
        // when one page is too short to fill the screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Kept per listener instance, so only the first refresh (the one started by
            // autoRefresh in doBusiness) passes false and every later pull passes true.
            private boolean isFirstLoad = true;

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListPresenter().loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isFirstLoad) {
                    getListPresenter().refresh(false);
                    isFirstLoad = false;
                } else {
                    getListPresenter().refresh(true);
                }

            }
        });

        recyclerView = findViewById(R.id.crv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ComicListAdapter(activity, getComicImageLoader());
        // Forwards every tap to onItemClick; the adapter supplies the view, the item data and its
        // position.
        adapter.setItemClickListener((view, data, position) -> {
            onItemClick(view, data, position);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewListener(View contentView) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        // Reads refreshLayout without a null check, so this relies on initView having already
        // bound it.
        refreshLayout.setPrimaryColors(color, Color.WHITE);

    }

    @Override
    protected void saveExtraState(Bundle save) {
        super.saveExtraState(save);
        // The key must match the two reads in initData, or a recreated activity would come back
        // without its topic.
        save.putParcelable("TOPIC_DATA", topicData);
    }

    @Override
    public boolean initData(Bundle saveInstanceData) {
        // Saved state is checked before the intent, so a recreated activity keeps the topic it was
        // already showing.
        if (saveInstanceData != null) {
            topicData = saveInstanceData.getParcelable("TOPIC_DATA");
        } else {
            topicData = getIntent().getParcelableExtra("TOPIC_DATA");
        }
        if (topicData == null) {
            // 没有话题数据 创建失败
            return false;
        }
        // The base setup runs only once a topic is known.
        return super.initData(saveInstanceData);
    }

    @Override
    public void doBusiness() {
        // This goes through the listener's onRefresh, so the first load takes the isFirstLoad
        // branch.
        refreshLayout.autoRefresh();
    }


    private ComicPagedPresenter listPresenter;

    /**
     * Built on first use and reused afterwards. The numeric topic id is passed as text, so id 42
     * becomes "42". This activity is handed over as the view that receives the results.
     */
    public ComicPagedPresenter getListPresenter() {
        if (listPresenter == null) {
            listPresenter = new ComicPagedPresenter(this, String.valueOf(topicData.getId()));
        }
        return listPresenter;
    }


    /**
     * Checks both states because the callbacks below end a refresh and a load-more alike.
     */
    private void stopRefreshOrLoading() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void loadingDatasError(Throwable error) {
        // On failure the list is left unchanged; the user sees the formatted error and the spinner
        // stops.
        showMessage(ComicFormatter.getErrorMessage(error));
        stopRefreshOrLoading();
    }

    @Override
    public void addDatas(List<ComicObjData> datas) {
        // Appends a further page, whereas resetDatas replaces the whole list after a refresh.
        adapter.addAll(datas, true);
        stopRefreshOrLoading();
    }

    @Override
    public void resetDatas(List<ComicObjData> datas) {
        adapter.setData(datas, true);
        stopRefreshOrLoading();
    }

    private void onItemClick(View view, ComicObjData itemData, int position) {
        // Only the comic id is used; the view and position are ignored.
        Navigator.openFirstChapter(activity, itemData.getId());
    }

}
