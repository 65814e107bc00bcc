/*
 * Shows the signed-in user's list of stories that are set to auto-order, and lets the user turn
 * auto-ordering on for a story by tapping it. doBusiness asks the lazily created OrderPresenter to
 * load the list for the login user. The OrderView callback resetOrderData puts the rows into the
 * adapter, and resetOrderDataError keeps whatever the adapter already holds. Both callbacks end in
 * updateEmptyView, which shows a retry message whenever the adapter is empty. The retry item hides
 * that message and runs the same load again.
 */
package com.beltetec.czklibrary.mvp.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryOrderAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.ErrorView;
import com.beltetec.library.ui.view.AbstractErrorView;

import java.util.List;

/**
 *
 * 自动购买列表
 */
public class ActivityStoryOrder extends BaseMainActivity implements OrderContract.OrderView {

    /**
     * Created on first use by getOrderPresenter, so read it through that method rather than
     * directly.
     */
    private OrderPresenter presenter;

    RecyclerView recyclerView;
    ErrorView errorView;
    StoryOrderAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return  R.layout.czk_activity_story_order;
    }

    @Override
    protected void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.czk_auto_order);

        errorView = (ErrorView) findViewById(R.id.error_view);
        // Retry hides the message first. If the reload again leaves the adapter empty,
        // updateEmptyView shows the message again.
        errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView errorView, int position, View view) {
                errorView.hideErrorView();
                getOrderPresenter().loadOrder(getLoginUserId());
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Starts with a null list, so the screen is blank until resetOrderData supplies rows.
        adapter = new StoryOrderAdapter(mActivity, null, getImageLoader());
        adapter.setOnStoryClickListener(new StoryOrderAdapter.OnStoryClickListener() {
            @Override
            public void onStoryClick(UiStoryData uiStoryData) {
                // Each tap sends the clicked story's id with the flag true. The row is not removed
                // or changed here.
                getOrderPresenter().setAutoOrder(getLoginUserId(),uiStoryData.getId(),true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lazily builds one presenter bound to this view. The retry handler, the row clicks and
     * doBusiness all share it.
     */
    public OrderPresenter getOrderPresenter(){
        if(null == presenter){
            presenter = new OrderPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int vid) {
        if(vid == R.id.iv_back){ // 返回
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        getOrderPresenter().loadOrder(getLoginUserId());
    }

    @Override
    protected void uiDestroy() {

    }

    @Override
    public void resetOrderData(List<UiStoryData> listData){
        // Null check because the adapter only exists once initViews has run.
        if(adapter != null){
            adapter.setData(listData,true);
        }
        updateEmptyView();
    }

    public void resetOrderDataError(String error){
        updateEmptyView();
    }


    /**
     * Works from the adapter's item count, so it reflects the adapter after setData and not the
     * list that was passed in. For example, 0 items shows the retry message, and 3 items hides it.
     */
    private void updateEmptyView(){
        int count = adapter.getItemCount();
        if(count == 0){
            errorView.showRetryError("暂无自动订阅作品",false);
        }else {
            errorView.hideErrorView();
        }
    }
}
