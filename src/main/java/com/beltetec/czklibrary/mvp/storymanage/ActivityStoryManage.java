/*
 * Shows an author's works in a list under an earnings figure, with a button that opens story
 * creation. initViews builds the list and binds the views. The author presenter loads stories on
 * each resume and hands them back through setAuthorData, and tapping a list item opens that work's
 * chapter editor. Earnings come from a background fetch on the first resume and from the stored
 * user amount on later resumes. Every registered view routes its click through onViewClick, which
 * branches on the resource id.
 */
package com.beltetec.czklibrary.mvp.storymanage;


import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryManageAdapter;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.task.CallableTask;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.mvp.pay.PayManager;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.NumTextView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 创作管理（管理新建作品等）
 */
public class ActivityStoryManage extends BaseAuthorMainActivity  {

    private NumTextView earningsText;
    private TextView newStoryText;

    private RecyclerView recyclerView;
    private StoryManageAdapter adapter;
    /**
     * Holds the earnings subscription so that uiDestroy can dispose of it if it is still running.
     */
    Disposable disposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_story_manage;
    }

    @Override
    protected void initViews() {
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.czk_title_story_manage);

        bindViews();
        recyclerView = findViewById(R.id.rv_trans_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with null data; the list gets its rows only when the presenter calls
        // setAuthorData.
        adapter = new StoryManageAdapter(mActivity,null);
        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<UiAuthorStoryData>() {
            @Override
            public void onItemClick(View view, UiAuthorStoryData uiAuthorStoryData, int pos) {
                ActivityNavigator.openEditStoryChapter(mActivity,uiAuthorStoryData);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void applyStatusColor(int newColor) {
        super.applyStatusColor(newColor);
        // Gives the new-story button the same color as the status bar; newStoryText is set in
        // bindViews, so this needs initViews to have run first.
        newStoryText.setBackgroundColor(newColor);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_author).setOnClickListener(this);
        findViewById(R.id.tv_new_story).setOnClickListener(this);
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void onViewClick(View view, int resId) {
        // tv_detail and tv_tran_money get their listener in bindViews and the other ids get theirs
        // in initListeners; tv_detail and tv_tran_money only show a toast.
        if(resId == R.id.iv_back){
            onBackPressed();
        }else if(resId == R.id.iv_author){
            ActivityNavigator.toAuthorInfo(mActivity);
        }else if(resId == R.id.tv_detail){ //查看钱包明细
            showToast(getString(R.string.czk_is_on_developing));
        }else if(resId == R.id.tv_tran_money){//转出X币
            showToast(getString(R.string.czk_is_on_developing));
        }else if(resId == R.id.tv_new_story){
            Analytics.onEvent(mActivity,"event76","点击小说立即创建作品（新建作品底部）");
            ActivityNavigator.openCreateStory(mActivity);
        }
    }

    /**
     * Tells onResume whether this is the first resume since the screen was created; the first pass
     * sets it to false.
     */
    private boolean firstResume = true;

    /**
     * The callable runs on Schedulers.io() and results come back through AndroidSchedulers.mainThread(),
     * so showEarnings touches the view from the callback thread chosen there. Any error falls back
     * to the cached amount instead of leaving the number unset.
     */
    private void loadEarnings() {
        disposable = Observable.create(new CallableTask<UiUserAmountData>() {
            @Override
            public UiUserAmountData execute() throws Exception {
                return PayManager.loadUserAmount(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiUserAmountData>() {
                    @Override
                    public void accept(UiUserAmountData data) throws Exception {
                        showEarnings(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEarnings( null);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume calls loadStories(true) and fetches earnings in the background. Every
        // later resume, for example on return from the create screen, calls loadStories(false) and
        // shows the stored earnings without fetching.
        if(firstResume){
            getAuthorPresenter().loadStories(true);
            loadEarnings();

            firstResume = false;
        }else{
            showEarnings(null);
            getAuthorPresenter().loadStories(false);
        }
    }

    private void bindViews() {
        earningsText = findViewById(R.id.tv_money_num);
        newStoryText = findViewById(R.id.tv_new_story);

        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.tv_tran_money).setOnClickListener(this);
    }

    /**
     * Null means there is no fresh data, so the figure comes from UserInfoManager's stored user
     * amount instead. Both the error path in loadEarnings and every resume after the first take
     * this branch.
     */
    private void showEarnings(UiUserAmountData amountData) {
        if(amountData != null){
            earningsText.setNum(amountData.getEarnings());
        }else{
            earningsText.setNum( UserInfoManager.getInstance().getUserAmount().getEarnings());
        }

    }

    @Override
    public void loadError(String error) {
        showToast(error);
    }

    @Override
    public void setAuthorData(List<UiAuthorStoryData> datas) {
        // Each list the presenter delivers goes straight to the adapter with the flag true.
        adapter.setData(datas,true);
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        if(authorPresenter != null){
            authorPresenter.onDestroy();
            authorPresenter.clearData();
            authorPresenter = null;
        }
        // Disposes only when a subscription exists and is still live, so a destroy before the
        // first resume, or after the fetch has finished, does nothing here.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }


}
