/*
 * A fragment version of the main screen: a story grid with refresh and load-more, a search entry,
 * a bar showing the last story read, and an overlay of catalogs. MainPresenter feeds the story
 * list through the ListView callbacks, and CatalogPresenter feeds the catalog overlay through
 * onCatalogsLoaded. Both presenters are created lazily and destroyed in uiDestroy. doBusiness
 * posts the first story and catalog loads to handler. Each onResume reads the last story read on
 * an io thread and puts it into the history view. handleBackPress lets the host close the keyboard
 * and then the overlay before its own back handling.
 */
package com.beltetec.czklibrary.mvp.main;


import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.CatalogAdapter;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.cbentity.CbCatalogData;
import com.beltetec.czklibrary.data.uidata.UiCatalogData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.catalog.ActivityCatalog;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.fragment.base.BaseFragment;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.view.HistoryPlugView;
import com.beltetec.czklibrary.view.decoration.ColumnSpacingDecoration;
import com.beltetec.czklibrary.view.decoration.UniformSpacingDecoration;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FragmentMain extends BaseFragment
        implements ListContract.ListView<UiStoryData>,
        MainHost.BackPressHandler,
        LoadRecycleView.LoadingListener,
        CatalogPresenter.CatalogView {

    /**
     * Empty at first; filled by addData and resetData.
     */
    private StoryAdapter adapter;

    /**
     * Lazy; destroyed and set to null in uiDestroy, so always reach it through getPresenter.
     */
    private MainPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private com.beltetec.czklibrary.view.LoadRecycleView recyclerView;
    protected TextView emptyText;
    protected EditText searchEdit;
    protected HistoryPlugView historyPlugView;
    private View mainLayout;
    /**
     * Made visible by showLoading and hidden by hideLoading at the end of every presenter
     * callback.
     */
    private View loadingView;
    /**
     * The current read of the last story; it is replaced on each onResume and disposed in
     * uiDestroy.
     */
    private Disposable historyDisposable;


    public MainPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_activity_main;
    }

    @Override
    public void initView(View v) {
        mainLayout = v.findViewById(R.id.ll_main);
        loadingView = v.findViewById(R.id.fl_loading);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srf_list);
        emptyText = (TextView) v.findViewById(R.id.tv_refresh);
        historyPlugView=(HistoryPlugView)v.findViewById(R.id.hpv_history);
        searchEdit=(EditText)v.findViewById(R.id.et_search);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().loadStories(true);
            }
        });

        recyclerView = (com.beltetec.czklibrary.view.LoadRecycleView) v.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Spacing in dp converted to pixels: 12 on the left, 3 between columns, 13 on the right
        // and 15 at the top.
        int rightPadding = DensityUtil.dpToPx(getActivity(), 13);
        int leftPadding = DensityUtil.dpToPx(getActivity(), 12);
        int columnSpacing = DensityUtil.dpToPx(getActivity(), 3);
        int topDistance=DensityUtil.dpToPx(getActivity(), 15);
        recyclerView.addItemDecoration(new ColumnSpacingDecoration(leftPadding, columnSpacing, rightPadding,topDistance));

        adapter = new StoryAdapter(getContext(), null, getImageLoader());
        recyclerView.setLoadingListener(this);

        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData uiStoryData, int position) {
                ActivityNavigator.openStoryDetail(getActivity(), uiStoryData.getId(), false);
            }
        });
        historyPlugView.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // Must run within initView, because handleBackPress and showCatalogs dereference the
        // overlay and its adapter.
        initCatalogs(v);
    }

    /**
     * An empty adapter hides the list and shows the clickable text with the disconnected or empty
     * message, chosen by NetworkMonitor. Any item brings the list back.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkMonitor.getInstance()
                    .isConnected()) {
                emptyText.setText(R.string.czk_network_disconnected);
                emptyText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyText.setText(R.string.czk_storys_empty);
                emptyText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListeners(View v) {
        // Both person icons lead to the same screen in onViewClick.
        v.findViewById(R.id.iv_person).setOnClickListener(this);
        v.findViewById(R.id.iv_new_person).setOnClickListener(this);
        v.findViewById(R.id.iv_catalogs).setOnClickListener(this);
        v.findViewById(R.id.ll_search).setOnClickListener(this);
        emptyText.setOnClickListener(this);
        historyPlugView.setOnClickListener(this);
    }

    /**
     * Returns true while the overlay is shown. The first back press hides an open keyboard and the
     * next hides the overlay. Returning false lets the host apply its double-press exit.
     */
    @Override
    public boolean handleBackPress() {
        // isShown is true only when the view and all its ancestors are visible.
        if(recommendCatalogsView.isShown()){
            if (isKeyboardShown()) {
                hideKeyboard();
            } else {
                recommendCatalogsView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断键盘是否已经显示
     */
    protected boolean isKeyboardShown() {
        int screenHeight = getActivity().getWindow()
                .getDecorView()
                .getHeight();
        Rect rect = new Rect();
        // 获取当前界面可绘制区域
        getActivity().getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame ends above the decor view's bottom
        // by more than the navigation bar height.
        int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // When the dimension is not found, the id is 0 and the height is taken as 0, so any gap
        // below the visible frame counts as a keyboard.
        int navigationBarHeight = navigationBarId > 0 ? getResources().getDimensionPixelSize(navigationBarId) : 0;
        // Example: decor height 1920 and nav bar 144. A visible bottom of 1776 gives 144, not
        // greater than 144, so no keyboard. A bottom of 1000 gives 920, so the keyboard counts as
        // shown.
        return screenHeight - rect.bottom > navigationBarHeight;
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  //收软键盘
        // The decor view's window token is used, since no view may hold focus. This is reached
        // only while the overlay is shown and the keyboard check is true.
        mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_person||viewId ==R.id.iv_new_person) {
            ActivityNavigator.openPersonCenter(getActivity());
        } else if (viewId == R.id.tv_refresh) {
            // 刷新
            getPresenter().loadStories(true);
        }else if(viewId==R.id.iv_catalogs){
            showCatalogs();
        }else if(viewId==R.id.recommend_catalogs){
            // A tap on the overlay's own area takes the host's back path, which calls
            // handleBackPress and so closes the keyboard or the overlay just as the back key does.
            getActivity().onBackPressed();
        }else if(viewId==R.id.ll_search){
            ActivityNavigator.openSearch(getActivity());
        }else if(viewId==R.id.hpv_history){
            // Guarded because the history view is set to null when no story was read or the read
            // failed.
            UiStoryData data= historyPlugView.getUiStoryData();
            if(data!=null){
                ActivityNavigator.openStoryDetail(getActivity(),data.getId(),false);
            }
        }
    }

    /**
     * With no catalogs yet, it starts a load, shows a toast and returns without opening the
     * overlay; the user taps again after onCatalogsLoaded fills the adapter. Otherwise it calls
     * the hook, shows the overlay and refreshes the adapter.
     */
    private void showCatalogs() {
        if(catalogsAdapter.getItemCount()==0){
            getCatalogPresenter().load();
            showToast(getString(R.string.czk_data_loading_try_again_later));
            return;
        }
        onCatalogsChanged();
        recommendCatalogsView.setVisibility(View.VISIBLE);
        catalogsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showLoading(boolean load) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness() {
        // The first loads are posted to handler, so they run after doBusiness returns instead of
        // inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLoading(true);
                getPresenter().loadStories(false);
                // Catalogs load up front so the overlay usually has data before its icon is
                // tapped.
                getCatalogPresenter().load();
            }
        });
    }

    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if(catalogPresenter!=null){
            catalogPresenter.destroy();
            catalogPresenter=null;
        }
        if (historyDisposable != null) {
            historyDisposable.dispose();
            historyDisposable = null;
        }
        // Base cleanup runs last, after both presenters and the history subscription are released.
        super.uiDestroy();
    }

    @Override
    public void loadError(String message) {
        showToast(message);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void addData(List<UiStoryData> data) {
        // Appends a further page.
        adapter.addAll(data, true);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void resetData(List<UiStoryData> data) {
        // Replaces the list with a fresh first page.
        adapter.setData(data, true);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    /**
     * Same end steps as loadError.
     */
    @Override
    public void resetDataError(String message) {
        showToast(message);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void loadMoreDataError(String message) {
        showToast(message);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Reaching the bottom requests the next page.
        getPresenter().loadMore();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from a story shows the latest one read.
        super.onResume();
        loadHistory();
    }

    private void loadHistory() {
        // The previous read is disposed so only the newest result reaches the view.
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        historyDisposable = Observable.create(new ObservableOnSubscribe<UiStoryData>() {
            @Override
            public void subscribe(ObservableEmitter<UiStoryData> emitter) throws Exception {
                // Emits one value and never completes; the stream ends only when disposed. In
                // RxJava 2 a null value passed to onNext arrives as an error, so a missing story
                // ends in handleError.
                emitter.onNext(StoryCacheManager.getInstance().getLastReadStory());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryData>() {
                    @Override
                    public void accept(UiStoryData o) throws Exception {
                        handleHistory(o);
                    }

                    public void handleHistory(UiStoryData story) throws Exception {
                        historyPlugView.setData(story);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        handleError(o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Any error clears the history view.
                        historyPlugView.setData(null);
                    }
                });
    }


    /**
     * Lazy like presenter; destroyed and set to null in uiDestroy.
     */
    private CatalogPresenter catalogPresenter;
    private View recommendCatalogsView;
    private ImageView blurBackground;

    public CatalogPresenter getCatalogPresenter() {
        if (catalogPresenter == null) {
            catalogPresenter = new CatalogPresenter(this);
        }
        return catalogPresenter;
    }

    private RecyclerView catalogsRecyclerView;
    private CatalogAdapter catalogsAdapter;

    /**
     * Sets up the overlay hidden, with clicks on its own area routed to onViewClick to close it,
     * and a three-column catalog grid.
     */
    private void initCatalogs(View v) {
        recommendCatalogsView=v.findViewById(R.id.recommend_catalogs);
        blurBackground=(ImageView)v.findViewById(R.id.blur_bg);


        recommendCatalogsView.setOnClickListener(this);
        recommendCatalogsView.setVisibility(View.GONE);

        catalogsRecyclerView=(RecyclerView)v.findViewById(R.id.rv_catalogs);
        catalogsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        catalogsRecyclerView.addItemDecoration(new UniformSpacingDecoration(30));
        catalogsAdapter=new CatalogAdapter(getContext(),null,getImageLoader());
        catalogsAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<CbCatalogData>() {
            @Override
            public void onItemClick(View view, CbCatalogData cbCatalogData, int position) {
                // Only the slug and name are copied into the UiCatalogData, which goes to
                // ActivityCatalog under the extra key "INTENT_CATALOG_DATA"; the receiver must
                // read the same key.
                UiCatalogData catalog = new UiCatalogData();
                catalog.setSlug(cbCatalogData.getSlug());
                catalog.setName(cbCatalogData.getName());
                startActivity(new Intent(getActivity(), ActivityCatalog.class).putExtra("INTENT_CATALOG_DATA", catalog));
            }
        });
        catalogsRecyclerView.setAdapter(catalogsAdapter);
    }

    @Override
    public void onCatalogsLoaded(List<CbCatalogData> data) {
        // Once this fills the adapter, the next tap on the catalogs icon opens the overlay instead
        // of reloading.
        catalogsAdapter.setData(data,true);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Called by showCatalogs just before the overlay appears; it has no body here.
     */
    public void onCatalogsChanged(){

    }
}
