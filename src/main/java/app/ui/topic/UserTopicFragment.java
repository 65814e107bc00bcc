/*
 * Shows the USER_TOPICS set of topics as a paged grid with pull-to-refresh, and opens the tapped
 * topic. A TopicDataSourcePresenter is created on demand and delivers pages through resetDatas,
 * which replaces the list, and addDatas, which appends to it. Its source supplies the available
 * sorts and the current sort for the rank methods. Loading starts on every resume, on
 * pull-to-refresh and on load-more from either the refresh layout or the grid's scroll listener.
 * Each result or error ends the running refresh animation, and onDestroy releases the presenter.
 */
package app.ui.topic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.prisavia.haoduo.view.scroll.LoadMoreListener;
import com.beltetec.app.cache.topic.TopicType;
import com.beltetec.app.base.PagedListView;
import com.beltetec.presenter.TopicDataSourcePresenter;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.TopicGroupType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.navigation.AppNavigator;
import app.ui.adapter.TopicListAdapter;
import app.ui.base.SimpleDialogFragment;

import java.util.List;

/**
 *  我的 标签界面
 *
 */
public class UserTopicFragment extends SimpleDialogFragment
        implements PagedListView<UiTopicItemData> {
    private RecyclerView recyclerView;
    /**
     * Created on demand by getLoader; onDestroy releases it and sets it back to null.
     */
    private TopicDataSourcePresenter loader;
    private TopicListAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private BackImageView backImage;


    private int columns=1;
    private boolean scrolled;

    @Override
    public void doBusiness() {

    }

    /**
     * Ends only the animations that are running, with zero delay, so every callback can call it
     * unconditionally.
     */
    private void finishRefreshAndLoad() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
    }

    /**
     * Reached from the scroll listener; the load-more callback of the refresh layout calls the
     * same loadData.
     */
    private void loadNextPage() {
        getLoader().loadData();
    }

    private void onItemClick(View view, UiTopicItemData data, int pos) {
        AppNavigator.openTopic(getActivity(), data);
    }
    /**
     * Column count, group type and sort type go into the arguments under fixed keys.
     */
    public static UserTopicFragment newInstance(TopicGroupType groupType, PicSortType sortType
            , int columns) {
        UserTopicFragment fragment = new UserTopicFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_GROUP_TAG", groupType);
        args.putSerializable("FRAGMENT_RANK_TAG", sortType);
        args.putInt("FRAGMENT_GROUP_COLUMNS", columns);
        fragment.setArguments(args);
        return fragment;
    }

    public List<PicSortType> getRankList() {
        return getLoader().provideSource().getSorts();
    }

    public PicSortType getSelectedRank() {
        return getLoader().provideSource().getCurrentSort();
    }

    /**
     * A sort that the source holds and that differs from the current one reloads the list from
     * its first page.
     */
    public void setRank(PicSortType sortType) {
        if (getLoader().provideSource().setSort(sortType)) {
            getLoader().resetData(true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_picture_topic;
    }


    @Override
    protected void applyBackgroundColor(int color) {
        super.applyBackgroundColor(color);
        // Skipped before initView has found the refresh layout; the base class still receives the
        // color.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(color, getResources().getColor(R.color.color_content_bg));
        }
    }

    public int getColumns() {
        // Without the key the grid gets 2 columns; 0 or a negative count is clamped to 1.
        this.columns = this.getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 2);
        if (columns < 1) {
            columns = 1;
        }
        return columns;
    }

    public TopicDataSourcePresenter getLoader() {
        if (loader == null) {
            // Always built for USER_TOPICS; recreated here after onDestroy has nulled the field.
            loader = new TopicDataSourcePresenter(this, TopicType.USER_TOPICS);
        }
        return loader;
    }

    @Override
    public void addDatas(List<UiTopicItemData> list) {
        // With no adapter yet, the page is not shown and the animations are not stopped.
        if (adapter != null) {
            adapter.addAll(list, true);
            finishRefreshAndLoad();
        }
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.list);
        backImage = rootView.findViewById(R.id.img_back);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        int columns = getColumns();
        // Each initView call gets its own layout manager, sized by the clamped column count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        recyclerView.setLayoutManager(layoutManager);
        // Decoration and scroll listener are added only to a RecyclerView without decorations,
        // which stops them from doubling if initView runs again on the same view.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Spacing arguments 4, 0, 4 match the picture fragment; the IPS_TOPIC grid uses 3, 0,
            // 3.
            recyclerView.addItemDecoration(new GridSpacingDecoration(columns, 4, 0, 4));
            recyclerView.addOnScrollListener(new LoadMoreListener(columns, this::loadNextPage));
        }
        backImage.bindRecyclerView(recyclerView, 20);
    }


    @Override
    public void initViewListener(View rootView) {

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh reloads with true, where onResume uses false.
                getLoader().resetData(true);
            }

            @Override
            public void onHeaderPulling(RefreshHeader header, float headerHeight, int offset, int extendHeight
                    , int fullHeight) {
                super.onHeaderPulling(header, headerHeight, offset, extendHeight, fullHeight);
                // Positive header offsets set scrolled; zero and negative offsets clear it.
                scrolled = !(offset < 0.01);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getLoader().loadData();
            }
        });


        // Created with a null list, to be filled by resetDatas and addDatas.
        adapter = new TopicListAdapter(getContext(), null, getImageLoader());
        adapter.attachTo(recyclerView);
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(int type, String msg) {
        // After the message, both animations are ended so the user can retry by pulling.
        showMessage(msg);
        finishRefreshAndLoad();
    }

    @Override
    public void onDestroy() {

        // The presenter is released and nulled before super.onDestroy, so no later getLoader
        // returns a released instance.
        if (loader != null) {
            loader.onDestroy();
            loader = null;
        }
        super.onDestroy();
    }

    /**
     * The list is reloaded on every resume with false, in contrast to the true used by
     * pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取列表
        getLoader().resetData(false);
    }


    @Override
    public void resetDatas(List<UiTopicItemData> datas) {
        if (adapter != null) {
            // Replaces the whole list, whereas addDatas adds a page at the end.
            adapter.setData(datas, true);
            finishRefreshAndLoad();

        }
    }

}
