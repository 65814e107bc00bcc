/*
 * Shows the logged-in user's collected stories in a three-column grid, with pull-to-refresh and a
 * separate overlay shown while logged out. Each onResume re-checks the login state and loads the
 * collection without forcing, and a pull-to-refresh forces the load. When logged out, no request
 * is made. A long press opens an action dialog that leads to delete, details, reward or opening
 * the story. A confirmed delete goes through CollectOptPresenter, and its success callback reloads
 * the list. Both presenters are created on first use and destroyed in uiDestroy. doBusiness is
 * empty because loading is driven by onResume.
 */
package com.beltetec.czklibrary.mvp.collect;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.mvp.main.CollectCallbackView;
import com.beltetec.czklibrary.ui.dialog.ActionDialogFragment;
import com.beltetec.czklibrary.ui.dialog.DeleteDialogFragment;
import com.beltetec.czklibrary.ui.dialog.RewardDialog;
import com.beltetec.czklibrary.ui.dialog.StoryDialogFragment;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.ErrorView;
import com.beltetec.czklibrary.view.decoration.ItemSpaceDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.library.ui.view.AbstractErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 用户收藏
 */
public class ActivityUserCollect extends BaseMainActivity implements CollectContract2.CollectView, CollectCallbackView.Callback {


    SmartRefreshLayout refreshLayout;
    ErrorView logoutView;
    ErrorView errorView;
    RecyclerView collectList;
    private StoryAdapter adapter;

    private CollectPresenter presenter;
    private CollectOptPresenter collectOptPresenter;

    /**
     * Serves list loading. Deleting goes through the separate presenter below, so both can be
     * alive at once.
     */
    public CollectPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CollectPresenter(this);
        }
        return presenter;
    }

    public CollectOptPresenter getCollectOptPresenter() {
        if (collectOptPresenter == null) {
            collectOptPresenter = new CollectOptPresenter(this);
        }
        return collectOptPresenter;
    }

    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (collectOptPresenter != null) {
            collectOptPresenter.destroy();
            collectOptPresenter = null;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_collect;
    }

    @Override
    protected void applyStatusColor(int statusColor) {
        super.applyStatusColor(statusColor);
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(statusColor, getResources().getColor(R.color.czk_white));
        }
        // Both error views take the status color, as the refresh header does, and each is guarded
        // in case the views are not assigned yet.
        if (logoutView != null) {
            logoutView.setTintColor(statusColor);
        }
        if (errorView != null) {
            errorView.setTintColor(statusColor);
        }
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("小说收藏");

        logoutView = (ErrorView) findViewById(R.id.logout_view);
        logoutView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView abstractErrorView, int type, View view) {
                // Any tap on the logged-out view opens login. Coming back runs onResume, which
                // updates this overlay and loads the collection.
                ActivityNavigator.openLogin(mActivity);
            }
        });

        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView errorView, int position, View v) {
                // Here errorView is the clicked view passed in. Auto-refresh reaches onRefresh,
                // which calls loadCollects(true).
                errorView.hideErrorView();
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // Load-more is turned off before the listener is set. The listener only handles refresh,
        // which triggers a forced reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadCollects(true);
            }
        });

        collectList = (RecyclerView) findViewById(R.id.lrv_list);
        collectList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        int spacing = DensityUtil.dp2px(mActivity, 10.0F);
        // Unlike the catalog grid, this decoration has zero left and right entries and the spacing
        // only in the other two.
        collectList.addItemDecoration(new ItemSpaceDecoration(new Rect(0, spacing, 0, spacing)));

    }

    @Override
    public void onResume() {
        super.onResume();
        onRefreshLoginStatus();

        // Runs on every resume, so the list is reloaded after returning from login, the reader or
        // the story detail.
        loadCollects(false);
    }


    /**
     * When logged out, no request is sent and the existing adapter contents stay. Only
     * finishRefresh is called on the refresh layout so a pending refresh does not stay open.
     */
    private void loadCollects(boolean forceRefresh) {
        if (isUserLogin()) {
            getPresenter().loadData(forceRefresh);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 刷新用户登录状态，修改界面提示及操作
     */
    public void onRefreshLoginStatus() {

        if (isUserLogin()) {
            logoutView.hideErrorView();
        } else {
            logoutView.showErrorWithButton(getString(R.string.czk_status_logout), getString(R.string.czk_go_to_login), false);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The adapter is created here, not in initViews. setAdapter needs collectList from
        // initViews, and updateEmptyView and resetData expect this adapter.
        adapter = new StoryAdapter(mActivity, null, getImageLoader());
        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData data, int position) {
                // A tap opens the reader for the story at its last read position rather than the
                // story detail.
                ActivityNavigator.openChapter(mActivity, data.getId(), data.getLast_read_seq());
            }
        });
        adapter.setItemLongClickListener(new DataRecyclerAdapter.DataItemLongClickListener<UiStoryData>() {
            @Override
            public boolean onItemLongClick(View itemView, UiStoryData data, int position) {
                //长按小说显示操作选项
                showActionDialog(data);
                return true;
            }
        });
        collectList.setAdapter(adapter);
    }

    /**
     * 显示小说操作选项
     *
     * @param data 小说
     */
    private void showActionDialog(UiStoryData data) {
        if (data == null) {
            return;
        }
        // Every action handler dismisses the action dialog before opening the follow-up dialog or
        // screen, so only one dialog is shown at a time.
        ActionDialogFragment.show(mActivity, data.getId(), new ActionDialogFragment.ActionDialogListener() {
            @Override
            public void onDeleteClick(DialogFragment dialog, UiStoryData data) {
                dialog.dismiss();
                showDeleteDialog(data);
            }

            @Override
            public void onStoryClick(DialogFragment dialog, UiStoryData data) {
                dialog.dismiss();
                showStoryDialog(data);
            }

            @Override
            public void onRewardClick(DialogFragment dialog, UiStoryData data) {
                dialog.dismiss();
                showRewardDialog(data);
            }

            @Override
            public void onOpenStory(DialogFragment dialog, UiStoryData data) {
                dialog.dismiss();
                if (data != null) {
                    ActivityNavigator.openStoryDetail(mActivity, data.getId(), false);
                }
            }
        });
    }

    /**
     * 显示小说详情对话框
     *
     * @param data 小说
     */
    private void showStoryDialog(UiStoryData data) {
        if (data != null) {
            StoryDialogFragment.show(mActivity, data);
        }
    }


    /**
     * 显示打赏对话框
     *
     * @param data 小说
     */
    public void showRewardDialog(final UiStoryData data) {
        if (data != null) {
            RewardDialog.show(mActivity, new RewardDialog.RewardDialogListener() {
                @Override
                public void onRewardSelected(DialogFragment dialog, int rewardCoins) {
                    // Picking a reward only shows a toast. For rewardCoins 10 the toast contains
                    // the story name followed by ",10金币".
                    showToast("打赏 " + data.getName() + "," + rewardCoins + "金币");
                }
            });
        }
    }


    /**
     * 显示删除对话框
     *
     * @param data 小说
     */
    public void showDeleteDialog(UiStoryData data) {
        if (data != null) {
            DeleteDialogFragment.show(mActivity, data, "取消", "确定", new DeleteDialogFragment.DeleteDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialog, UiStoryData data) {
                    //删除收藏
                    getCollectOptPresenter().cancelCollect(data.getId());

                    dialog.dismiss();
                }

                @Override
                public void onCancel(DialogFragment dialog, UiStoryData data) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }


    @Override
    protected void doBusiness() {
    }

    @Override
    public void loadError(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        updateEmptyView();
    }


    public void addData(List<UiStoryData> list) {
        // Appends without finishing the refresh indicator or updating the empty view.
        if (adapter != null) {
            adapter.addAll(list, true);
        }
    }

    @Override
    public void resetData(List<UiStoryData> list) {
        if (adapter != null) {
            adapter.setData(list, true);
        }
        // Only a running pull-to-refresh is finished. A non-forced load from onResume just
        // replaces the data.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        updateEmptyView();
    }


    private void updateEmptyView() {
        // With zero items the empty-shelf message with a tap-to-refresh action appears, and its
        // click handler in initViews runs a forced refresh.
        if (adapter.getItemCount() == 0) {
            errorView.showErrorOfType("书架空空的...", "点击刷新", 3, true);
        } else {
            errorView.hideErrorView();
        }
    }

    @Override
    public void collectOk(String storyName) {
        //收藏成功，重新加载
        loadCollects(false);
    }

    @Override
    public void collectError(String msg) {
        showToast(msg);
    }

    @Override
    public void cancelCollectOk(String storyName) {
        // The same non-forced reload after a removal, so the removed story disappears from the
        // grid.
        loadCollects(false);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }


}
