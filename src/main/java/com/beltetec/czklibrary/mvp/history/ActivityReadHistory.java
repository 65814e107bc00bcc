/*
 * Shows the reading history as a two-column grid of stories. A HistoryPresenter, created on first
 * use, loads the list when the screen starts and again on every onRestart, so returning from a
 * story detail reloads it. Results come back through resetData or loadError, and both end in
 * refreshStatus, which switches between the grid and an empty-state text by the adapter's item
 * count. The collect callbacks show a toast and, on success, pass the story id to the adapter to
 * update that story's collect state.
 */
package com.beltetec.czklibrary.mvp.history;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.view.decoration.ColumnSpacingDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

public class ActivityReadHistory extends BaseMainActivity implements CollectContract2.CollectView, HistoryContract.HistoryView {
    private RecyclerView recyclerView;
    private TextView statusView;
    private StoryAdapter adapter;
    private HistoryPresenter presenter;

    private HistoryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new HistoryPresenter(this);
        }
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_story_history;
    }

    @Override
    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.czk_title_history);
        statusView = (TextView) findViewById(R.id.tv_list_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Sizes are converted from dp to pixels; the right edge gets 13dp against 12dp on the
        // left, with 3dp between columns and 15dp at the top.
        int rightPadding = DensityUtil.dp(mActivity, 13.0F);
        int leftPadding = DensityUtil.dp(mActivity, 12.0F);
        int columnSpacing = DensityUtil.dp(mActivity, 3.0F);
        int topDistance = DensityUtil.dp(mActivity, 15.0F);

        ColumnSpacingDecoration decoration = new ColumnSpacingDecoration(leftPadding, columnSpacing, rightPadding, topDistance);
        recyclerView.addItemDecoration(decoration);

        // The adapter starts with no data; the grid is filled only when the presenter calls
        // resetData.
        adapter = new StoryAdapter(getApplicationContext(), null, getImageLoader());
        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData uiStoryData, int position) {
                ActivityNavigator.openStoryDetail(mActivity, uiStoryData.getId(), false);
            }
        });
        adapter.setStoryLongClickListener(new StoryAdapter.OnStoryLongClickListener() {
            @Override
            public void onLongClick(View view, UiStoryData data) {
                // A long press only runs assertLogin.
                assertLogin();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }


    @Override
    protected void doBusiness() {
        getPresenter().loadHistory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows a stop, so coming back from another screen triggers a fresh load.
        getPresenter().loadHistory();
    }

    @Override
    protected void uiDestroy() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
        refreshStatus();
    }

    @Override
    public void resetData(List<UiStoryData> data) {
        // After the adapter takes the new list, refreshStatus decides again whether the empty text
        // is shown.
        adapter.setData(data, true);
        refreshStatus();
    }


    /**
     * With zero items the grid is set to GONE, so it takes no space, and the status text shows the
     * empty-history message; otherwise the text is hidden and the grid shown. It also runs after a
     * load error, so a failed first load shows the empty message.
     */
    public void refreshStatus() {
        if (adapter.getItemCount() == 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.czk_history_empty);
            recyclerView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectOk(String storyId) {
        showToast(R.string.czk_collect_ok);
        // Collect and cancel both pass only the story id to updateCollectState.
        adapter.updateCollectState(storyId);
    }


    @Override
    public void collectError(String msg) {
        showToast(msg);
    }


    @Override
    public void cancelCollectOk(String storyId) {
        showToast(R.string.czk_cancel_collect_ok);
        adapter.updateCollectState(storyId);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }
}
