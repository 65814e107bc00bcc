/*
 * Pages horizontally through the pictures of one topic, opening at the picture whose id came with
 * the launch data. A TopicPicPresenter, created on first need from the topic held by TopicCache,
 * delivers pictures through addDatas and resetDatas. The first batch builds the adapter and jumps
 * to the starting picture; later batches append to or replace the list. PageSnapHelper reports
 * each settled page to onPageSelected, which asks the presenter for more once the user nears the
 * end. The action buttons work on the picture at currentPosition, and saveExtraState stores the
 * topic and that picture's id so recreation reopens there.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browerimages.FunctionImageMainActivity;
import com.prisavia.haoduo.view.PageSnapHelper;
import com.beltetec.app.base.PagedListView;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.presenter.TopicPicPresenter;

import app.ui.adapter.UiPicAdapter;

import java.io.File;
import java.util.List;

/**
 * 话题的话图片浏览
 *
 */
public class ActivityEditBrowserImages extends FunctionImageMainActivity implements PagedListView<UiPicItemData> {
    /**
     * Null until the first batch of pictures arrives; anything that reads the current picture
     * depends on it being set.
     */
    private UiPicAdapter adapter;
    private RecyclerView recyclerView;
    private PageSnapHelper pagerSnapHelper;

    //图片包数据
    private UiTopicItemData topicData;
    /**
     * Id of the picture to open at; after recreation it holds the id of the picture that was on
     * screen.
     */
    private String listPosition;

    /**
     * Adapter index of the page on screen; it is -1 only briefly inside setupAdapter.
     */
    private int currentPosition = 0;
    private TopicPicPresenter presenter;

    private TopicPicPresenter getOrCreatePresenter(){
        if(presenter==null){
            // Uses getPicBagData, so the presenter works with the topic object from TopicCache
            // rather than the raw extra.
            presenter = new TopicPicPresenter(this,getPicBagData());
        }
        return presenter;
    }
    private void setupAdapter(List<UiPicItemData> data){
        adapter  = new UiPicAdapter(activity,null,getImageLoader());
        adapter.setData(data,false);
        recyclerView.setAdapter(adapter);

        // Translate the starting picture id into an adapter index before scrolling there.
        final int position = adapter.findPositionById(listPosition);
        recyclerView.scrollToPosition(position);
        // Reset so onPageSelected sees a change even when the start index equals the previous
        // value, such as 0, and still runs its near-end check.
        currentPosition = -1;
        onPageSelected(position);
    }

    /**
     * 当Page选择时,接近末尾时加载更多
     */
    private void onPageSelected(int position){
        // Repeated snaps onto the same page do nothing, so one page never asks for more data
        // twice.
        if(currentPosition!=position){
            currentPosition = position;
            // Counts items from the current page to the end: with 10 items, page 9 gives 1 and
            // triggers a load, while page 8 gives 2 and does not.
            final int positionFromEnd =adapter.getItemCount() - currentPosition;
            if(positionFromEnd<2){
                getOrCreatePresenter().loadData();
            }
        }
    }
    @Override
    public void addDatas(List<UiPicItemData> data) {
        if(adapter==null){
            // The first delivery, whether through addDatas or resetDatas, builds the adapter.
            setupAdapter(data);
        }else{
            adapter.addAll(data,true);
        }
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        reloadPictures();

        ScoreHolder.getInstance().refresh();
    }

    public UiTopicItemData getPicBagData() {
        // Resolves the topic read in initData through TopicCache on every call; saveExtraState
        // stores this result.
        return TopicCache.getInstance().getOrCacheTopic(topicData);
    }

    protected UiPicItemData getCurrentPic() {
        // Needs the adapter to exist, because currentPosition indexes into the adapter's items.
        return adapter.getItem(currentPosition);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_picbag_browser;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            topicData = savedInstanceState.getParcelable("ACTIVITY_IMAGES_GROUP");
            listPosition = savedInstanceState.getString("ACTIVITY_IMAGES_LIST_POSITION");

        }else{
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        // Setup continues only when a topic was passed in; listPosition may be null.
        return topicData!=null;
    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBarColor(activity,Color.TRANSPARENT,null);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_browser_images);

        // Horizontal list; with the snap helper attached below, each picture acts as one page.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));

        pagerSnapHelper = new PageSnapHelper();
        pagerSnapHelper.setSnapListener(new PageSnapHelper.SnapListener() {
            @Override
            public void onSnapStop(int position) {
                // Only settled pages count as selected, so near-end loading runs after a swipe
                // finishes.
                onPageSelected(position);
            }

            @Override
            public void onSnapStart(int position) {

            }
        });
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_wall).setOnClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
    }

    /**
     * Reloads the topic's pictures from the start through the presenter.
     */
    public void reloadPictures() {
        getOrCreatePresenter().resetData(false);
    }

    @Override
    public void loadingError(int code, String msg) {

    }

    @Override
    public void onViewClick(View view, int viewId) {
        if(viewId==R.id.btn_back){
            onBackPressed();
        }else if(viewId==R.id.btn_more){
            // getCachedImageFile returns null in this class, so these handlers receive no file.
            onMoreOption(getCurrentPic(),getCachedImageFile());
        }else if(viewId==R.id.btn_wall){
            onSetWallerPage(getCurrentPic(),getCachedImageFile());
        }else if(viewId==R.id.btn_download){
            onDownload(getCurrentPic());
        }
    }

    @Override
    public void resetDatas(List<UiPicItemData> data) {
        if(adapter==null){
            setupAdapter(data);
        }else{
            adapter.setData(data,true);
        }
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        findViewById(R.id.panel_title).setBackgroundColor(color);
    }

    @Override
    protected void updateThemeColor() {
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putParcelable("ACTIVITY_IMAGES_GROUP",getPicBagData());
        // Skip the position when no adapter exists yet, since getCurrentPic needs one.
        final UiPicItemData data = adapter==null?null:getCurrentPic();
        if(data!=null){
            outState.putString("ACTIVITY_IMAGES_LIST_POSITION",data.getId());
        }
    }

    @Override
    protected File getCachedImageFile() {
        return null;
    }
}
