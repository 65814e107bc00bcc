/*
 * Shows the stories of one catalog in a three-column grid, with a second grid of recommendations
 * and a New/Hot sort toggle. The catalog comes from saved state or from the intent, and the
 * presenter is built from it, so getPresenter must not run before initData has set it. doBusiness
 * shows a loading overlay and calls reloadCatalog, which requests the first page of the main list
 * and the recommendations. Pull-to-refresh calls reloadCatalog too, and load more calls
 * loadMoreData. The main-list callbacks update the adapter and the tabs, close the refresh
 * indicators and hide the overlay. The recommendation callbacks only touch the recommendation
 * grid.
 */
package com.beltetec.czklibrary.mvp.catalog;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryGridAdapter;
import com.beltetec.czklibrary.data.uidata.UiCatalogData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.mvp.story.list.StoryListModel.SortType;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.decoration.ItemSpaceDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ActivityCatalog extends BaseMainActivity implements CatalogView.ListView<UiStoryData> {

    /**
     * Lazily created with catalogData. uiDestroy clears the field, so a later call creates a new
     * presenter.
     */
    public CatalogPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CatalogPresenter(this, catalogData);
        }
        return presenter;
    }

    private CatalogPresenter presenter;

    private UiCatalogData catalogData;

    @Override
    protected boolean initData(Bundle bundle) {
        if (bundle != null) {
            catalogData = bundle.getParcelable("INTENT_CATALOG_DATA");
        } else {
            catalogData = getIntent().getParcelableExtra("INTENT_CATALOG_DATA");
        }

        if (catalogData == null) {
            return false;
        }

        return super.initData(bundle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_catalog;
    }

    private RecyclerView listView;
    private RecyclerView recommendView;

    private StoryGridAdapter listAdapter;
    private StoryGridAdapter recommendAdapter;

    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // catalogData is known to be non-null here only because initData rejected a missing
        // catalog.
        tvTitle.setText(catalogData.getName());

        listView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // One listener: load more reads the next page, refresh reloads both the main list and the
        // recommendations.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPresenter().loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadCatalog();
            }
        });
        // Auto load-more is off; the listener above still handles both callbacks.
        refreshLayout.setEnableAutoLoadMore(false);
        recommendView = (RecyclerView) findViewById(R.id.rv_recommend);
        listView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recommendView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // 10 dp is converted to pixels for the device density, for example 30 px at density 3, and
        // the same value is used on all four sides for both grids.
        int space = DensityUtil.dp2px(mActivity, 10.0F);
        listView.addItemDecoration(new ItemSpaceDecoration(new Rect(space, space, space, space)));
        recommendView.addItemDecoration(new ItemSpaceDecoration(new Rect(space, space, space, space)));

        // The two adapters differ only in their last argument. Both open the story detail for the
        // tapped item's id.
        listAdapter = new StoryGridAdapter(getApplicationContext(), null, getImageLoader(), -1);
        listAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData data, int position) {
                ActivityNavigator.openStoryDetail(mActivity, data.getId(), false);
            }
        });
        listView.setAdapter(listAdapter);
        recommendAdapter = new StoryGridAdapter(getApplicationContext(), null, getImageLoader(), 3);
        recommendAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData data, int position) {
                ActivityNavigator.openStoryDetail(mActivity, data.getId(), false);
            }
        });
        recommendView.setAdapter(recommendAdapter);


        newTab = (TextView) findViewById(R.id.tv_new);
        hotTab = (TextView) findViewById(R.id.tv_hot);

        // The dark color marks the selected tab and the light one the other tab. updateTabs swaps
        // them between the two views.
        newTabColor = Color.parseColor("#333333");
        hotTabColor =  Color.parseColor("#b8b8b8");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_new).setOnClickListener(this);
        findViewById(R.id.tv_hot).setOnClickListener(this);

    }

    @Override
    protected void applyStatusColor(int statusColor) {
        super.applyStatusColor(statusColor);
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(statusColor, getResources().getColor(R.color.czk_white));
        }
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_new) {
            // The tabs are not restyled here. Their look changes only when resetData arrives after
            // the sort change.
            getPresenter().changeSortType(SortType.NEW);
        } else if (id == R.id.tv_hot) {
            getPresenter().changeSortType(SortType.HOT);
        }
    }

    @Override
    protected void doBusiness() {
        showLoading(true);
        reloadCatalog();
    }

    private void reloadCatalog() {
        // loadData(false) is used both for the first load and for pull-to-refresh. The
        // recommendations are requested separately, and their result does not end the loading
        // state.
        getPresenter().loadData(false);
        getPresenter().loadRecommendData();
    }

    @Override
    protected void uiDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void addData(List<UiStoryData> list) {
        listAdapter.addAll(list, true);
        finishLoadingState();
        // Every main-list callback hides the overlay shown by doBusiness, so it closes on success
        // and on failure alike.
        hideLoading();
    }

    @Override
    public void resetData(List<UiStoryData> list) {
        // Scrolls to the first row before replacing the data, so a new sort or a refresh starts at
        // the top rather than at the old scroll offset.
        listView.scrollToPosition(0);//显示顶部
        listAdapter.setData(list, true);
        // Tab styling follows the sort of the last successful reset. A failed reload leaves the
        // previous tab highlighted.
        updateTabs();
        finishLoadingState();
        hideLoading();
    }

    @Override
    public void resetDataError(String msg) {
        showToast(msg);
        finishLoadingState();
        hideLoading();
    }

    @Override
    public void loadMoreDataError(String msg) {
        showToast(msg);
        finishLoadingState();
        hideLoading();
    }

    TextView newTab;
    TextView hotTab;
    /**
     * Whatever the names suggest, newTabColor is used for the selected tab and hotTabColor for the
     * unselected one.
     */
    int newTabColor;
    int hotTabColor;

    private void updateTabs() {
        // With sort NEW, the New tab is disabled so it cannot be clicked again and takes the dark
        // color, while Hot stays clickable in the light color. HOT gives the mirror image.
        if (getPresenter().getSortType() == SortType.NEW) {
            newTab.setEnabled(false);
            hotTab.setEnabled(true);
            newTab.setTextColor(newTabColor);
            hotTab.setTextColor(hotTabColor);
        } else {
            newTab.setEnabled(true);
            hotTab.setEnabled(false);
            newTab.setTextColor(hotTabColor);
            hotTab.setTextColor(newTabColor);
        }
    }

    private void finishLoadingState() {
        // Guards callbacks that arrive before initViews assigned the layout.
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void resetRecommendData(List<UiStoryData> list) {
        // Replaces the recommendations without touching the refresh indicator or the loading
        // overlay.
        recommendAdapter.setData(list, true);
    }

    @Override
    public void resetRecommendDataError(String msg) {
    }
}
