/*
 * Shows one topic's pictures as a paged grid with pull-to-refresh, and opens the picture the user
 * taps. A PicListPresenter is built lazily and fed by the topic's sort id and position. It returns
 * a fresh list through resetDatas and a further page through addDatas, and both calls stop any
 * running refresh or load-more animation. The topic comes from the fragment arguments, or from a
 * newly created cache topic when none was passed. initView must run before initViewListener,
 * because the listener setup uses the refresh layout and list that initView looks up.
 */
package app.ui.picture;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.prisavia.haoduo.view.scroll.LoadMoreListener;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.navigation.AppNavigator;
import app.ui.adapter.TopicPicAdapter;
import app.ui.base.SimpleDialogFragment;

import java.util.List;

public class TopicPicFragment extends SimpleDialogFragment
        implements ListView2<UiPicItemData> {
    private RecyclerView recyclerView;
    /**
     * Created on first use by getLoader and dropped in uiDestroy, so a later call builds a fresh
     * presenter.
     */
    private PicListPresenter loader;
    private TopicPicAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private BackImageView backImage;
    /**
     * Built only while still null, so one instance is kept across repeated initView calls.
     */
    private GridLayoutManager layoutManager;

    /**
     * Filled lazily by getTopic and then reused, so the arguments are only read until a topic is
     * held.
     */
    UiTopicItemData topic;
    private int columns=1;
    private boolean scrolled;

    @Override
    public void doBusiness() {

    }

    /**
     * Ends only the animations that are actually running, each with zero delay, so any data or
     * error callback can call it whichever gesture started the request.
     */
    private void finishRefreshAndLoad() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
    }
    @Override
    protected void dismissLoading() {
    }


    /**
     * Scroll-driven paging, which reaches the same loadData as the refresh layout's load-more
     * callback.
     */
    private void loadNextPage() {
        getLoader().loadData();
    }
    /**
     * The held topic is passed together with the tapped picture, so the opened screen gets both.
     */
    private void onItemClick(View view, UiPicItemData data, int pos) {
        AppNavigator.openPicItem(getActivity(),getTopic(), data, false);
    }

    /**
     * Passes no topic, so getTopic later falls back to a newly created cache topic.
     */
    public static TopicPicFragment newInstance(PicSortType sortType, int columns) {
        return newInstanceWithTopic(sortType,columns,null);
    }
    /**
     * topic may be null; sortType and columns are stored in the same arguments bundle.
     */
    public static TopicPicFragment newInstanceWithTopic(PicSortType sortType, int columns,
                                                        UiTopicItemData topic) {

        TopicPicFragment fragment = new TopicPicFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_RANK_TAG", sortType);
        args.putParcelable("FRAGMENT_GROUP_TAG", topic); // 保存数据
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
     * The sort goes straight to the presenter's search, without the setSort check the topic list
     * fragments make first.
     */
    public void setRank(PicSortType sortType) {
        getLoader().search(sortType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_picture_topic;
    }


    @Override
    protected void applyBackgroundColor(int color) {
        super.applyBackgroundColor(color);
        // The refresh layout exists only after initView, so a color applied earlier reaches only
        // the base class.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(color, getResources().getColor(R.color.color_content_bg));
        }
    }

    public int getColumns() {
        // A missing argument gives 2 columns and anything below 1 is raised to 1, so
        // newInstance(sort, 0) yields a one-column grid; the result is also written to the columns
        // field.
        this.columns = this.getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 2);
        if (columns < 1) {
            columns = 1;
        }
        return columns;
    }

    public UiTopicItemData getTopic() {
        // The arguments topic is tried first, then a new cache topic, so callers never get null.
        if (topic == null) {
            topic = getArguments().getParcelable("FRAGMENT_GROUP_TAG");
            if (topic == null) {
                topic = PicCacheManager.createNewTopic();
            }
        }
        return topic;
    }

    public PicListPresenter getLoader() {
        if (loader == null) {
            UiTopicItemData topic = getTopic();
            // Sort id and position are read once here; an existing presenter keeps the values it
            // was created with.
            loader = new PicListPresenter(this, topic.getSortId(), topic.getPosition());
        }
        return loader;
    }

    @Override
    public void addDatas(List<UiPicItemData> list) {
        dismissLoading();
        // A page that arrives before initViewListener has created the adapter is not shown, and
        // the refresh state is left as it is.
        if (adapter != null) {
            adapter.addAll(list, true);
            finishRefreshAndLoad();
        }
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.list);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        backImage = rootView.findViewById(R.id.img_back);
        refreshLayout.setEnableLoadMore(true);

        // This local shadows the field, and one value sizes both the grid and the spacing
        // decoration.
        int columns = getColumns();
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getActivity(), columns);
        }
        recyclerView.setLayoutManager(layoutManager);
        // A RecyclerView that already has a decoration counts as set up, which keeps the
        // decoration and scroll listener from being added twice when initView runs again on it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(columns, 4, 0, 4));
            // The first argument is a fixed 2 here, whereas the topic list fragments pass the
            // column count.
            recyclerView.addOnScrollListener(new LoadMoreListener(2, this::loadNextPage));

        }
        backImage.bindRecyclerView(recyclerView, 12);
    }

    @Override
    public void initViewListener(View rootView) {

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh reloads with true, whereas onResume passes false.
                getLoader().resetData(true);
            }

            @Override
            public void onHeaderPulling(RefreshHeader header, float headerHeight, int offset, int extendHeight
                    , int fullHeight) {
                super.onHeaderPulling(header, headerHeight, offset, extendHeight, fullHeight);
                // A positive header offset sets scrolled; zero or a negative offset clears it.
                scrolled = !(offset < 0.01);
            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean isDragging) {
                super.onHeaderFinish(refreshHeader, isDragging);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getLoader().loadData();
            }
        });
        // Starts with a null list; rows arrive later through resetDatas and addDatas.
        adapter = new TopicPicAdapter(getContext(), null, getImageLoader());
        adapter.setItemClickListener(this::onItemClick);
        adapter.attachScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(int type, String msg) {
        // After the message, both animations are stopped so the user can pull again.
        showMessage(msg);
        dismissLoading();
        finishRefreshAndLoad();
    }





    /**
     * Each resume reloads the list with false, so coming back to the screen fetches it anew.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取列表
        getLoader().resetData(false);
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        dismissLoading();
        if (adapter != null) {
            // Replaces the whole list, where addDatas appends to it.
            adapter.setData(datas, true);
            finishRefreshAndLoad();
        }
    }



    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Releases the presenter and clears the field, so getLoader never hands out a destroyed
        // instance.
        if (loader != null) {
            loader.onDestroy();
            loader = null;
        }
    }
}
