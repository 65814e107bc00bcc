/*
 * Shows a pull-to-refresh, load-more list of the user's actors and returns the chosen actor's id
 * to the calling activity. UserActorsPresenter loads the data and calls back resetActors for a
 * first or refreshed page and addActors for further pages. The adapter's select action sets
 * RESULT_OK with an ACTOR_ID extra, while tapping an item opens a detail dialog. The presenter is
 * created lazily in getPresenter and torn down in uiDestroy.
 */
package com.prisavia.haoduo.mvp.actor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.adapter.ActorSelectAdapter;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.ui.dialog.actor.ActorDetailDialog;
import com.beltetec.haoduo.request.data.uidata.UiActorItemData;
import com.beltetec.haoduo.request.data.uidata.UiUserIpActorsData;
import com.beltetec.haoduo.request.presenter.actor.UserActorsContract;
import com.beltetec.haoduo.request.presenter.actor.UserActorsPresenter;
import com.beltetec.hd.base.R;

import java.util.List;

public class ActivitySelectMyActors extends BaseLoadingActivity implements UserActorsContract.ActorsView<UiUserIpActorsData> {
    private UserActorsPresenter presenter;
    private ActorSelectAdapter actorAdapter;

    @Override
    public void initView(View view) {
        super.initView(view);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择角色");
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        contentLayout.setBackgroundResource(R.color.c_f8f8f8);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setLoadMoreEnabled(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        actorAdapter = new ActorSelectAdapter(activity,getImageLoader(),"选择TA");
        actorAdapter.setOnItemClickListener((v, bean, position) -> {
            // Items without detail data ignore taps, so the dialog is never opened with a null
            // payload.
            if (bean.getDetail()!=null){
                ActorDetailDialog.show(getSupportFragmentManager(),bean.getDetail());
            }
        });
        actorAdapter.setOnActorSelectListener(actor -> {
            Intent intent = new Intent();
            // The id comes from the nested actor object and is handed back through setResult
            // before the screen closes, so an activity that started this one for a result receives
            // it.
            intent.putExtra("ACTOR_ID",actor.getActor().getId());
            setResult(RESULT_OK,intent);
            onBackPressedWithResult();
        });
        // With clipping off, the 10dp top padding offsets the first row but lets rows scroll
        // through the padded strip instead of being cut off at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0,com.beltetec.lib.util.DisplayUtil.dp2px(activity,10),0,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(actorAdapter);
    }

    @Override
    public void refresh() {
        // A manual refresh passes true, while the first load in doBusiness passes false.
        getPresenter().loadActors(true);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMoreActors();
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void doBusiness() {
        getPresenter().loadActors(false);
    }

    @Override
    public void uiDestroy() {
        // Destroying and nulling the presenter means a later getPresenter call builds a new
        // instance instead of reusing a destroyed one.
        if (presenter != null){
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.hd_activity_my_actors;
    }

    public UserActorsPresenter getPresenter() {
        if (presenter == null){
            presenter = new UserActorsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void resetActors(List<UiUserIpActorsData> list) {
        // Each success and error callback ends with stopRefreshOrLoading, so the refresh or
        // load-more indicator stops whether or not the request worked.
        actorAdapter.resetData(UiActorItemData.fromIpActors(list,true),true);
        stopRefreshOrLoading();
    }

    @Override
    public void resetActorsError(Throwable throwable) {
        showToast(throwable.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void addActors(List<UiUserIpActorsData> list) {
        actorAdapter.addData(UiActorItemData.fromIpActors(list,true),true);
        stopRefreshOrLoading();
    }

    @Override
    public void addActorsError(Throwable throwable) {
        showToast(throwable.getMessage());
        stopRefreshOrLoading();
    }
}
