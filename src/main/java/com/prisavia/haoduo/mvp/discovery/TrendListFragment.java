/*
 * Shows a feed of trend items with pull-to-refresh and paging, loaded by a lazily created
 * TrendPresenter that calls back into resetDatas, addDatas or loadingError. The first load comes
 * from doBusiness with the flag false, pull-to-refresh reloads with true, and paging calls
 * loadMore. Every successful batch stops the refresh indicator and may add one reward ad wrapped
 * as a TrendData. initView must run before any data arrives, since it creates the adapter those
 * callbacks write into. A shared score LiveData, observed from initViewListener, keeps the
 * remaining-recommendation text current, and uiDestroy releases the presenter.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.ads2.AdRotation;
import com.beltetec.app.base.ListView2;
import com.beltetec.app.commenttrend.TrendPresenter;
import com.beltetec.app.commenttrend.TrendSource;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.haoduo.request.data.uidata.Paging;

import app.ui.adapter.TrendAdapter;
import app.velrilor.comment.CommentComplaintDialog;
import app.ui.dialog.CommentListDialog;
import app.ui.dialog.TagLinkTipDialog;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class TrendListFragment extends RefreshListFragment
        implements ListView2<TrendData> {
    /**
     * Created in initView; addDatas, resetDatas and the ad callback all write into it, so they
     * depend on initView having run first.
     */
    private TrendAdapter adapter;
    /**
     * Kept across view re-creation: initView builds it only when null, so a rebuilt view reuses
     * the same manager.
     */
    private LinearLayoutManager layoutManager;
    private TrendPresenter presenter;

    // 广告位开启且列表超过10条时，加载一条广告插入列表
    private void loadAd() {
        // The count is read after the batch has been added, so a first page of exactly 10 items
        // loads no ad and one of 11 does; every later qualifying batch tries to load another ad.
        if (ConfigCache.getInstance().getAdConfig().isEnabled("trend_list")
                && adapter.getItemCount() > 10) {
            AdFactory.createRewardAd(getContext(),
                    AdRotation.getCurrentAdId(getContext()))
                    .load(AdRotation.adIdSetFour(), new RewardAd.RewardAdAdapter<RewardAd>() {
                        @Override
                        public void onAdLoaded(RewardAd ad, AdLoadResult adLoadResult) {
                            // The ad result is wrapped as a TrendData so the adapter can show it
                            // among ordinary items; link type "ad" marks it and obj carries the
                            // load result.
                            TrendData trendData = new TrendData();
                            trendData.setLink_type("ad");
                            trendData.setObj(adLoadResult);
                            adapter.addItem(trendData, true);
                        }
                    });
        }
    }

    private void onTrendClick(View v, TrendData trendData, int position) {
        AppNavigator.openTrendDetail(getContext(), trendData);
    }

    /**
     * Target of the score LiveData observer; the value passed in may be null, which updateChance
     * handles.
     */
    private void onUserInfoChanged(Paging scoreInfo) {
        updateChance(scoreInfo);
    }
    public static TrendListFragment newInstance() {
        return new TrendListFragment();
    }


    /**
     * Bound in initView to text_can_recommend; showChance writes the formatted count into it.
     */
    private TextView chanceText;

    private void showChance(boolean show, int p) {
        // The count p is formatted into the message, so p = 3 produces text containing "x3".
        chanceText.setText(String.format("今日剩余x%d推荐机会", p));
    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.trend_list_empty);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, while the first load in doBusiness passes false.
        getPresenter().reload(true);
    }

    public void reportTrend(final TrendData data) {
        // The id is read once here so the listener can use it when the user picks reasons later in
        // the dialog.
        final String tid = data.getId();
        CommentComplaintDialog.newInstance(getChildFragmentManager(),
                getString(R.string.trend_list_title),
                new CommentComplaintDialog.ComplaintReasonListener() {
                    @Override
                    public void onReasonSelected(List<ReportReason> list) {
                        // Selected reasons are sent as a complaint about this trend; the list itself
                        // stays in the trend feed.
                        TrendSource.complainTrend(tid, list);
                    }
                });
    }

    //1.获取presenter对象
    public TrendPresenter getPresenter() {
        // Created on first use and again after uiDestroy has nulled it, so a call after destroy
        // gets a fresh presenter.
        if (presenter == null) {
            presenter = new TrendPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addDatas(List<TrendData> list) {
        // Order matters: items are appended before loadAd so its size check sees the new count,
        // and refreshing stops whether or not an ad loads.
        adapter.addAll(list, true);
        finishRefreshing();
        loadAd();
    }

    @Override
    public void doBusiness() {
        getPresenter().reload(false);
    }

    public void updateChance(Paging scoreInfo) {
        // Missing score info falls back to a count of 0.
        if (scoreInfo != null) {
            showChance(scoreInfo.isVisible(), scoreInfo.getIndex());
        } else {
            showChance(false,0);
        }

    }

    @Override
    public void initView(View root) {
        super.initView(root);
        chanceText = root.findViewById(R.id.text_can_recommend);


        // Enables paging so reaching the bottom of the list fires onLoadMore.
        refreshLayout.setEnableLoadMore(true);

        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundResource(R.color.colorItem);

        adapter = new TrendAdapter(getContext(), getImageLoader());
        adapter.setKeyword(LoginUtil.getUserId());
        adapter.setListener(new TrendAdapter.TrendListener() {
            @Override
            public void onTagClick(TagSimpleData data) {
                // Tag clicks with no tag data do nothing.
                if (data != null) AppNavigator.openIpDetail(getActivity(),data.getId());
            }


            @Override
            public void onAvatarClick(TrendData data) {
                UserSimpleData userSimpleData = data.getUser();
                // Trends without a user record ignore avatar clicks.
                if (userSimpleData != null) {
                    AppNavigator.openOtherUserCenter(getActivity(), userSimpleData.getOacg_user_id());
                }
            }

            @Override
            public void onMediaClick(TrendData data) {
                AppNavigator.openTrendLink(getActivity(), data.getLink());
            }

            @Override
            public void onDeleteClick(TrendData data) {
                // The delete action of an item opens the complaint dialog through reportTrend.
                reportTrend(data);
            }

            @Override
            public void onMoreTagsClick(TrendData data) {
                TrendLinkData linkData = data.getLink();
                // Items without link data ignore this action, so the tag dialog only opens when
                // there is a link whose tags can be edited.
                if (linkData != null) {
                    CommentListDialog.newInstance(getChildFragmentManager(),
                            linkData.getType(),
                            linkData.getId(),
                            linkData.getTags())
                            .setSelectListener((fragment, selectedTags) -> {
                                showTagDialog(linkData,fragment,selectedTags);
                            });
                }
            }
        });
        adapter.setItemClickListener((View v, TrendData trendData, int position) -> {
            onTrendClick(v, trendData, position);
        });
        recyclerView.setAdapter(adapter);
        backgroundImage.bindRecyclerView(recyclerView, 7);

    }

    private void showTagDialog(TrendLinkData linkData,DialogFragment fragment, List<TagSimpleData> selectedTags) {
        // The chosen tags replace the tags on the TrendLinkData taken from the clicked item before
        // the tip dialog shows them.
        linkData.setTags(selectedTags);
        TagLinkTipDialog.newInstance(getChildFragmentManager(),selectedTags);
    }

    @Override
    public void initViewListener(View root) {
        super.initViewListener(root);
        // Observing with the fragment as lifecycle owner delivers updates only while it is active
        // and removes the observer when it is destroyed.
        ScoreHolder.getInstance()
                .getLiveData().observe(this, (scoreInfo) -> {
            onUserInfoChanged(scoreInfo);
        });
    }

    @Override
    public void loadingError(Throwable error) {
        // Refreshing is stopped on failure too, so the indicator does not spin after an error.
        error.printStackTrace();
        showMessage(error.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<TrendData> list) {
        // Replaces all items, then runs the same ad check as paging.
        adapter.setData(list, true);
        finishRefreshing();
        loadAd();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Nulling the field after onDestroy makes getPresenter build a new presenter if it is
        // called again.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_discover_element_trend;
    }
}
