/*
 * Shows a refreshable, paged list of one topic's records and lets the user remove a row or send it
 * for a check. A presenter loads the data and calls back through the ListView2 methods:
 * resetDatas, addDatas, showRemoveResult and the error hooks. After each reset or removal, the
 * presenter's total count is reported as tab 1 to the host activity, but only when the host
 * implements TopicTabListener. A check runs on a background thread, adds -1 to the BalanceHolder
 * progress, and is refused when no balance is left. The top bar text follows the balance data
 * observed from BalanceHolder.
 */
package com.prisavia.haoduo.mvp.user.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.ItemEditAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.beltetec.app.cache.page.PageData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.b.a.g.search.BaseListPresenter;
import com.beltetec.b.a.g.search.ListView2;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.librxjava.NoArgSubscribe;

import java.util.List;

public class TopicDetailFragment extends RefreshListFragment implements ListView2<TimedItem<DatedRecord>>, TopicTabListener {

    /**
     * Built lazily by getPresenter and cleared in uiDestroy, so a call after that builds a fresh
     * presenter for the same topic id.
     */
    private BaseListPresenter presenter;
    private ItemEditAdapter adapter;

    private TopicTabListener tabListener;
    private TextView infoText;

    /**
     * True while a check request is in flight. submitForCheck ignores taps until onCheckSuccess or
     * onCheckError clears it, so at most one check runs at a time.
     */
    private boolean checking=false;

    /*所属 topic id*/
    private String getTopicId() {
        // Reads the id that newInstance stored in the arguments, so build the fragment through
        // newInstance.
        return getArguments().getString("ACTIVITY_TOPIC_ID");
    }

    /*创建实例*/
    public static TopicDetailFragment newInstance(String topicId) {
        // Keeping the id in the arguments bundle, not in a field, lets Android restore it when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString("ACTIVITY_TOPIC_ID", topicId);
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.user_topic_empty_hint) + "ヽ(・×・´)ゞ";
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
        // Refreshes only once the view exists, because the presenter callbacks write to the
        // adapter and recyclerView that initView creates.
        if (isViewCreated()) {
            getPresenter().refresh(true);
        }
    }

    public BaseListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new BaseListPresenter(this, getTopicId());
        }
        return presenter;
    }

    @Override
    public void addDatas(List<TimedItem<DatedRecord>> datas) {
        adapter.addAll(datas, true);
        // Ends the refresh or load-more indicator once the new page has been appended.
        finishRefreshing();
    }

    @Override
    public void showRemoveError(Throwable e) {
        showMessage(e.getMessage());
        // Remove failures dismiss the loading dialog opened by the row tap, while reset and load
        // failures end the refresh indicator instead.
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
        // Drops the row locally and decrements the cached total, so the tab count stays in step
        // without a refetch. For example, a total of 10 becomes 9 and is sent as setTab(1, 9).
        adapter.removeItem(imageUrl);

        PageData pageInfo = getPresenter().getData();
        int count = pageInfo.getTotalElements() - 1;
        pageInfo.setTotalElements(count);
        setTab(1, count);
        dismissLoading();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        infoText = view.findViewById(R.id.tv_top_bar_info);

        adapter = new ItemEditAdapter(getContext(), getImageLoader());
        adapter.setListener(new ItemEditAdapter.ItemActionListener<TimedItem<DatedRecord>>() {
            @Override
            public void onItemClick(View view, TimedItem<DatedRecord> item) {
                // The dialog stays up until showRemoveResult or showRemoveError dismisses it.
                showLoading(getString(R.string.search_hint_message_loading), true);
                // The row's label is the key sent for removal.
                getPresenter().removeImage(item.getData().getLabel());
            }

            @Override
            public void onImageClick(View view, TimedItem<DatedRecord> item) {
                DatedRecord data = item.getData();
                // Rows without data ignore image taps instead of opening the viewer.
                if (data != null) {
                    AppNavigator.openSingleImage(getContext(), data.getSummary());
                }
            }

            @Override
            public void onActionClick(View view, TimedItem<DatedRecord> item) {
                // The label is what travels as the id to the check request and later to
                // updateStatus.
                submitForCheck(item.getData().getLabel());
            }
        });

        // The adapter must exist before the presenter delivers any data, because resetDatas and
        // addDatas call it directly.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        /*用户数据*/
        BalanceHolder.getInstance().getBalanceLiveData()
                .observe(this, userData -> onUserDataChanged(userData));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the host does not implement TopicTabListener, tabListener stays null and setTab
        // becomes a no-op.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof TopicTabListener){
            tabListener = (TopicTabListener) activity;
        }else {
            tabListener = null;
        }
    }

    @Override
    public void resetDatas(List<TimedItem<DatedRecord>> datas) {
        // Replaces the whole list, then reports the presenter's total as tab 1 so the count
        // matches the fresh page.
        adapter.setData(datas, true);
        finishRefreshing();

        PageData pageInfo = getPresenter().getData();
        setTab(1,pageInfo.getTotalElements());
    }

    private void onUserDataChanged(UserState data) {
        // Ignores the emitted value and reads the current progress from BalanceHolder instead.
        showProgress(BalanceHolder.getInstance().getProgress());
    }

    private void showProgress(UserState.Progress progress) {
        // The top_bar_info format receives the current value first and the max second, for example
        // 3 and 10.
        infoText.setText(String.format(getString(R.string.top_bar_info), progress.getValue(), progress.getMax()));
    }

    @Override
    public void setTab(int index, int value) {
        if (tabListener != null){
            tabListener.setTab(index,value);
        }
    }

    private void submitForCheck(String topicId){
        // 是否还可以检查
        if (!BalanceHolder.getInstance().hasBalance()) {
            postMessageRes(R.string.check_balance_not_empty);
            return;
        }
        if(checking){
            return;
        }
        // Set before subscribing so that a second tap during the request returns early.
        checking=true;
        // 检查图片
        io.reactivex.Observable<String> observable = io.reactivex.Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                // Runs on the io scheduler. If this call throws, the progress is not decremented
                // and the error goes to onCheckError.
                ApiRequests.quickCheckPic(topicId);
                // One unit is taken from the progress only after the check request returns
                // normally.
                BalanceHolder.getInstance().addToProgress(-1);
                return topicId;
            }
        });
        // Results are delivered on the main thread because both handlers touch the adapter and
        // show messages.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (topicId1) -> onCheckSuccess(topicId1),
                        error -> onCheckError(error));

    }

    private void onCheckSuccess(String topicId) throws Exception {
        // Marks the row whose label matches the id with status 1.
        adapter.updateStatus(topicId,1);
        postMessage("小女加班去审图了。。555");
        checking=false;
    }

    private void onCheckError(Throwable error) throws Exception {
        showMessage(error.getMessage());
        checking=false;
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Releases the presenter and drops the host listener so neither is held after the view is
        // gone.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        tabListener=null;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_refresh_user_topic;
    }
}
