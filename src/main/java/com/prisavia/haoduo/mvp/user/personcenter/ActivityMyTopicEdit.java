/*
 * Manages the user's topics in a two-column grid with a selection mode. The presenter reloads the
 * list on every resume and loads more at the bottom, and its results reach resetTopicDatas and
 * addTopicDatas, which replace or append the adapter data. Selection state lives in the adapter:
 * the buttons only change that state, and the adapter's listener callbacks update the toggle text,
 * the bottom bar and the select-all label. Deleting sends the selected ids and reloads on success.
 * Creating a topic reloads the list and may offer to recommend the new topic.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.LoadRecycleView;

import app.ui.adapter.TopicPickAdapter;
import app.dialog.confirm.ConfirmDialogFragment;
import app.dialog.share.TopicCreateDialog;
import app.velrilor.comment.TrendDialog;
import app.navigation.AppNavigator;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyTopicEdit extends BaseTopicEditActivity implements LoadRecycleView.LoadingListener {

    private TextView titleView;
    private TopicPickAdapter topicAdapter;
    private TextView editToggle;
    private TextView actionText;
    private LoadRecycleView topicList;
    private View bottomBar;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_topic_edit;
    }


    @Override
    public void onBottom(RecyclerView recycleView) {
        // Loads the next page when the list reaches the bottom; onTop does nothing, so reaching
        // the top does not refresh.
        getUserTopicPresenter().loadTopics();
    }

    @Override
    public void onTop(RecyclerView recycleView) {

    }

    /**
     * Returns silently for a null item or when not logged in. The confirm dialog appears only when
     * the ScoreHolder score is above 0, otherwise a not-enough-score message is shown; confirming
     * opens TrendDialog for the topic's sortId.
     */
    private void showRecommendDialog(final UiTopicItemData item) {
        if (item == null) return;
        if (!isLogin()) return;
        final String sortId = item.getSortId();

        String title = String.format("欧米萨，新的协作图集已开启，是否立即推荐到安利墙，让大家帮忙上传图片？");

        if (ScoreHolder.getInstance().getScoreValue() > 0) {
            ConfirmDialogFragment.showDialog(getSupportFragmentManager(), title,
                    getString(R.string.tx_dialog_confirm_ok),
                    getString(R.string.tx_dialog_confirm_cancel),
                    new ConfirmDialogFragment.ConfirmCallback() {
                        @Override
                        public void onCancel(DialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            dialog.dismiss();
                            TrendDialog.show(getSupportFragmentManager(),
                                    "topic",
                                    sortId,
                                    "",
                                    "我创建了一个协作图集，快来帮帮我！"
                            );
                        }
                    });

        } else {
            showMessageRes(R.string.tx_user_score_not_enough);
        }
    }


    private void showSelectTopicDialog() {
        String title = getString(R.string.tx_topic_create_tip);
        // After a topic is created the list reloads, and the recommend prompt is offered only when
        // the new topic allows uploads.
        TopicCreateDialog.newInstance(getSupportFragmentManager(), title, new TopicCreateDialog.OnTopicCreateListener() {
            @Override
            public void onTopicCreated(UiTopicItemData item) {
                getUserTopicPresenter().reloadTopics(false);
                if (item.isEnableUpload()) {
                    showRecommendDialog(item);
                }
            }
        });
    }

    /**
     * 切换管理状态
     */
    private void toggleEditMode() {
        // Only flips the adapter's mode; the toggle text and bottom bar follow through the
        // adapter's onSelectionModeChanged callback, which calls updateEditState.
        boolean isEdit = topicAdapter.isSelectionMode();
        topicAdapter.setSelectionMode(!isEdit);

    }

    /**
     * 不管设置什么，都要改变按钮状态和bottombar状态
     */
    private void updateEditState() {
        // Also run from doBusiness to apply the adapter's starting mode, so it needs topicAdapter
        // from initViewListener to exist already.
        boolean isEdit = topicAdapter.isSelectionMode();
        if (isEdit) {
            editToggle.setText(R.string.tx_dialog_confirm_ok);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            editToggle.setText(R.string.tx_edit);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllText() {
        // The label offers deselect-all when every item is selected and select-all otherwise.
        boolean allSelect = topicAdapter.isAllSelected();
        if (allSelect) {
            actionText.setText(R.string.tx_off_all);
        } else {
            actionText.setText(R.string.tx_select_all);
        }
    }


    /**
     * A null or empty selection only shows a hint; otherwise loading stays up until deleteTopicOk
     * or deleteTopicError dismisses it.
     */
    private void deleteSelected() {
        ArrayList<String> topicIds = topicAdapter.getSelectedIds();
        if (topicIds == null || topicIds.isEmpty()) {
            showMessageRes(R.string.tx_adapter_msg_choose_data);
            return;
        }
        showLoading(false);
        getUserTopicPresenter().deleteTopics(topicIds);

    }

    /**
     * Toggles select-all instead of only clearing; the label is refreshed only through the
     * adapter's onSelectionChanged callback.
     */
    private void clearSelection() {
        topicAdapter.toggleSelectAll();
    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> list) {
        super.addTopicDatas(list);
        topicAdapter.addAll(list, true);
    }

    @Override
    public void deleteTopicError(Throwable throwable) {
        dismissLoading();
        showMessage(throwable.getMessage());
    }

    @Override
    public void deleteTopicOk(List<String> topicIds) {
        showMessageRes(R.string.tx_delete_success);
        dismissLoading();
        // Reloads after deleting so the grid matches the presenter's data.
        getUserTopicPresenter().reloadTopics(false);
    }

    @Override
    public void doBusiness() {
        updateEditState();
    }

    @Override
    public void initView(View rootView) {


        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.tx_menu_my_collection_edit);
        editToggle = (TextView) findViewById(R.id.btn_edit_toggle);
        bottomBar = findViewById(R.id.ly_bottom);
        topicList = (LoadRecycleView) findViewById(R.id.recycle_view);
        topicList.setLoadingListener(this);

        // Two columns with spacing 4 and no header rows are passed to GridSpacingDecoration.
        int space = 4;
        int spanCount = 2;
        int headerNum = 0;

        topicList.setLayoutManager(new GridLayoutManager(activity, spanCount));
        topicList.addItemDecoration(new GridSpacingDecoration(spanCount, space, headerNum, space));

        actionText = (TextView) findViewById(R.id.btn_action_text);

    }

    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_action_text).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_add_topic).setOnClickListener(this);
        editToggle.setOnClickListener(this);

        // Starts with null data; the items arrive through resetTopicDatas and addTopicDatas.
        topicAdapter = new TopicPickAdapter(getApplicationContext(), null, getImageLoader());
        topicAdapter.setOnSelectionListener(new TopicPickAdapter.OnSelectionListener() {

            @Override
            public void onSelectionChanged() {
                updateSelectAllText();
            }

            @Override
            public void onItemClicked(UiTopicItemData item) {
                AppNavigator.openTopicEdit(activity, item.getSortId());
            }

            @Override
            public void onSelectionModeChanged() {
                updateEditState();
            }
        });
        topicList.setAdapter(topicAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the list, so changes made in the topic editor opened from an item
        // show up on return.
        getUserTopicPresenter().reloadTopics(false);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        switch (viewId) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_edit_toggle:
                toggleEditMode();
                break;

            case R.id.btn_action_text:
                clearSelection();
                break;

            case R.id.btn_delete:
                deleteSelected();
                break;

            case R.id.btn_add_topic:
                showSelectTopicDialog();
                break;
        }
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> list) {
        super.resetTopicDatas(list);
        // Replaces the adapter contents after the base class has handled the list.
        topicAdapter.setData(list, true);
    }
}
