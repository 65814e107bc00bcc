/*
 * Shows the popularity ranking of one topic together with a header for the topic and its admin.
 * The topic is restored from saved state or the launching intent under a shared key. doBusiness
 * then fills the header from that topic and asks a lazily created presenter to load the ranking
 * for the topic id; the presenter pushes results into resetDatas and failures into loadError.
 * Tapping a rank row or the admin avatar opens that user's profile, and the manager button opens
 * the admin application screen with the same topic.
 */
package com.prisavia.haoduo.mvp.hotrank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.haoduo.adapter.TopicRankAdapter;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.ui.launcher.ActivityLauncher;
import com.beltetec.haoduo.request.contract.TopicHotRankContract;
import com.beltetec.haoduo.request.contract.TopicHotRankPresenterImpl;
import com.beltetec.haoduo.request.data.cbentity.CbPicHotRankData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.base.R;

import java.util.List;

/**
 * 图集排行榜
 */
public class ActivityTopicHotRank extends BaseHdMainActivity implements TopicHotRankContract.TopicHotRankView {
    private UiTopicItemData topicData;

    private RecyclerView rankList;
    private TopicRankAdapter rankAdapter;

    private LinearLayout rankLayout;
    private ImageView userHeadView;
    private ImageView topicBgView;

    private TextView userNameView;
    private TextView topicNameView;

    private TopicHotRankContract.TopicHotRankPresenter presenter;


    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.new_activity_topic_hot_rank;
    }

    public TopicHotRankContract.TopicHotRankPresenter getTopicHotRankPresenter() {
        // The presenter is created on the first call, then destroyed and nulled in uiDestroy; a
        // call after that creates a new one.
        if (presenter == null) {
            presenter = new TopicHotRankPresenterImpl(this);
        }
        return presenter;
    }

    @Override
    public void resetDatas(List<CbPicHotRankData> datas) {
        // rankAdapter is built in initViewListener, so results can only be shown once that hook
        // has run.
        rankAdapter.resetData(datas, true);
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }


    @Override
    public boolean initData(Bundle arg) {
        // Saved state wins over the intent; a false result means no topic was found, and
        // doBusiness dereferences topicData without checking.
        if (arg != null) {
            topicData = arg.getParcelable("ACTIVITY_IMAGES_GROUP");
        } else {
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
        }
        return topicData != null;
    }

    @Override
    protected void saveInstanceData(Bundle arg) {
        arg.putParcelable("ACTIVITY_IMAGES_GROUP", topicData);
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("排行榜");
        rankList = (RecyclerView) findViewById(R.id.rv_list);
        rankLayout = (LinearLayout) findViewById(com.prisavia.everyimage.R.id.ll_rank);
        userHeadView = (ImageView) findViewById(com.prisavia.everyimage.R.id.iv_user_head);
        topicBgView = (ImageView) findViewById(com.prisavia.everyimage.R.id.iv_topic_bg);
        userNameView = (TextView) findViewById(com.prisavia.everyimage.R.id.tv_user_name);
        topicNameView = (TextView) findViewById(com.prisavia.everyimage.R.id.tv_topic_name);

        rankList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.tv_manager).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.iv_user_head).setOnClickListener(this);

        // The adapter starts with a null list, so rows appear only after resetDatas delivers the
        // loaded ranking.
        rankAdapter = new TopicRankAdapter(mActivity, null, getImageLoader());
        rankAdapter.setOnItemClickListener((v, data, position) -> {
            ActivityLauncher.startUserInfo(mActivity, data.getUser_id());
        });

        rankList.setAdapter(rankAdapter);
    }

    @Override
    public void doBusiness() {
        bindTopic(topicData);
        // The ranking request uses the same topic id that identifies the topic in the admin
        // application screen opened from here.
        getTopicHotRankPresenter().loadHotRank(topicData.getId());
    }

    /**
     * 显示图集与管理员信息
     */
    private void bindTopic(UiTopicItemData data) {
        if (data == null) return;
        getImageLoader().loadHeadImage(data.getAdmin_pic(), userHeadView);
        String name = data.getAdmin_name();
        // A null or empty admin name shows a placeholder saying the seat is open, instead of a
        // blank label.
        if (TextUtils.isEmpty(name)) {
            userNameView.setText("虚位以待");
        } else {
            userNameView.setText(name);
        }
        topicNameView.setText(data.getStr_name());
        getImageLoader().loadBackgroundImage(data.getHead_url(), topicBgView);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            this.onBackPressed();
        } else if (id == com.prisavia.everyimage.R.id.tv_manager) {
            ActivityLauncher.startAdminApply(mActivity, topicData);
        } else if (id == com.prisavia.everyimage.R.id.iv_user_head) {
            // The avatar click uses the topic's admin user id, while rank rows use the user id of
            // each ranking entry.
            ActivityLauncher.startUserInfo(mActivity, topicData.getTopic_admin_user_id());
        }
    }
}
