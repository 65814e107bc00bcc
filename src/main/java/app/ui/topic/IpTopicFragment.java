/*
 * Shows a paged grid of topics of the IPS_TOPIC type with pull-to-refresh; tapping a topic records
 * a tracking event and opens that topic. A TopicDataSourcePresenter is built lazily and delivers
 * pages through resetDatas and addDatas. Its source holds the sort list and current sort behind
 * the rank getters and setRank. Loads start from onResume, pull-to-refresh, the refresh layout's
 * load-more and a scroll listener on the grid. Every data or error callback stops whichever
 * refresh animation is running, and onDestroy releases the presenter.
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
import com.beltetec.event.EventTracker;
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
 *  IP 标签界面
 */
public class IpTopicFragment extends SimpleDialogFragment
        implements PagedListView<UiTopicItemData> {
    private RecyclerView recyclerView;
    /**
     * Built lazily by getLoader and cleared in onDestroy, so a later access creates a new one.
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
     * Finishes only the animations in progress, with zero delay, so it fits after a refresh, a
     * load-more or an error alike.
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
     * Triggered by the scroll listener; it shares loadData with the refresh layout's load-more
     * callback.
     */
    private void loadNextPage() {
        getLoader().loadData();
    }

    private void onItemClick(View view, UiTopicItemData data, int pos) {
        // The tracking event is recorded before navigating, so it is logged even if opening fails.
        EventTracker.onEvent(getContext(), "event51", "点击图片IP矩阵页任意IP");
        AppNavigator.openTopic(getActivity(), data);
    }
    /**
     * Group type, sort type and column count are stored under fixed keys in the arguments bundle.
     */
    public static IpTopicFragment newInstance(TopicGroupType groupType, PicSortType sortType
            , int columns) {
        IpTopicFragment fragment = new IpTopicFragment();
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
        // refreshLayout is null until initView, so a color applied earlier only reaches the base
        // class.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(color, getResources().getColor(R.color.color_content_bg));
        }
    }

    public int getColumns() {
        // A missing key gives 2 and values below 1 become 1, so a count of -3 yields one column;
        // the value is also cached in the field.
        this.columns = this.getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 2);
        if (columns < 1) {
            columns = 1;
        }
        return columns;
    }

    public TopicDataSourcePresenter getLoader() {
        if (loader == null) {
            // Bound to the IPS_TOPIC type alone; a fresh presenter is made here whenever onDestroy
            // has cleared the field.
            loader = new TopicDataSourcePresenter(this, TopicType.IPS_TOPIC);
        }
        return loader;
    }

    @Override
    public void addDatas(List<UiTopicItemData> list) {
        // A page that arrives before initViewListener has created the adapter is not shown, and
        // any running animation keeps going.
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
        // A new layout manager is made on each initView call, sized by the clamped column count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration count guard keeps the decoration and scroll listener from being added
        // twice when the same RecyclerView goes through initView again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(columns, 3, 0, 3));
            // The column count is the first argument here, where the picture fragment passes a
            // fixed 2.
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
                // Pull-to-refresh passes true; onResume passes false.
                getLoader().resetData(true);
            }

            @Override
            public void onHeaderPulling(RefreshHeader header, float headerHeight, int offset, int extendHeight
                    , int fullHeight) {
                super.onHeaderPulling(header, headerHeight, offset, extendHeight, fullHeight);
                // A positive offset sets scrolled; zero or less clears it.
                scrolled = !(offset < 0.01);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getLoader().loadData();
            }
        });


        // Starts with a null list; content comes only through resetDatas and addDatas.
        adapter = new TopicListAdapter(getContext(), null, getImageLoader());
        adapter.attachTo(recyclerView);
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(int type, String msg) {
        // Shows the message, then ends the animations so refresh and load-more can be triggered
        // again.
        showMessage(msg);
        finishRefreshAndLoad();
    }

    @Override
    public void onDestroy() {

        // The presenter is released before the base class tears down, and the field is nulled so
        // getLoader cannot return the released one.
        if (loader != null) {
            loader.onDestroy();
            loader = null;
        }
        super.onDestroy();
    }

    /**
     * Every resume reloads the first page with false, unlike the true of pull-to-refresh.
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
            // setData replaces the shown list, while addDatas appends a page.
            adapter.setData(datas, true);
            finishRefreshAndLoad();

        }
    }

}
