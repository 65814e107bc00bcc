/*
 * Shows the picture feed of followed topics, gated by isOptionEnabled, which chooses between
 * loading the feed and prompting login. When enabled, refresh asks a lazily created
 * PicListPresenter, built from the follow topic's sort id and position, to reset its data.
 * resetDatas replaces rows and addDatas appends them, and each then stops the refresh and may add
 * an ad row. When disabled, refresh just stops, a login-status change clears the list and destroys
 * the presenter, and tapping the empty hint opens login. Load-more runs only while a presenter
 * exists.
 */
package com.prisavia.haoduo.mvp.follow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.ads2.AdRotation;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;

import app.ui.adapter.FeedAdapter;
import app.navigation.AppNavigator;
import app.ui.base.RefreshListFragment;
import app.ui.dialog.CommentListDialog;

import java.util.List;

/**
 * 关注的图片列表
 */
public class TopicPicFragment extends RefreshListFragment implements ListView2<UiPicItemData>{

    private LinearLayoutManager layoutManager;
    private FeedAdapter adapter;
    private PicListPresenter presenter;

    /**
     * The follow topic is created on the first getTopicItem call and reused afterwards. Both the
     * presenter and picture clicks use it.
     */
    UiTopicItemData topicItem;

    public static TopicPicFragment newInstance(PicSortType sortType) {
        TopicPicFragment fragment = new TopicPicFragment();
        Bundle args = new Bundle();

        // Stores the sort type in the fragment arguments, which the platform keeps across
        // recreation.
        args.putSerializable("FRAGMENT_RANK_TAG",sortType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载广告
     */
    private void loadAd(){
        // An ad is requested only when the follow_list slot is enabled and the list already holds
        // more than 10 rows; for example, 11 rows qualifies and 10 does not. Both addDatas and
        // resetDatas call this, so each qualifying page load can request another ad.
        if (ConfigCache.getInstance().getAdConfig().isEnabled("follow_list") && adapter.getItemCount() > 10) {
            AdFactory.createRewardAd(getContext(), AdRotation
                    .getCurrentAdId(getContext()))
                    .load(AdRotation.adIdSetFour(),new RewardAd.RewardAdAdapter<RewardAd>(){
                        @Override
                        public void onAdLoaded(RewardAd ad, AdLoadResult adLoadResult) {
                            // A loaded ad becomes a placeholder row marked by the desc "ad", and
                            // the ad result rides along as the row's extra.
                            UiPicItemData picItemData = new UiPicItemData();
                            picItemData.setDesc("ad");
                            picItemData.setExtra(adLoadResult);

                            adapter.addItem(picItemData,true);
                        }
                    });
        }
    }

    /**
     * 未登录，点了去登录
     * @param view 登录说明
     */
    private void onLoginButtonClick(View view) {
        // When enabled, the hint is hidden, the refresh layout is shown and a refresh is
        // triggered. Otherwise the login screen opens.
        if (isOptionEnabled()) {
            view.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else {
            AppNavigator.openLogin(getContext());
        }
    }


    private void onLoginStatusChanged(Object data) {
        reloadData();
    }

    /**
     * Destroying and nulling the presenter resets paging, so the next onRefresh builds a new
     * presenter through getPresenter.
     */
    private void reloadData() {
        if (isOptionEnabled()) {
            getPresenter().resetData(true);
        } else {
            adapter.clearData();
            adapter.notifyDataSetChanged();

            if (presenter != null) {
                presenter.onDestroy();
                presenter = null;
            }
            finishRefreshing();
        }
    }

    @Override
    protected String getEmptyHint() {
        // The hint uses the same check, and the login prompt is shown when it fails.
        return getString(isOptionEnabled() ? 2131493624 : R.string.empty_follow_login);
    }

    @Override
    public void onLoadMore() {
        // No presenter is created here, so paging does nothing until a refresh has built one.
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onRefresh() {
        if (isOptionEnabled()) {
            getPresenter().resetData(true);
        } else {
            finishRefreshing();
        }
    }

    /**
     * 用户关注的分类
     * @return 用户关注的分类
     */
    public UiTopicItemData getTopicItem() {
        if(topicItem==null){
            topicItem = PicCacheManager.createFollowTopic();
        }
        return topicItem;
    }

    public PicListPresenter getPresenter() {
        if (presenter == null) {
            UiTopicItemData topicItemData = getTopicItem();
            // The sort id and position are fixed when the presenter is built. A different topic
            // needs a new presenter.
            presenter = new PicListPresenter(this,topicItemData.getSortId(),topicItemData.getPosition());
        }
        return presenter;
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void addDatas(List<UiPicItemData> list) {
        adapter.addAll(list,true);
        finishRefreshing();
        loadAd();//加载广告
    }

    @Override
    public void initView(View rootContent) {
        super.initView(rootContent);
        refreshLayout.setEnableLoadMore(true);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundResource(R.color.colorCC);
        adapter = new FeedAdapter(getContext(), getImageLoader());

        adapter.setListener(new FeedAdapter.FeedListener() {
            @Override
            public void onAvatarClick(UiPicItemData item) {

            }

            @Override
            public void onPictureClick(UiPicItemData item) {
                AppNavigator.openPicItem(getActivity(), getTopicItem(), item, false);
            }

            @Override
            public void onTagClick(UiPicItemData item) {
                // Opens the comment list dialog with type image, keyed by the item's sort value.
                CommentListDialog.newInstance(getChildFragmentManager(), "image", item.getSortValue(), null);
            }

            @Override
            public void onCommentsClick(UiPicItemData item) {
                // 关注的主人id
                UserState userState = item.getRelatedInfo();
                // Items without related state open nothing.
                if (userState != null) {
                    String oacg_user_id = userState.getCoins();
                    AppNavigator.openOtherUserCenter(getActivity(), oacg_user_id);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        backgroundImage.bindRecyclerView(recyclerView, 12);
    }

    @Override
    public void initViewListener(View rootContent) {
        super.initViewListener(rootContent);
        // Taps on the empty hint act as the login button.
        emptyText.setOnClickListener(v -> onLoginButtonClick(v));
        // Login status messages from the shared view model trigger reloadData, with this fragment
        // as the lifecycle owner.
        MessageViewModel.getInstance().observe("TYPE_LOGIN_STATUS", this, data -> onLoginStatusChanged(data));
    }


    @Override
    public void loadingError(int code, String message) {
        // Shows the message and stops the indicators; rows already shown stay in place.
        showMessage(message);
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<UiPicItemData> list) {
        adapter.setData(list,true);
        finishRefreshing();
        loadAd();//加载广告
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }
}
