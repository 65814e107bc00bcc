/*
 * Shows stories in a two-column grid with pull-to-refresh and load-more at the bottom, and serves
 * as the list view that MainPresenter reports to. doBusiness needs storage and camera permissions.
 * With them it shows loading, clears the update cache and runs the update check. Both the success
 * and the error path of that check call loadAndPay, which loads the first page and queries the
 * balance. A denied permission request calls loadAndPay directly. Each presenter callback updates
 * the adapter, then stops the refresh spinner, toggles the empty text and hides loading.
 */
package com.beltetec.czklibrary.mvp.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.pay.BasePayActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.czklibrary.update.helper.UpdateCacheHelper;
import com.beltetec.b.a.repository.AppConfigRepository;
import app.update.dialog.UpdateDialogFragment;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.view.decoration.GridSpacingDecoration;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.util.PermissionChecker;

import java.util.List;

public class ActivityMain extends BasePayActivity
        implements ListContract.ListView<UiStoryData>,
        LoadRecycleView.LoadingListener {

    /**
     * Built with no data; it is filled only by addData and resetData.
     */
    private StoryAdapter adapter;

    /**
     * Created lazily by getPresenter, destroyed and set to null in uiDestroy.
     */
    private MainPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private com.beltetec.czklibrary.view.LoadRecycleView recyclerView;
    private TextView emptyText;
    /**
     * Subscription of the update check; uiDestroy disposes it and sets it to null.
     */
    private Disposable updateDisposable;


    /**
     * Always go through this getter: the field is null before first use and again after uiDestroy,
     * when a new presenter would be created.
     */
    public MainPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_main;
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srf_list);
        emptyText = (TextView) findViewById(R.id.tv_refresh);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes true, as a tap on the empty text does, while the first
                // load in loadAndPay passes false.
                getPresenter().loadStories(true);
            }
        });

        recyclerView = (com.beltetec.czklibrary.view.LoadRecycleView) findViewById(R.id.rv_list);

        // The decoration below receives the same span count of 2, so change both together.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        int edge = DensityUtil.dpToPx(mActivity, 13);
        int vertical = DensityUtil.dpToPx(mActivity, 12);
        int gap = DensityUtil.dpToPx(mActivity, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, edge, vertical, gap));

        // Uses the application context and an empty initial list.
        adapter = new StoryAdapter(getApplicationContext(), null, getImageLoader());
        // This activity receives the scroll callbacks, and onBottom asks the presenter for the
        // next page.
        recyclerView.setLoadingListener(this);

        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData uiStoryData, int position) {
                ActivityNavigator.openStoryDetail(mActivity, uiStoryData.getId(), false);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * When the adapter has any item, the list is shown and the text hidden. When it is empty, the
     * list is hidden and the text shows either the disconnected or the empty message, chosen by
     * NetworkMonitor. The text stays clickable and reloads.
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
    protected void initListeners() {
        // Relies on initViews having run first, because emptyText is assigned there. Clicks go
        // through this activity to onViewClick.
        findViewById(R.id.iv_person).setOnClickListener(this);
        emptyText.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_person) {
            ActivityNavigator.openPersonCenter(mActivity);
        } else if (viewId == R.id.tv_refresh) {
            // 刷新
            getPresenter().loadStories(true);
        }
    }

    @Override
    protected void doBusiness() {
        // All three permissions must be held. If any is missing, all three are requested together
        // under code 120.
        if (PermissionChecker.hasPermissions(mActivity, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.CAMERA"
        })) {
            // Loading stays visible through the update check and the first page load, and the
            // presenter callbacks hide it.
            showLoading(true);
            // The update cache is cleared before each new check.
            UpdateCacheHelper.clearCache();
            checkUpdate();
        } else {
            PermissionChecker.requestPermissions(mActivity,
                    120,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"
                    , "android.permission.READ_EXTERNAL_STORAGE"
                    , "android.permission.CAMERA"}
            );
        }
    }

    /**
     * Loads the first page (false) and, for a logged-in user, the balance. It is reached after the
     * update check succeeds or fails, and after a permission denial, so the list loads in every
     * case.
     */
    protected void loadAndPay() {
        getPresenter().loadStories(false);
        if (isUserLogin()) {
            getPayPresenter().queryUserAmount();
        }
    }

    // 更新检测
    private void checkUpdate() {
        // The story list is not requested until this check ends, because loadAndPay runs from both
        // consumers.
        updateDisposable = AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbUpdateConfig>() {
                    @Override
                    public void accept(CbUpdateConfig o) throws Exception {
                        onUpdateData(o);
                    }

                    public void onUpdateData(CbUpdateConfig cbUpdateData) throws Exception {
                        // 检测更新，展示更新界面
                        UpdateDialogFragment.showUpdateDialog(ActivityMain.this, cbUpdateData, false);
                        // Runs after the dialog is shown, so the list loads behind it.
                        loadAndPay();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        onUpdateError(o);
                    }

                    public void onUpdateError(Throwable throwable) throws Exception {
                        //更新失败的处理，不干预业务逻辑
                        loadAndPay();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 120 matches the request in doBusiness. It continues only when every permission was
        // granted; on a denial the stories are loaded without another request.
        if (requestCode == 120) {
            if (PermissionChecker.allGranted(grantResults)) {
                doBusiness();
            } else {
                loadAndPay();
            }
        }
    }

    @Override
    protected void uiDestroy() {
        // Set to null so a second uiDestroy call skips the dispose.
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Common end of any request: toast the message, stop the spinner, refresh the empty view and
     * hide loading. Both error callbacks below reuse it.
     */
    @Override
    public void loadError(String message) {
        showToast(message);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void addData(List<UiStoryData> data) {
        // Appends a further page to the existing items.
        adapter.addAll(data, true);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void resetData(List<UiStoryData> data) {
        // Replaces all items with a fresh first page.
        adapter.setData(data, true);
        stopRefreshing();
        updateEmptyView();
        hideLoading();
    }

    @Override
    public void resetDataError(String message) {
        loadError(message);
    }

    @Override
    public void loadMoreDataError(String message) {
        loadError(message);
    }

    private void stopRefreshing() {
        // Only turns the spinner off when a pull refresh started it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Reaching the bottom requests the next page from the presenter.
        getPresenter().loadMore();
    }
}
