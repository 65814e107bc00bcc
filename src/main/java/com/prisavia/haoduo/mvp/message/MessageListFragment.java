/*
 * Shows the user's messages in a pull-to-refresh list with load-more turned on.
 * MessageListPresenter is created on first use and calls back resetDatas, addDatas or
 * loadingError. Each callback ends the refreshing state. The adapter routes one click listener to
 * opening the message's link and the other to the user's profile. uiDestroy destroys the presenter
 * and clears it.
 */
package com.prisavia.haoduo.mvp.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.push.PushActionHandler;
import com.beltetec.app.base.ResultListView;
import com.beltetec.b.a.g.social.MessageListPresenter;
import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;

import app.ui.adapter.MessageAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 个人消息列表页面
 */
public class MessageListFragment extends RefreshListFragment implements ResultListView<CbMessageData> {

    private MessageAdapter adapter;
    private MessageListPresenter presenter;

    /**
     * 打开消息
     */
    private void openLink(View view,CbMessageData data,int index){
        // The message's link is passed on as-is, with the type "web".
        String link= data.getLink();
        PushActionHandler.openLink(getContext(), "web", link);
    }

    /**
     * 打开用户详情
     */
    private void openUserProfile(CbMessageData data){
        // Opens the user center of the user attached to the message.
        AppNavigator.openOtherUserCenter(getContext(),data.getUser().getOacg_user_id());
    }


    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }


    @Override
    protected String getEmptyHint() {
        return getString(R.string.tip_message_empty);
    }


    @Override
    public void onLoadMore() {
        getListPresenter().loadMore();
    }


    @Override
    public void onRefresh() {
       // A pull-to-refresh passes true, while the first load in doBusiness passes false.
       getListPresenter().refresh(true);
    }

    /**
     * Builds the presenter on first use. After uiDestroy clears it, the next call builds a fresh
     * one.
     */
    public MessageListPresenter getListPresenter() {
        if (presenter == null) {
            presenter = new MessageListPresenter(this);
        }
        return presenter;
    }
    @Override
    public void addDatas(List<CbMessageData> data) {
       adapter.addAll(data,true);
       finishRefreshing();
    }

    @Override
    public void doBusiness() {
        getListPresenter().refresh(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Load-more is switched on so that onLoadMore is called when the list reaches its end.
        refreshLayout.setEnableLoadMore(true);
        adapter=new MessageAdapter(getContext(),getImageLoader());
        // The adapter takes two listeners: this one goes to openLink, and the one below goes to
        // openUserProfile.
        adapter.setItemClickListener((itemView, data, position) ->this.openLink(itemView,data,position));
        adapter.setOnItemClickListener(data -> openUserProfile(data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(Throwable throwable) {
        // The refreshing state is ended even on error, so the indicator does not stay active.
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<CbMessageData> data) {
        adapter.setData(data,true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The presenter is destroyed and the field cleared, so a later getListPresenter call
        // builds a new one.
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
    }
}
