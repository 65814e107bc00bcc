/*
 * Shows a refreshable, paged list of CbProfessionalValue rows backed by a lazily created
 * ProfessionalPresenter. doBusiness refreshes with false, pull-to-refresh refreshes with true, and
 * load-more asks for the next page. The presenter answers through onValuesUpdated, which replaces
 * the adapter data, onValuesLoaded, which appends to it, or onValuesError. Each of these ends the
 * refresh indicator. A row tap opens that user's center, and the more action opens the weekly
 * ranking screen.
 */
package com.prisavia.haoduo.mvp.feeder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.presenter.ProfessionalPresenter;
import com.beltetec.presenter.ProfessionalValueView;
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;

import app.ui.adapter.ProfessionalAdapter;
import app.navigation.AppNavigator;
import app.ui.base.RefreshListFragment;

import java.util.List;

public class ProfessionalListFragment extends RefreshListFragment implements ProfessionalValueView {

    private ProfessionalPresenter presenter;

    private ProfessionalAdapter adapter;

    /**
     * All three presenter callbacks stop the indicators here, the error path included, so the list
     * never stays stuck refreshing.
     */
    private void updateState() {
        finishRefreshing();
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadProfessionals();
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshProfessionals(true);
    }

    public ProfessionalPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ProfessionalPresenter(this);
        }
        return presenter;
    }

    @Override
    public void doBusiness() {
        // The first load passes false while a pull refresh passes true. What the flag does is up
        // to the presenter.
        getPresenter().refreshProfessionals(false);
    }

    @Override
    public void onValuesLoaded(List<CbProfessionalValue> data) {
        adapter.addAll(data,true);
        updateState();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new ProfessionalAdapter(getContext(), getImageLoader());
        adapter.setListener(new ProfessionalAdapter.ProfessionalListener() {
            @Override
            public void onUserClick(View v, CbProfessionalValue anliValue) {
                // 进入用户中心
                if (anliValue != null) {
                    // A null row value is ignored. Otherwise the row's user id opens the
                    // other-user center.
                    AppNavigator.openOtherUserCenter(getActivity(), anliValue.getOacg_user_id());
                }
            }

            @Override
            public void onMoreClick(View v) {
                // Opens ActivityRank with type 1, which builds a WeekFeederFragment.
                AppNavigator.openRank(getContext(),ActivityRank.RANK_ANLI_WEEK);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onValuesError(Throwable e) {
        updateState();
    }

    @Override
    public void onValuesUpdated(List<CbProfessionalValue> data) {
        adapter.setData(data,true);
        updateState();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            // Nulling the field after destroy means a later getPresenter call creates a new
            // presenter rather than reusing a destroyed one.
            presenter.onDestroy();
            presenter = null;
        }
    }
}
