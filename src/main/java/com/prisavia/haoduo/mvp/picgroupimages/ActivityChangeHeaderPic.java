/*
 * Lets the user pick one picture of their group as its cover. The group's pictures load into a
 * three-column grid with a single-select adapter. They reload from the start on each onResume, and
 * more load when the list reaches its bottom. The done button runs commitHeader, which checks for
 * a selection, logs an event, shows loading and sends a TopicInfoSend through the inherited
 * TopicEditPresenter. On success the screen closes with result code 104, and on failure the
 * loading is hidden and the error is shown in a toast.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.LoadRecycleView;

import app.ui.adapter.SingleSelectAdapter;

import java.util.List;

/**
 * 修改图集封面
 */
public class ActivityChangeHeaderPic extends ActivityBaseEditMyPics implements LoadRecycleView.LoadingListener {

    private LoadRecycleView recyclerView;
    private SingleSelectAdapter picAdapter;

    private void finishWithResult(String image) {
        // Closes the screen with result code 104. It is called only from editTopicOk.
        onBackPressedForResult(104);
    }

    private void commitHeader() {

        UiPicItemData selectedPic = picAdapter.getSelectedItem();
        // With nothing selected, a hint is shown and nothing is sent.
        if (selectedPic==null) {
            showMessageRes(R.string.tip_msg_select_pic_first);
            return;
        }
        final UiTopicItemData topicData = getTopicData();
        // If there is no topic, it returns quietly, before any loading is shown.
        if (topicData == null) {
            return;
        }
        //统计点击事件
        EventTracker.onEvent(activity, "click_commit_change_topic_header", "修改图集封面图片");
        // The loading started here is dismissed in editTopicOk or editTopicError.
        showLoading(false);

        //发送编辑图集的信息
        TopicInfoSend info = new TopicInfoSend();
        // The edit targets the group's sort id and sets its cover to the chosen picture's sort
        // value.
        info.setId(topicData.getSortId());
        info.setHeadPic(selectedPic.getSortValue());
        getUserTopicPresenter().editTopic(info);

    }

    /**
     * Load errors are ignored on this screen.
     */
    @Override
    public void loadingError(int code, String msg) {

    }



    @Override
    public void addDatas(List<UiPicItemData> datas) {
        picAdapter.addAll(datas,true);
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        picAdapter.setData(datas,true);

    }

    @Override
    public int getLayoutRes() {
        // A literal resource id that replaces the base's 0.
        return 2131362193;
    }

    @Override
    public void initView(View view) {
        TextView tv_title = (TextView) findViewById(R.id.is_title_title);
        tv_title.setText(R.string.title_set_topic_cover_pic);
        recyclerView = (LoadRecycleView) findViewById(R.id.is_swipe_target);
        // A three-column grid. The decoration below is built for the same three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 3, 0, 3));
        // This activity receives onBottom and onTop from the list.
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void doBusiness() {
        // The adapter is created here, after initView, so the list callbacks rely on doBusiness
        // having run.
        picAdapter = new SingleSelectAdapter(activity, null, getImageLoader());
        recyclerView.setAdapter(picAdapter);

    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.is_btn_back).setOnClickListener(this);
        findViewById(R.id.is_tv_done).setOnClickListener(this);
    }

    /**
     * 滑动到底部
     */
    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Reaching the bottom loads the next page into addDatas.
        getPresenter().loadData();
    }
    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the start, through resetDatas.
        getPresenter().resetData(false);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.is_btn_back) {
            onBackPressed();
        } else if (id == R.id.is_tv_done) {
            commitHeader();
        }
    }

    @Override
    public void editTopicOk(UiTopicItemData data) {
        // The loading is dismissed before finishing so it does not outlive the screen.
        dismissLoading();
        finishWithResult(null);
    }

    @Override
    public void editTopicError(Throwable throwable) {
        dismissLoading();
        // On failure the screen stays open with the selection kept, so Done can be pressed again.
        showToast(throwable.getMessage());
    }


    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

}
