/*
 * Lists trend items for the uid in the fragment arguments as a single vertical column, loaded
 * through a UserTrendPresenter held as the TrendPresenter type. doBusiness loads with false,
 * pull-to-refresh reloads with true, and load-more calls loadMore. After data arrives an ad may be
 * requested and, if it loads, appended to the list as a TrendData whose link type is "ad" and
 * whose object is the load result. A reset requests an ad only when more than 10 items came back,
 * while every appended page requests one. Errors are printed, shown as a message and end the
 * refresh indicator.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.app.commenttrend.TrendPresenter;
import com.beltetec.app.commenttrend.UserTrendPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.ads2.AdRotation;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

import app.ui.adapter.TrendAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class TrendFragment extends RefreshListFragment implements ListView2<TrendData> {
    private TrendPresenter presenter;
    private TrendAdapter adapter;

    /**
     * Does nothing unless the cached ad config enables "trend_list"; a loaded ad goes to the end
     * of the adapter like a normal item.
     */
    private void loadAd() {
        if (ConfigCache.getInstance().getAdConfig().isEnabled("trend_list")) {
            AdFactory.createRewardAd(getActivity(), AdRotation.getCurrentAdId(getContext())).load(AdRotation.adIdSetFour(),new RewardAd.RewardAdAdapter<RewardAd>(){
                @Override
                public void onAdLoaded(final RewardAd ad, final AdLoadResult result) {
                    // The ad result is wrapped in a TrendData so the adapter can hold it among
                    // normal items, with the "ad" link type marking it.
                    TrendData trendData=new TrendData();
                    trendData.setLink_type("ad");
                    trendData.setObj(result);
                    adapter.addItem(trendData,true);
                }
            });
        }
    }



    private void openTrend(View view,TrendData data,int position) {
        AppNavigator.openTrendDetail(getContext(),data);
    }

    /**
     * Stores only the uid; this list has no column count argument.
     */
    public static TrendFragment newInstance(String uid) {
        TrendFragment fragment = new TrendFragment();
        fragment.putArguments(uid );
        return fragment;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().reload(true);
    }

    public TrendPresenter getPresenter() {
        if (presenter == null) {
            // The concrete presenter is built with this fragment's uid, while the field and return
            // type stay TrendPresenter.
            presenter = new UserTrendPresenter(this,getUid() );
        }
        return presenter;
    }

    public String getUid() {
        String uid = getArguments().getString("FRAGMENT_GROUP_UID");
        // A missing or empty uid becomes "0".
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    public void putArguments(String uid) {
        Bundle bundle=new Bundle();
        bundle.putString("FRAGMENT_GROUP_UID", uid);
        setArguments(bundle);
    }

    @Override
    public void addDatas(List<TrendData> items) {
        adapter.addAll(items,true);
        finishRefreshing();
        // An ad request follows each appended page, after the refresh indicator is stopped.
        loadAd();
    }

    @Override
    public void doBusiness() {
        getPresenter().reload(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the grid lists, the adapter is set up in initView rather than initViewListener.
        adapter=new TrendAdapter(getContext(),  getImageLoader());
        // The logged-in user's id is passed to the adapter through setKeyword.
        adapter.setKeyword(LoginUtil.getUserId());
        adapter.setItemClickListener((itemView, data, position) -> this.openTrend(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String getEmptyHint() {
        return "Ta还没有发布动态哟";
    }

    @Override
    public void initViewListener(View view) {
        // Only the base behaviour runs here, because the adapter and click listener are already
        // set in initView.
        super.initViewListener(view);
    }

    @Override
    public void loadingError(Throwable e) {
        // The stack trace is printed before the message is shown and the refresh indicator
        // stopped.
        e.printStackTrace();
        showMessage(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<TrendData> items) {
        adapter.setData(items,true);
        finishRefreshing();
        // Example: a reset with 11 items requests an ad, one with 10 or fewer does not; items must
        // not be null since size is called on it.
        if (items.size()>10){
            loadAd();
        }

    }


}
