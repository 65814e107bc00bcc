/*
 * Lists trends in a vertical RecyclerView driven by a RecommendTrendPresenter, with the activity
 * acting as the ListView2 view that receives pages of TrendData. doBusiness starts an automatic
 * refresh, and refresh and loadMore forward to the lazily created presenter. resetDatas and
 * addDatas put each page into the shared TrendAdapter and stop the refresh indicator. After every
 * page, loadAdTrend may add one reward-ad item to the same adapter. Adapter callbacks send taps on
 * tags, avatars, media and items to AppNavigator, and the delete action opens a complaint dialog.
 */
package com.prisavia.haoduo.mvp.preview;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.app.commenttrend.RecommendTrendPresenter;
import com.beltetec.app.commenttrend.TrendPresenter;
import com.beltetec.app.commenttrend.TrendSource;
import com.beltetec.app.base.ListView2;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.ads2.AdRotation;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;

import app.ui.adapter.TrendAdapter;
import app.velrilor.comment.CommentComplaintDialog;
import app.velrilor.comment.TextTrendDialog;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 我的收藏列表
 */
public class ActivityMyTrendFavorite extends BaseLoadingActivity implements ListView2<TrendData> {

    /**
     * Created in initView; the data callbacks and the ad callback all write into it, so none of
     * them may run before initView.
     */
    private TrendAdapter trendAdapter;

    /**
     * Created on first use by getPresenter, so code should go through that method rather than read
     * the field.
     */
    private TrendPresenter presenter;

    /**
     * Runs only when the ad config enables trend_list. Loading is asynchronous: on success the
     * AdLoadResult is wrapped in a placeholder TrendData with link_type "ad" and given to the
     * adapter like any other item.
     */
    private void loadAdTrend() {
        if (ConfigCache.getInstance().getAdConfig().isEnabled("trend_list")) {
            AdFactory.createRewardAd(activity, AdRotation.getCurrentAdId(activity))
                    .load(AdRotation.adIdSetFour(), new RewardAd.RewardAdAdapter<RewardAd>() {
                        @Override
                        public void onAdLoaded(RewardAd ad, AdLoadResult result) {
                            TrendData trendData = new TrendData();
                            trendData.setLink_type("ad");
                            trendData.setObj(result);
                            trendAdapter.addItem(trendData, true);
                        }
                    });
        }
    }

    private void openTrend(View view, TrendData data, int position) {
        AppNavigator.openTrendDetail(activity, data);
    }

    @Override
    public void addDatas(List<TrendData> list) {
        // Appends the page through addAll, unlike setData in resetDatas, then requests another ad,
        // so each loaded page can bring one more ad item.
        trendAdapter.addAll(list, true);
        stopRefreshOrLoading();
        loadAdTrend();
    }

    /**
     * The id is read before the dialog opens and captured by the listener, so the complaint sent
     * later carries this trend's id together with the reasons the user picked.
     */
    public  void complaintTrend(TrendData data){
        final String id = data.getId();
        CommentComplaintDialog.newInstance(getSupportFragmentManager(),
                getString(R.string.complaint_type),
                new CommentComplaintDialog.ComplaintReasonListener() {
                    @Override
                    public void onReasonSelected(List<ReportReason> reasons) {
                        TrendSource.complainTrend(id,reasons);
                    }
                }
        );
    }

    @Override
    public void doBusiness() {
        // The first load starts here, by asking the refresh layout to refresh automatically with
        // an argument of 300, not by calling refresh directly.
        refreshLayout.autoRefresh(300);
    }

    public TrendPresenter getPresenter() {
        if (presenter == null) {
            presenter = new RecommendTrendPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trend_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tab_my);
        recyclerView.setBackgroundResource(R.color.recycler_settings_bg);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        trendAdapter = new TrendAdapter(activity, getImageLoader());
        trendAdapter.setKeyword(LoginUtil.getUserId());
        trendAdapter.setListener(new TrendAdapter.TrendListener() {
            @Override
            public void onTagClick(TagSimpleData tag) {
                if (tag != null) {
                    AppNavigator.openIpDetail(activity, tag.getId());
                }
            }

            @Override
            public void onMoreTagsClick(TrendData trend) {
            }

            @Override
            public void onAvatarClick(TrendData trend) {
                UserSimpleData userSimple = trend.getUser();
                if (userSimple != null) {
                    AppNavigator.openOtherUserCenter(activity, userSimple.getOacg_user_id());
                }
            }

            @Override
            public void onMediaClick(TrendData trend) {
                AppNavigator.openTrendLink(activity, trend.getLink());
            }

            // The adapter's delete action is routed to complaintTrend, so it reports the trend
            // through the complaint dialog.
            @Override
            public void onDeleteClick(TrendData trend) {
                complaintTrend(trend);
            }
        });
        trendAdapter.setItemClickListener((view1, data, pos) -> openTrend(view1, data, pos));
        recyclerView.setAdapter(trendAdapter);

        ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.tip_color));
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.ib_back).setOnClickListener(this);
        // The next button is made visible here; its click opens TextTrendDialog with the tag
        // "text" and an empty string.
        findViewById(R.id.ib_next).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_next).setOnClickListener(this);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable throwable) {
        // Ends the refresh state after showing the message, so a failed load does not leave the
        // indicator running.
        throwable.printStackTrace();
        showMessage(throwable.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void onViewClick(View view, int viewid) {
        if (viewid == R.id.ib_back) {
            onBackPressed();
        } else if (viewid == R.id.ib_next) {
            TextTrendDialog.show(getSupportFragmentManager(), "text", "");
        }
    }

    @Override
    public void refresh() {
        // refresh and loadMore only forward to the presenter; the list itself changes later, in
        // resetDatas, addDatas or loadingError.
        getPresenter().reload(true);
    }

    @Override
    public void resetDatas(List<TrendData> list) {
        trendAdapter.setData(list, true);
        stopRefreshOrLoading();
        loadAdTrend();
    }
}
