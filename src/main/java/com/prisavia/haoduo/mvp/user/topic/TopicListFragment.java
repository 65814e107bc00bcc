/*
 * Shows a refreshable, paged list for one topic using SearchListPresenter and ItemSelectAdapter.
 * The presenter loads data and calls back through the ListView2 methods. Tapping a row asks the
 * presenter to remove it, and tapping its image opens it full-screen. Totals are reported as tab 2
 * to the host activity when it implements TopicTabListener. It follows the same flow as
 * TopicDetailFragment but has no check action and no balance display.
 */
package com.prisavia.haoduo.mvp.user.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.ui.adapter.ItemSelectAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.beltetec.app.cache.page.PageData;
import com.beltetec.b.a.g.search.BaseListPresenter;
import com.beltetec.b.a.g.search.ListView2;
import com.beltetec.b.a.g.search.SearchListPresenter;
import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;

import java.util.List;

public class TopicListFragment extends RefreshListFragment implements ListView2<TimedItem<DatedRecord>>, TopicTabListener {

    /**
     * Declared as BaseListPresenter but filled with a SearchListPresenter. It is built lazily and
     * cleared in uiDestroy.
     */
    private BaseListPresenter presenter;
    private ItemSelectAdapter adapter;

    private TopicTabListener tabListener;

    /*所属 topic id*/
    private String getTopicId() {
        // Reads the id stored by newInstance, so create the fragment through that factory.
        return getArguments().getString("ACTIVITY_TOPIC_ID");
    }

    /*创建实例*/
    public static TopicListFragment newInstance(String topicId) {
        // Storing the id in arguments lets Android restore it when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("ACTIVITY_TOPIC_ID", topicId);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.user_topic_list_empty_hint) + "~(ﾉ>ω<)ﾉ";
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh(true);
    }

    @Override
    public void doBusiness() {
        getPresenter().refresh(false);
    }

    public void refreshIfVisible() {
        // Skips the refresh until the view exists, because the presenter callbacks use the adapter
        // created in initView.
        if (isViewCreated()) {
            getPresenter().refresh(true);
        }
    }

    public BaseListPresenter getPresenter() {
        if (presenter == null) {
            // Same topic id as the detail screen, but a different presenter type, so this tab
            // loads its data through the search presenter.
            presenter = new SearchListPresenter(this, getTopicId());
        }
        return presenter;
    }

    @Override
    public void addDatas(List<TimedItem<DatedRecord>> datas) {
        adapter.addAll(datas, true);
        // Stops the load-more indicator after the page is appended.
        finishRefreshing();
    }

    @Override
    public void showRemoveError(Throwable e) {
        showMessage(e.getMessage());
        // Remove failures close the loading dialog opened by the tap; load and reset failures end
        // the refresh indicator.
        dismissLoading();
    }

    @Override
    public void showResetError(Throwable e) {
        showMessage(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void showLoadingError(Throwable e) {
        showMessage(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void showRemoveResult(String imageUrl) {
        // Removes the row locally and lowers the cached total by one. For example, 5 becomes 4 and
        // is reported as setTab(2, 4) without reloading.
        adapter.removeItem(imageUrl);

        PageData pageInfo = getPresenter().getData();
        int count = pageInfo.getTotalElements() - 1;
        pageInfo.setTotalElements(count);
        setTab(2, count);
        dismissLoading();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        adapter = new ItemSelectAdapter(getContext(), getImageLoader());
        adapter.setListener(new ItemSelectAdapter.ItemClickListener<TimedItem<DatedRecord>>() {
            @Override
            public void onItemClick(View view, TimedItem<DatedRecord> item) {
                // The dialog stays until showRemoveResult or showRemoveError dismisses it.
                showLoading(getString(R.string.search_hint_message_loading), true);
                // The row's label is the key sent for removal.
                getPresenter().removeImage(item.getData().getLabel());
            }

            @Override
            public void onImageClick(View view, TimedItem<DatedRecord> item) {
                DatedRecord data = item.getData();
                // A row with no data ignores the image tap.
                if (data != null) {
                    AppNavigator.openSingleImage(getContext(), data.getSummary());
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached here, before any presenter callback can reach resetDatas or
        // addDatas.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the host does not implement TopicTabListener, tabListener is null and setTab does
        // nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof TopicTabListener) {
            tabListener = (TopicTabListener) activity;
        } else {
            tabListener = null;
        }
    }

    @Override
    public void resetDatas(List<TimedItem<DatedRecord>> datas) {
        // Replaces the list contents, then reports the presenter's total as tab 2.
        adapter.setData(datas, true);
        finishRefreshing();

        PageData pageInfo = getPresenter().getData();
        setTab(2, pageInfo.getTotalElements());
    }

    @Override
    public void setTab(int index, int value) {
        if (tabListener != null) {
            tabListener.setTab(index, value);
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Destroys and drops the presenter and the host listener, so a later getPresenter starts
        // fresh.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        tabListener = null;
    }

}
