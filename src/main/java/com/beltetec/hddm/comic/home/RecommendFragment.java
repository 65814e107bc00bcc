/*
 * Home recommendation list: a vertical RecyclerView of topic rows fed by a TopicListPresenter,
 * which calls back through the TopicListView methods to replace the list, append to it or refresh
 * single topics. doBusiness starts the first load, which hides the error view and shows the
 * loading view. Results then hide the loading view, an empty adapter brings up the error view, and
 * a tap on the error view retries with a cleared list. Topic rows can show danmaku: it plays for
 * visible rows when scrolling stops or the page resumes, pauses on drag and on pause, and is
 * hidden in rows sent to the recycled pool. The list also reloads on login and history messages,
 * and when the network comes back from state 0.
 */
package com.beltetec.hddm.comic.home;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.hd.ui.view.DataErrorView;
import com.beltetec.hd.ui.view.DataLoadingView;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.TopicListAdapter;
import com.beltetec.hddm.comic.ui.base.BaseLoadingFragment;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.util.StatsUtils;
import com.beltetec.hddm.comic.view.scroll.PageScrollListener;
import com.beltetec.lib.net.NetworkListener;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.library.ui.view.AbstractErrorView;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.CommentObjData;
import comic.hddm.request.data.uidata.TopicListData;

import app.data.detail.TopicListPresenter;
import app.data.detail.TopicListView;
import app.data.list.CommentListLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class RecommendFragment  extends
        BaseLoadingFragment implements TopicListView, NetworkListener {

    private DataLoadingView loadingView;
    private DataErrorView errorView;

    /**
     * Created in initView. onChange reads its item count to choose between the error view and the
     * list.
     */
    private TopicListAdapter adapter;

    /**
     * Created lazily by getPresenter, then destroyed and cleared in uiDestroy.
     */
    private TopicListPresenter presenter;


    protected void showErrorView() {
        errorView.showErrorView();
    }

    protected void hideLoadingView() {
        loadingView.hideErrorView();
    }

    /**
     * Only an errorId of -1 triggers a reload, and that reload asks the presenter to clear the
     * current topics.
     */
    private void onErrorViewClick(AbstractErrorView view, int errorId, View v) {
        if (errorId == -1) {
            loadData(true);
        }
    }


    /**
     * Switches the screen to its loading state before the request starts. clearData is passed to
     * the presenter, not to resetViewState.
     */
    private void loadData(boolean clearData) {
        resetViewState(false);
        getPresenter().loadTopicList(clearData);
    }

    protected void resetViewState(boolean clearData) {
        errorView.hideErrorView();
        loadingView.showErrorView();
    }

    @Override
    public void loadMore() {
        // Loading more asks the presenter for saved topics, while refresh reloads the whole list
        // with clearing.
        getPresenter().loadSavedTopics();
    }

    @Override
    public void refresh() {
        getPresenter().loadTopicList(true);
    }


    /**
     * An empty batch switches the adapter footer on before the batch is appended. The refresh or
     * loading indicator is stopped in both cases.
     */
    @Override
    public void addTopicDatas(List<TopicListData> topicListDatas) {
        if (topicListDatas.isEmpty()) {
            adapter.setShowFooter(true, false);
        }
        adapter.addAll(topicListDatas, true);
        stopRefreshOrLoading();
    }

    /**
     * Scans only the visible rows and matches by identity (==), so only a row holding this exact
     * object is redrawn. For example, with rows 3 to 7 visible and the topic at 5, only item 5 is
     * notified; off-screen rows are not.
     */
    @Override
    public void onTopicLoaded(TopicListData topicListData) {
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int start = linearManager.findFirstVisibleItemPosition();
            int end = linearManager.findLastVisibleItemPosition();
            for (; start <= end; start++) {
                TopicListData data = adapter.getItem(start);
                if (data == topicListData) {
                    adapter.notifyItemChanged(start);
                    return;
                }
            }
        }
    }

    protected void onBannerClick(CbBannerData data) {
        throw null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_fragment_main_recommend2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorView = (DataErrorView) view.findViewById(R.id.error_view);
        errorView.setOnItemClickListener((errorView, errorId, v) ->
                onErrorViewClick(errorView, errorId, v));

        loadingView = (DataLoadingView) view.findViewById(R.id.loading_view);

        // 被回收的Holder, 隐藏弹幕
        recycleView.setRecycledViewPool(new RecyclerView.RecycledViewPool() {
            @Override
            public void putRecycledView(RecyclerView.ViewHolder viewHolder) {
                // Each topic holder hides its danmaku before super.putRecycledView stores it, so a
                // holder taken from the pool does not carry the previous row's overlay.
                if (viewHolder instanceof TopicListAdapter.ComicTopicHolder) {
                    TopicListAdapter.ComicTopicHolder holder =
                            (TopicListAdapter.ComicTopicHolder) viewHolder;
                    holder.hideDanmaku();
                }
                super.putRecycledView(viewHolder);
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TopicListAdapter(getActivity(), getComicImageLoader());
        adapter.setItemListener(new TopicListAdapter.ItemActionListener() {

            @Override
            public void onLoadComments(final TopicListAdapter.ComicTopicHolder holder,
                          ComicObjData data) {
                // Comments are fetched for the row's comic, stored on that comic and then drawn by
                // the holder on the main thread. Errors are ignored, so the holder keeps whatever
                // it already showed.
                new CommentListLoader(data.getId())
                        .loadItemsAsync(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<List<CommentObjData>>() {
                            @Override
                            public void onNext(List<CommentObjData> commentObjDataList) {
                                data.setCommentObjDataList(commentObjDataList);
                                holder.loadComments(data,false);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onTopicClick(View view, CbTopicData cbTopicData) {
                // Two special topic ids open the collection screen, with 1 for APP_HISTORY and 0
                // for APP_COLLECT; any other id opens the topic page.
                if("APP_HISTORY".equals(cbTopicData.getId())){
                    Navigator.openCollection(getContext(),1);
                }else if("APP_COLLECT".equals(cbTopicData.getId())){
                    Navigator.openCollection(getContext(),0);
                }else {
                    Navigator.openTopic(getActivity(), cbTopicData);
                }

            }

            @Override
            public void onBannerClick(View v, CbBannerData data) {
                RecommendFragment.this.onBannerClick(data);
            }

            @Override
            public void onComicClick(View v, ComicObjData data) {
                // A null comic is ignored so that openLastRead never receives null.
                if (data == null) {
                    return;
                }
                Navigator.openLastRead(getActivity(), data);
            }

            @Override
            public void onRefreshClick(View view, TopicListData data) {
                // Asks the presenter to reload this one topic; the result comes back through
                // onTopicLoaded, which redraws the row if it is visible.
                getPresenter().loadTopicDetail(data);
            }
        });

        recycleView.addOnScrollListener(
                new PageScrollListener(new PageScrollListener.ScrollCallback() {
                    @Override
                    public void onIdle(RecyclerView recyclerView) {
                        // When scrolling settles, the visible rows resume their danmaku; any
                        // change of drag state pauses them.
                        notifyVisibleHolders(recyclerView, true);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                        }
                    }

                    @Override
                    public void onDragStateChanged(RecyclerView recyclerView, boolean idle) {
                        notifyVisibleHolders(recyclerView, false);
                    }
                }));


        recycleView.setAdapter(adapter);

        // A login-status message reloads the topic list without clearing it, and a history message
        // asks the presenter to refresh the topics.
        MessageViewModel.getInstance().observe("TYPE_LOGIN_STATUS", this,
                (s) -> onLoginStatusChanged(s));

        MessageViewModel.getInstance().observe("TYPE_COMIC_HISTORY", this,
                (s) -> onHistoryChanged(s));
    }

    private void onLoginStatusChanged(Object o) {
        // 恢复列表
        getPresenter().loadTopicList(false);
    }

    private void onHistoryChanged(Object o) {
        getPresenter().refreshTopics();
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
    }


    @Override
    public void doBusiness() {
        loadData(false);
    }

    @Override
    public void onNetworkChanged(int lastState, int state, long duration) {
        // Changes lasting 5000 ms or less are ignored. For example, a 3000 ms change does nothing,
        // while a 6000 ms change from state 0 to 1 calls doBusiness and reloads without clearing.
        if (duration <= 1000 * 5) {
            // 舍去短时间波动
            return;
        }

        if (lastState == 0 &&
                state != 0) {
            doBusiness();
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // Shows the exception message and stops the refresh or loading indicator, leaving the
        // adapter as it was.
        showMessage(throwable.getMessage());
        stopRefreshOrLoading();
    }


    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        }

        if (adapter.getItemCount() == 0) {
            showErrorView();
        } else {
            hideLoadingView();
            errorView.hideErrorView();
        }
    }

    @Override
    public void onViewClick(View view, int id) {
      if (id == R.id.iv_search) {
            // The search tap is logged as an event before the search screen opens.
            StatsUtils.logEvent(getContext(), "event20", "点击漫画-搜索入口（左上）");
            Navigator.openSearch(getActivity());
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // The visible rows' danmaku is paused whenever the fragment leaves the foreground.
        notifyVisibleHolders(recycleView, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays only when getUserVisibleHint is true, so a page that is not the visible one stays
        // paused on resume.
        notifyVisibleHolders(recycleView, getUserVisibleHint());
    }




    /**
     * Walks every visible position and plays or pauses each topic holder found there; non-topic
     * holders and positions with no holder are skipped by the instanceof check. For an empty list
     * both ends are -1, so the loop looks up position -1, finds no holder and changes nothing.
     */
    public void notifyVisibleHolders(RecyclerView rv,  boolean play) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int start = linearManager.findFirstVisibleItemPosition();
            int end = linearManager.findLastVisibleItemPosition();
            while (start <= end) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(start);
                if (holder instanceof TopicListAdapter.ComicTopicHolder) {
                    TopicListAdapter.ComicTopicHolder h = (TopicListAdapter.ComicTopicHolder) holder;
                    if (play) {
                        h.showDanmaku();
                    } else {
                        h.pauseDanmaku();
                    }
                }
                start++;
            }
        }
    }

    @Override
    public void resetTopicDatas(List<TopicListData> dataList) {
        // Replaces the whole adapter content, then hides the loading view and stops the
        // indicators.
        adapter.setData(dataList, true);
        hideLoadingView();
        stopRefreshOrLoading();
    }

    @Override
    public void onTopicError(Throwable throwable) {
        // A topic error shows the error view whatever the list already holds, then stops the
        // indicators.
        showErrorView();
        stopRefreshOrLoading();
    }

    /**
     * Created on first use; after uiDestroy has cleared it, the next call builds a new presenter.
     */
    public TopicListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void uiDestroy() {
        // The presenter's onDestroy runs before the field is cleared.
        if (presenter != null) {
            getPresenter().onDestroy();
            presenter = null;
        }
    }

    /**
     * Kept in a field so that each onStart registers the same instance; LiveData ignores a repeat
     * registration of one observer with the same owner.
     */
    private final Observer<NetworkMonitor.NetworkChange> netStateObserver = new Observer<NetworkMonitor.NetworkChange>() {
        @Override
        public void onChanged(@Nullable NetworkMonitor.NetworkChange networkChange) {
            onNetStateChanged(networkChange);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Observing with the fragment as lifecycle owner delivers changes only while the fragment
        // is started, and stops on destroy.
        NetworkMonitor.getInstance().getStateData().observe(this, netStateObserver);
    }

    /**
     * A null change is ignored; otherwise its from state, to state and duration go to
     * onNetworkChanged.
     */
    private void onNetStateChanged(NetworkMonitor.NetworkChange networkChange) {
        if (networkChange != null) {
            onNetworkChanged(networkChange.getFrom(), networkChange.getTo(), networkChange.getDuration());
        }
    }
}
