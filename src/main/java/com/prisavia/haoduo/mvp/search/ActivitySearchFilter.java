/*
 * Shows a two-column grid of pictures that match a search filter. At start it reads the saved
 * filter config from ConfigCache and applies it through a SearchPresenter bound to a filter topic.
 * The presenter sends pages back through resetDatas and addDatas, and the refresh and loadMore
 * callbacks drive those loads. Confirming the filter popup applies the new config on this same
 * screen. Each resume after the first asks the presenter to reset its data.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.ui.popwindow.FilterPopWindow;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.SearchPresenter;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.net.NetworkMonitor;

import app.ui.adapter.TopicPicAdapter;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 搜索结果页
 */
public class ActivitySearchFilter extends BaseLoadingActivity implements ListView2<UiPicItemData> {

    private ImageView filterIcon;
    private TopicPicAdapter picAdapter;
    private SearchPresenter picGroupPresenter;


    /**
     * Created once by getCur and shared by the presenter and the picture-click handler, so a
     * detail screen opens inside the same topic the list came from.
     */
    private UiTopicItemData curTopic;
    /**
     * Skips the reload on the first onResume, because doBusiness has already started a load.
     */
    private boolean firstResume = true;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_filter;
    }

    private void applyFilter(CbSearchConfigData data) {

        // Only when applySearchConfig returns true does the grid clear, hide the empty view and
        // start a refresh with no delay; otherwise the current results stay. picAdapter must
        // already exist here, so this runs after initViewListener.
        if (getPicGroupPresenter().applySearchConfig(data)) {
            picAdapter.clearData();
            picAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            refreshLayout.autoRefresh(0);
        }
    }

    private CbSearchConfigData getSearchConfig() {
        return ConfigCache.getInstance().getOptionFilterConfig();
    }


    @Override
    public void doBusiness() {
        applyFilter(getSearchConfig());
    }

    public UiTopicItemData getCur() {
        if (curTopic == null) {
            curTopic = PicCacheManager.createFilterTopic();
        }
        return curTopic;
    }

    public SearchPresenter getPicGroupPresenter() {
        if (picGroupPresenter == null) {
            picGroupPresenter = new SearchPresenter(this, getCur());
        }
        return picGroupPresenter;
    }

    @Override
    public void refresh() {
        // Pull-to-refresh passes true, while onResume passes false.
        getPicGroupPresenter().resetData(true);
    }

    @Override
    public void loadMore() {
        getPicGroupPresenter().loadData();
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        // Appends a page, then stops the loading indicator.
        picAdapter.addAll(datas, true);
        stopRefreshOrLoading();
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        // Replaces all items with the first page.
        picAdapter.setData(datas, true);
        stopRefreshOrLoading();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.filter_result);
        filterIcon = (ImageView) findViewById(R.id.image_arrow);
        // Two columns, the same span count as the first GridSpacingDecoration argument.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, 4, 0, 4);
        recyclerView.addItemDecoration(decoration);


        backImage.bindRecyclerView(recyclerView, 12);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.text_filter).setOnClickListener(this);

        picAdapter = new TopicPicAdapter(activity, null, getImageLoader());
        picAdapter.setItemClickListener((v, data, position) -> onPicClick(v, data, position));

        recyclerView.setAdapter(picAdapter);
    }

    private void onPicClick(View v, UiPicItemData data, int position) {
        AppNavigator.openPicItem(activity, getCur(), data, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later resume calls resetData(false).
        if (!firstResume) {
            getPicGroupPresenter().resetData(false);
        }
        firstResume = false;
    }


    @Override
    public void loadingError(int eventSource, String message) {
        showMessage(message);
        stopRefreshOrLoading();
        onChange(picAdapter);
    }

    @Override
    public void onEmpty() {
        // Chooses the empty-state text by connectivity: a no-results hint when online, a network
        // error when offline.
        if (NetworkMonitor.getInstance().isConnected()) {
            emptyView.setText(R.string.jiazai_empty_hint_zhanwu);
        } else {
            emptyView.setText(R.string.tag_detail_network_error);
        }
    }

    @Override
    public void onViewClick(View v, int id) {

        if (id == R.id.image_back) {
            onBackPressed();
        } else if (id == R.id.text_filter) {
            onFilterClick();
        }
    }

    private void resetArrow() {
        ViewCompat.animate(filterIcon).rotation(0).setDuration(500).start();
    }


    //----------------------------------start----------filter-------------------------
    FilterPopWindow filterPopup;

    private void onFilterClick() {
        if (isLogin()) {
            // The VIP state for logged-in users comes from LoginUtil.checkUserState; guests get
            // false.
            showFilterPopup(LoginUtil.checkUserState());
        } else {
            showFilterPopup(false);
        }
    }


    private void showFilterPopup(boolean isVip) {
        EventTracker.onEvent(activity, "event114", "打开筛选--筛选结果页");
        if (filterPopup == null) {
            filterPopup = FilterPopWindow.create(activity, new FilterPopWindow.OnFilterActionListener() {
                @Override
                public void onConfirm(PopupWindow popup, CbSearchConfigData config) {
                    // Unlike on the category screen, confirming re-filters this screen instead of
                    // opening a new one.
                    applyFilter(config);
                    popup.dismiss();
                }

                @Override
                public void onCancel(PopupWindow popup) {
                    popup.dismiss();
                    EventTracker.onEvent(activity, "event111", "select_pic_mode");
                    AppNavigator.openDonate(activity);
                }
            }, this::resetArrow);
        }

        filterPopup.setFiltered(isVip);
        filterPopup.showAsDropDown(getTitleBarView());

        ViewCompat.animate(filterIcon).rotation(180).setDuration(500).start();
    }


    //----------------------------------end----------filter-------------------------

    @Override
    public void uiDestroy() {

        // The presenter is released and cleared, so a later getPicGroupPresenter call would build
        // a new one.
        if (picGroupPresenter != null) {
            picGroupPresenter.onDestroy();
            picGroupPresenter = null;
        }

    }
}
