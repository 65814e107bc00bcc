/*
 * Shows a category screen that lists tag groups in a vertical list, with a 10-column grid of quick
 * labels above it. The presenter is started in doBusiness and returns its data through resetData,
 * which fills both adapters. Scrolling the list highlights the label of the first visible group,
 * and tapping a label scrolls the list to that group. The filter button opens a dropdown popup
 * whose confirm opens the filter-search screen and whose cancel opens the donate screen.
 * initViewListener uses the recyclers found in initView, so it must run after initView.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.ui.popwindow.FilterPopWindow;
import com.beltetec.presenter.TagDetailPresenter;
import com.beltetec.presenter.TagDetailView;
import com.beltetec.presenter.TagReloadView;
import com.beltetec.presenter.VipCardPresenter;
import com.beltetec.presenter.VipCardView;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;

import app.main.ui.adapter.CategoryLabelAdapter;
import app.ui.adapter.TagAdapter;
import app.navigation.AppNavigator;

import java.util.List;

public class ActivityCatelog extends BaseHdMainActivity implements TagDetailView, VipCardView {

    /**
     * Created lazily by getPresenter as a TagDetailPresenter with this activity as its view; here
     * only reload is called on it.
     */
    private TagReloadView presenter;

    /**
     * Created only when a logged-in user opens the filter, then cleared in uiDestroy so a later
     * call would make a new one.
     */
    private VipCardPresenter userVipPresenter;

    private TagAdapter tagAdapter;
    private CategoryLabelAdapter labelAdapter;

    private RecyclerView gridRecycler;
    private RecyclerView listRecycler;

    private ImageView arrowIcon;
    private FilterPopWindow filterPopup;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_catelog;
    }

    @Override
    public void doBusiness() {

        // The result arrives asynchronously through resetData, or through loadError on failure.
        getPresenter().reload();
    }

    public TagReloadView getPresenter() {
        if (presenter == null) {
            presenter = new TagDetailPresenter(this);
        }
        return presenter;
    }

    public VipCardPresenter getUserVipPresenter() {
        if (userVipPresenter == null) {
            userVipPresenter = new VipCardPresenter(this);
        }
        return userVipPresenter;
    }


    @Override
    public void initView(View view) {
        arrowIcon = (ImageView) findViewById(R.id.image_arrow);
        gridRecycler = (RecyclerView) findViewById(R.id.recycler_view_grid);
        listRecycler = (RecyclerView) findViewById(R.id.recycler_view);

        // Quick labels are laid out 10 per row.
        gridRecycler.setLayoutManager(new GridLayoutManager(activity, 10));
        listRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.button_search_localpic).setOnClickListener(this);
        findViewById(R.id.text_search).setOnClickListener(this);
        findViewById(R.id.text_filter).setOnClickListener(this);

        labelAdapter = new CategoryLabelAdapter(activity);
        labelAdapter.setItemClickListener((v, label, position) -> scrollToLabel(v, label, position));
        gridRecycler.setAdapter(labelAdapter);

        tagAdapter = new TagAdapter(activity, getImageLoader());
        tagAdapter.setOnTagClickListener((v, label, data) -> onTagClick(v, label, data));
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The layout manager is cached on the first scroll callback; lastPosition starts at -1
            // so that the first callback always syncs the label.
            LinearLayoutManager layoutManager = null;
            private int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }

                // The label grid is updated only when the first visible row changes, so scrolling
                // within one row does no adapter work.
                int fistPosition = layoutManager.findFirstVisibleItemPosition();

                if (fistPosition != lastPosition) {
                    lastPosition = fistPosition;
                    // Rows that have no item are skipped by the null check before selecting their
                    // title.
                    TagAdapter.TagRowItem item = tagAdapter.getItem(lastPosition);
                    if (item != null) {
                        labelAdapter.selectLabel(item.getTitle());
                    }
                }
            }
        });
        // The adapter is set after the scroll listener is added.
        listRecycler.setAdapter(tagAdapter);
    }


    @Override
    public void loadError(String error) {
        showMessage(error);
    }

    @Override
    public void onViewClick(View v, int id) {

        if (id == R.id.image_back) {
            onBackPressed();
        } else if (id == R.id.button_search_localpic || id == R.id.text_search) {
            AppNavigator.openImageSearch(activity);
        } else if (id == R.id.text_filter) {
            onFilterClick();
        }
    }

    /**
     * Selects the tapped label first, then scrolls that group to the top with offset 0; the
     * resulting onScrolled call may select the label of whatever row ends up first.
     */
    private void scrollToLabel(View v, String label, int position) {
        labelAdapter.selectLabel(label);
        LinearLayoutManager layoutManager = (LinearLayoutManager) listRecycler.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(tagAdapter.findPosition(label), 0);
    }

    private void onTagClick(View v, String label, TagDetailData data) {
        // Opens the detail screen for the tapped tag by its id; the label argument is not needed
        // for this.
        AppNavigator.openIpDetail(activity, data.getId());
    }

    @Override
    protected View getTitleBarView() {
        return findViewById(R.id.title_bar_layout);
    }

    @Override
    public void uiDestroy() {

        if (userVipPresenter != null) {
            userVipPresenter.onDestroy();
            userVipPresenter = null;
        }

    }

    @Override
    public void resetData(List<AZTagDetailData> data, List<String> quickLabels, List<TagDetailData> recommendData) {
        // Clears the old rows, adds each group under its py key with false, and then sends one
        // notifyDataSetChanged after the loop.
        tagAdapter.clearData();

        for (AZTagDetailData group : data) {
            tagAdapter.addTagGroups(group.getPy(), group.getItems(), false);
        }
        tagAdapter.notifyDataSetChanged();

        // Replaces the quick-label grid with the labels sent by the presenter.
        labelAdapter.setData(quickLabels, true);

    }

    private void resetArrow() {
        // Passed to the popup as its dismiss callback, which turns the arrow back from 180 to 0
        // over 500 ms.
        ViewCompat.animate(arrowIcon).rotation(0).setDuration(500).start();
    }

    //----------------------------------start----------filter-------------------------
    private void onFilterClick() {
        // Guests are treated as non-VIP, and no VIP presenter is created for them.
        if (isLogin()) {
            showFilterPopup(getUserVipPresenter().isVip());
        } else {
            showFilterPopup(false);
        }
    }


    private void showFilterPopup(boolean isVip) {
        EventTracker.onEvent(activity, "event114", "打开筛选--搜索分类页");
        // The popup is built once and then reused; later calls only refresh its VIP state and show
        // it again.
        if (filterPopup == null) {
            filterPopup = FilterPopWindow.create(activity, new FilterPopWindow.OnFilterActionListener() {
                @Override
                public void onConfirm(PopupWindow popup, CbSearchConfigData config) {
                    popup.dismiss();
                    AppNavigator.openSearchFilter(activity, config);
                }

                @Override
                public void onCancel(PopupWindow popup) {
                    popup.dismiss();
                    EventTracker.onEvent(activity, "event111", "select_pic_mode");
                    AppNavigator.openDonate(activity);
                }
            }, this::resetArrow);
        }

        // The VIP flag is set again on every show, so a change in login or VIP state is picked up
        // the next time the popup opens.
        filterPopup.setFiltered(isVip);
        filterPopup.showAsDropDown(getTitleBarView());

        // Turns the arrow to point up while the popup is open; resetArrow turns it back.
        ViewCompat.animate(arrowIcon).rotation(180).setDuration(500).start();
    }

    //----------------------------------end----------filter-------------------------
    @Override
    public void setGetVipCardResult(CbVipCardResult data) {

    }

    @Override
    public void setGetVipCardError(Throwable error) {

    }
}
