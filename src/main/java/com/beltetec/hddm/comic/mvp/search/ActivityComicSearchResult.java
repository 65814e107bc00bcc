/*
 * Lists the comics found for one keyword, with pull-to-refresh and load-more. initData reads the
 * keyword, doBusiness starts an automatic refresh, and the refresh listener calls the lazily
 * created LabelComicPresenter. That presenter reports back through resetDatas, addDatas or
 * loadingDatasError. Each of those three stops any running refresh or load indicator and rewrites
 * the count line. The keyword is saved under "content" and read back from the saved state when the
 * activity is recreated.
 */
package com.beltetec.hddm.comic.mvp.search;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.detail.ComicListView;
import app.data.detail.LabelComicPresenter;

import java.util.List;

/***
 * Description:漫画搜索结果
 */
public class ActivityComicSearchResult extends BaseComicActivity
        implements ComicListView {

    private RecyclerView resultList;
    private SmartRefreshLayout refreshLayout;
    private ComicListAdapter resultAdapter;

    private TextView countView;

    /**
     * Built with the current keyword, so it must not be created before initData has set keyword.
     */
    private LabelComicPresenter listPresenter;
    private String keyword;

    @Override
    public void addDatas(List<ComicObjData> list) {
        // Appends a loaded page to the list; resetDatas replaces the list instead.
        resultAdapter.addAll(list, true);
        finishRefresh();
        updateCount();
    }

    @Override
    public void doBusiness() {
        // Fires onRefresh in the listener set up in initView, which performs the first load.
        refreshLayout.autoRefresh();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_search_result_list;
    }

    public LabelComicPresenter getListPresenter() {
        if (listPresenter == null) {
            listPresenter = new LabelComicPresenter(this, keyword);
        }
        return listPresenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // A restored activity takes the saved keyword; a fresh one needs a data URI on its intent
        // that carries a "content" query parameter.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("content");
        } else {
            Uri uri = getIntent().getData();
            keyword = uri.getQueryParameter("content");
        }
        // An empty or missing keyword returns false without calling the base method.
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.search_result);

        countView = ((TextView) findViewById(R.id.tv_count));
        refreshLayout = findViewById(R.id.srl_refresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Kept per listener: the first onRefresh call passes false to refresh, and each later
            // one passes true.
            private boolean first = true;

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (first) {
                    // 第一次刷新
                    getListPresenter()
                            .refresh(false);
                    first = false;
                } else {
                    // 刷新
                    getListPresenter()
                            .refresh(true);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 加载更多
                getListPresenter()
                        .loadMore();
            }
        });

        resultList = findViewById(R.id.rv_list);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        resultAdapter = new ComicListAdapter(activity, getComicImageLoader());
        resultAdapter.setItemClickListener((view1, item, pos) ->
                onResultItemClick(view1, item, pos));
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void loadingDatasError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
        finishRefresh();
        updateCount();
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void resetDatas(List<ComicObjData> list) {
        resultAdapter.setData(list, true);
        finishRefresh();
        updateCount();
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        // The refresh header follows the title bar color, with white as its second color.
        refreshLayout.setPrimaryColors(color, Color.WHITE);
    }

    @Override
    protected void saveExtraState(Bundle state) {
        super.saveExtraState(state);
        // Uses the same key that initData reads back.
        state.putString("content", keyword);
    }

    private void onResultItemClick(View view, ComicObjData data, int pos) {
        // 进入漫画
        Navigator.openLastRead(activity, data);
    }

    /**
     * Either indicator may be active, depending on which request finished, so each one is checked
     * and stopped separately.
     */
    private void finishRefresh() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    private void updateCount() {
        // With items shown, the total comes from the presenter's data cache rather than the
        // adapter's item count, so ten items shown of 42 total gives the count "42". With no
        // items, the second template shows only the keyword. Both templates are parsed as HTML.
        if (resultAdapter.getItemCount() > 0) {
            String count = String.valueOf(getListPresenter()
                    .getDataCache()
                    .getTotalElements());
            countView.setText(
                    Html.fromHtml(String.format(getString(R.string.input_search_result1), keyword, count)));
        } else {
            countView.setText(Html.fromHtml(String.format(getString(R.string.input_search_result2), keyword)));
        }
    }

}
