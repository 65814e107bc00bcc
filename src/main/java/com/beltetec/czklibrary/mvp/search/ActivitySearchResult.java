/*
 * Shows stories matching one keyword in a three-column grid with pull-to-refresh and load-more.
 * The keyword comes from the "INTENT_SEARCH_CONTENT" extra or from saved state, and initData
 * returns false when it is empty. SearchResultPresenter is created lazily with that keyword and is
 * driven by the refresh layout's listeners. It reports back through the ListContract.ListView
 * callbacks, and every one of them ends the refresh or load-more animation. doBusiness starts the
 * first load with autoRefresh. After each successful load, an empty-result hint is shown or hidden
 * based on the presenter's data count.
 */
package com.beltetec.czklibrary.mvp.search;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.lib.util.SpanUtils;
import com.beltetec.czklibrary.view.ErrorView;
import com.beltetec.czklibrary.view.decoration.ItemSpaceDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.library.ui.view.AbstractErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ActivitySearchResult extends BaseMainActivity implements ListContract.ListView<UiStoryData> {

    /**
     * Holds "" until initData runs. The presenter copies this value when it is created, so it must
     * not be built before initData sets the keyword.
     */
    private String keyword = "";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView resultList;
    private StoryAdapter resultAdapter;
    private TextView resultHintView;
    private ErrorView errorView;


    private SearchResultPresenter presenter;
    /**
     * The keyword is passed only at construction, so the presenter keeps the value it saw when
     * first requested.
     */
    public SearchResultPresenter getPresenter(){
        if(presenter==null){
            presenter = new SearchResultPresenter(this,keyword);
        }
        return presenter;
    }


    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // After recreation, the saved state wins over the launching intent. Both use the key
        // written in onSaveInstanceState.
        if(savedInstanceState!=null){
            keyword = savedInstanceState.getString("INTENT_SEARCH_CONTENT");
        }else{
            keyword = getIntent().getStringExtra("INTENT_SEARCH_CONTENT");
        }
        // For a null or empty keyword, this returns false without calling super.initData.
        if(TextUtils.isEmpty(keyword)){
            return false;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key initData reads, so a recreated activity searches the same
        // keyword.
        outState.putString("INTENT_SEARCH_CONTENT", keyword);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_search_result;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(keyword);
        errorView = (ErrorView) findViewById(R.id.error_view);
        // Retry hides the error view and calls autoRefresh, which fires the refresh listener and
        // asks the presenter to load again.
        errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView v, int viewId, View targetView) {
                v.hideErrorView();
                refreshLayout.autoRefresh();
            }
        });

        resultHintView = (TextView) findViewById(R.id.tv_search_result);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srf_list);

//刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both listeners only delegate to the presenter. The spinners they start are
                // stopped by finishRefreshing in the view callbacks below.
                getPresenter().refreshData(true);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPresenter().loadMoreData();
            }
        });


        resultList = (RecyclerView) findViewById(R.id.rv_list);

        resultList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // 10dp is converted to pixels and used for all four sides of the Rect passed to
        // ItemSpaceDecoration.
        int padding = DensityUtil.dp2px(mActivity, 10.0F);

        Rect itemSpace = new Rect(padding, padding, padding, padding);
        resultList.addItemDecoration(new ItemSpaceDecoration(itemSpace));

        // Starts empty and is filled by resetData and addData. Images load through the activity's
        // image loader.
        resultAdapter = new StoryAdapter(getApplicationContext(), null, getImageLoader());
        resultAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View v, UiStoryData data, int position) {
                ActivityNavigator.openStoryDetail(mActivity, data.getId(), false);
            }
        });
        resultList.setAdapter(resultAdapter);

    }

    @Override
    protected void applyStatusColor(int statusColor) {
        super.applyStatusColor(statusColor);
        // A null check is needed because this may run before initViews has assigned refreshLayout.
        // The refresh header then follows the current status colour, with white as the accent.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(statusColor, getResources().getColor(R.color.czk_white));
        }
    }

    /**
     * The empty hint is built from three spans at 13sp. The fixed texts use #333333 and the
     * keyword between them uses #999999, giving 未搜索到"keyword"相关作品.
     */
    private void updateResultHint() {
        int keyColor = Color.parseColor("#333333");
        int searchContent = Color.parseColor("#999999");

        ThemeManager.getInstance().getThemeColor();
        // The count comes from the presenter, not from the adapter.
        int num = getPresenter().getDataCount();

        int textSize = DensityUtil.sp2px(mActivity, 13.0F);
        // Any positive count hides the hint. Zero shows the no-result message.
        if (num > 0) {
            resultHintView.setVisibility(View.GONE);
        } else {
            resultHintView.setVisibility(View.VISIBLE);

            SpannableStringBuilder hintBuilder =
                    SpanUtils.build(SpanUtils.create("未搜索到\"", keyColor, textSize),
                            SpanUtils.create(keyword, searchContent, textSize),
                            SpanUtils.create("\"相关作品", keyColor, textSize)
                    );
            resultHintView.setText(hintBuilder);

        }


    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        // autoRefresh plays the refresh animation and triggers the refresh listener, so the first
        // page loads through the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void uiDestroy() {
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }

    }

    /**
     * Both states are checked because a callback does not know whether a refresh or a load-more
     * triggered it, and either may be running.
     */
    private void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void addData(List<UiStoryData> data) {
        // New items are appended to the existing ones. The hint is recomputed after the adapter
        // changes.
        resultAdapter.addAll(data, true);
        updateResultHint();
        finishRefreshing();
    }

    @Override
    public void resetData(List<UiStoryData> data) {
        // Replaces the whole list and hides any error view left over from an earlier failed
        // refresh.
        resultAdapter.setData(data, true);
        updateResultHint();
        finishRefreshing();
        if (errorView != null) {
            errorView.hideErrorView();
        }
    }

    @Override
    public void resetDataError(String errorMsg) {
        finishRefreshing();
        if (errorView != null) {
            // The error view shows a fixed no-data message instead of errorMsg. Its retry button
            // triggers a refresh.
            errorView.showErrorResource(R.string.czk_error_no_data, true);
        }
    }

    @Override
    public void loadMoreDataError(String errorMsg) {
        finishRefreshing();
        // After a load-more failure, the items already shown stay and only a toast reports the
        // message.
        showToast(errorMsg);
    }
}
