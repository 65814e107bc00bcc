/*
 * Lists the user's topics in a two-column grid with pull-to-refresh. The presenter reloads on
 * every resume and on each pull, and its results reach resetTopicDatas or addTopicDatas, which
 * fill the adapter and stop the refresh indicators. Tapping an item opens the topic editor, and
 * the delete action confirms in a dialog and then deletes that single topic, reloading on success.
 * The edit button opens the multi-select edit screen.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.ui.adapter.TopicAdapter2;
import app.dialog.share.TopicDeleteDialog;
import app.navigation.AppNavigator;

import java.util.Arrays;
import java.util.List;

public class ActivityMyTopics extends BaseTopicEditActivity {


    private RecyclerView topicRecyclerView;

    private SmartRefreshLayout refreshLayout;
    private TopicAdapter2 topicAdapter;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_topics;
    }



    private void onTopicClick(View view, UiTopicItemData itemData, int position) {
        AppNavigator.openTopicEdit(activity, itemData.getSortId());
    }

    private void onTopicDelete(View view, UiTopicItemData itemData) {
        showDelete(itemData);
    }

    /**
     * Stops whichever indicator is active with no delay; runs after every data callback so a pull
     * or load-more never keeps spinning.
     */
    private void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore(0);
        }
    }

    /**
     * Pull-to-refresh passes true, as the first resume does.
     */
    private void refreshTopics(RefreshLayout refreshLayout) {
        getUserTopicPresenter().reloadTopics(true);
    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> list) {
        // Guarded because the adapter is created only in initView.
        if (topicAdapter != null) {
            topicAdapter.addAll(list, true);
        }
        finishRefreshing();
    }

    public void deleteTopic(final UiTopicItemData item) {
        showLoading(false);
        // Wraps the single sortId in a one-item list for the batch delete call.
        getUserTopicPresenter().deleteTopics(Arrays.asList(item.getSortId()));
    }

    @Override
    public void deleteTopicError(Throwable throwable) {
        showMessage(throwable.getMessage());
        dismissLoading();
    }

    @Override
    public void deleteTopicOk(List<String> topicIds) {
        super.deleteTopicOk(topicIds);
        dismissLoading();
        showMessageRes(R.string.tx_delete_success);
        getUserTopicPresenter().reloadTopics(false);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View rootView) {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.tx_menu_my_topic);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(layout -> refreshTopics(layout));

        topicRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        topicRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // Dimensions are converted from dp, so items get 8 dp left and right, 14 dp on top and 3
        // dp below.
        int space = DimenUtils.dp2px(activity, 8.0F);
        int topSpace = DimenUtils.dp2px(activity, 14.0F);
        int bottomSpace = DimenUtils.dp2px(activity, 3.0F);
        topicRecyclerView.addItemDecoration(new SpacingDecoration(new Rect(space, topSpace, space, bottomSpace)));

        topicAdapter = new TopicAdapter2(activity, null, true, getImageLoader());
        topicAdapter.setItemClickListener((itemView, itemData, position) -> onTopicClick(itemView, itemData, position));
        topicAdapter.setListener((itemView, itemData) -> onTopicDelete(itemView, itemData));
        topicRecyclerView.setAdapter(topicAdapter);
    }

    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_edit_toggle).setOnClickListener(this);

    }





    /**
     * reloadTopics gets true only on the first resume and on pull-to-refresh; later resumes pass
     * false.
     */
    private boolean firstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        getUserTopicPresenter().reloadTopics(firstLoad);
        firstLoad = false;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        switch (viewId) {
            case R.id.btn_edit_toggle:
                AppNavigator.openMyTopicEdit(activity);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void setTitleBarColor(int mainColor) {
        // Refresh header colours follow the theme colour, with white as the second colour; guarded
        // because refreshLayout is set only in initView.
        super.setTitleBarColor(mainColor);
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(mainColor, getResources().getColor(R.color.text_white));
        }
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> list) {
        if (topicAdapter != null) {
            topicAdapter.setData(list, true);
        }
        finishRefreshing();
    }

    /**
     * Logs the removal event, then asks for confirmation; confirming dismisses the dialog and
     * deletes the item the dialog hands back, while cancelling only dismisses it.
     */
    public void showDelete(final UiTopicItemData item) {

        EventTracker.onEvent(
                activity,
                "remove_topic_confirm_click",
                "移除图集"
        );

        TopicDeleteDialog.newInstance(activity,
                getString(R.string.tx_del_anli_tip1),
                item,
                getString(R.string.tx_del_anli_tip2),
                new TopicDeleteDialog.TopicDeleteListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog, View view, UiTopicItemData item) {
                        dialog.dismiss();
                        deleteTopic(item);
                    }

                    @Override
                    public void onCancel(DialogFragment dialog, View view, UiTopicItemData item) {
                        dialog.dismiss();
                    }
                });
    }





}
