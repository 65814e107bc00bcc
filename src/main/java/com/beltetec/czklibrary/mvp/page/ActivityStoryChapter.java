/*
 * Shows a story's detail screen: cover, author, description, counters, category labels and a
 * horizontal chapter strip. doBusiness asks StoryPresenter to load the story, and onGetStory
 * stores it through StoryDataManager, then binds the views and sets the chapter count. Chapter
 * cells fetch their data lazily through ChapterListener.getChapter, which asks ChapterPresenter to
 * load any chapter that is not cached yet. addData and resetData then redraw the strip. Collect
 * toggling reads StoryCacheManager's collect cache and calls CollectOptPresenter. onResume redraws
 * the counters, the collect icon and the continue-read label from the held story.
 */
package com.beltetec.czklibrary.mvp.page;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.CategoryUtils;
import com.beltetec.czklibrary.adapter.ChapterAdapter;
import com.beltetec.czklibrary.adapter.LabelAdapter;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.data.cbentity.CbCateChildren;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.chapter.ChapterContract;
import com.beltetec.czklibrary.mvp.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.mvp.story.page.StoryPageContract;
import com.beltetec.czklibrary.mvp.story.page.StoryPresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ShareDialog;
import com.beltetec.czklibrary.util.FileSizeFormatter;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.view.decoration.ItemSpaceDecoration;
import com.beltetec.lib.recycleview.adapter.BaseRecyclerAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 小说详情页
 *
 */
public class ActivityStoryChapter extends BaseRxMainActivity
        implements ChapterContract.ChapterView,
        CollectContract2.CollectView, StoryPageContract.StoryPageView {

    ImageView orderIcon;
    ImageView shareIcon;
    ImageView collectIcon;

    ImageView storyBgView;
    ImageView userImageView;
    TextView storyNameView;
    TextView authorNameView;
    TextView storyDescView;

    /**
     * Filled with the story's stars count by updateStarsText.
     */
    TextView chapterNumView;//chapterNumView 星标

    TextView hotsNumView; //阅读量
    TextView praiseNumView;
    TextView commentsNumView;

    TextView updateTimeView;

    private RecyclerView chapterListView;
    private RecyclerView labelsView;

    private ChapterAdapter chapterAdapter;
    private LabelAdapter labelAdapter;
    private ChapterPresenter presenter;
    private StoryPresenter storyPresenter;
    private String storyId;
    /**
     * Set only in onGetStory and null until the story loads. Most click handlers and updaters
     * return early while it is null.
     */
    private UiStoryData storyData;
    private LinearLayoutManager layoutManager;

    private CollectOptPresenter collectOptPresenter;

    /**
     * Created on first use, so every caller shares one ChapterPresenter.
     */
    public ChapterPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterPresenter(this);
        }
        return presenter;
    }

    /**
     * Captures storyId when it is created, so the first call must come after initData has set it.
     * doBusiness is that first call.
     */
    public StoryPresenter getStoryPresenter() {
        if (storyPresenter == null) {
            storyPresenter = new StoryPresenter(this, storyId);
        }
        return storyPresenter;
    }

    private UiStoryData getStoryData() {
        return storyData;
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getString("INTENT_STORY_DATA");
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
        }
        // Unlike the reading screen, fails silently with no toast.
        if (TextUtils.isEmpty(storyId)) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("INTENT_STORY_DATA", storyId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_activity_chapter_new;
    }

    @Override
    protected void initViews() {
        // Must run first, because updateSortIcon at the end of this method uses orderIcon, which
        // initViews2 binds.
        initViews2();
        chapterListView = (RecyclerView) findViewById(R.id.rv_list);
        labelsView = (RecyclerView) findViewById(R.id.rv_labels);

        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        chapterListView.setLayoutManager(layoutManager);

        // Each chapter item gets 20dp on its left and 5dp on its right, converted to pixels for
        // the decoration's Rect.
        int left = DensityUtil.dpToPx(mActivity,20);
        int right = DensityUtil.dpToPx(mActivity,5);

        chapterListView.addItemDecoration(new ItemSpaceDecoration(new Rect(left,0,right,0)));

        // The chapter count is supplied later, by refreshStoryData through setChapterCount.
        chapterAdapter = new ChapterAdapter(mActivity, 0, false);

        chapterAdapter.setChapterListener(new ChapterAdapter.ChapterListener() {
            @Override
            public void onSortChanged(boolean isAscending) {
                updateSortIcon(isAscending);
            }

            @Override
            public UiStoryChapterData getChapter(int seq) {
                UiStoryChapterData data = getPresenter().getChapter(storyId, seq);
                if (data == null) {
                    getPresenter().loadChapter(storyId, seq);
                }
                return data;
            }
        });

        chapterAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Integer, UiStoryChapterData>() {
            @Override
            public void onItemClick(View v, int vId, Integer position, UiStoryChapterData data) {
                Analytics.onEvent(mActivity, "event56", "点击小说详情页-任意章节"); // 点击章节
                // Null means the chapter has not loaded yet, so a loading toast replaces
                // navigation.
                if (data == null) { // 数据不存在
                    showToast(R.string.czk_data_loading);
                } else {
                    ActivityNavigator.openChapter(mActivity, storyId, data.getSequence());
                }

            }
        });
        chapterListView.setAdapter(chapterAdapter);
        // Makes the icon match the adapter's starting order. After that, onSortChanged keeps it in
        // step.
        updateSortIcon(chapterAdapter.isAscending());

        // Lays the category labels out in rows, packed toward the start edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        labelsView.setLayoutManager(layoutManager);

        labelAdapter = new LabelAdapter(mActivity, null);
        labelsView.setAdapter(labelAdapter);
    }

    @Override
    protected void initListeners() {
        // The continue-read click is registered in initViews2. All these clicks are routed through
        // onViewClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        orderIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }


    private void updateSortIcon(boolean isAscending) {
        if (isAscending) { // 升序
            orderIcon.setImageResource(R.drawable.czk_sort_2);
        } else { // 降序
            orderIcon.setImageResource(R.drawable.czk_sort_1);
        }
    }


    @Override
    public void onViewClick(View v, int vId) {
        if (vId == R.id.iv_back) { // 返回
            mActivity.onBackPressed();
        } else if (vId == R.id.iv_collect) {// 收藏
            onCollectClick(getStoryData());
        } else if (vId == R.id.iv_order) {//排序
            toggleSortOrder();
        }else if (vId == R.id.ll_continue_read) { // 继续阅读
            continueRead();
        } else if (vId == R.id.iv_share) { // 分享
            openShare();
        }
    }

    private void openShare() {
        ShareDialog.show(this,getStoryData(),null);
    }

    private void continueRead() {
        // A result of 0 means no story is loaded yet. Example: with last-read 5 and chapter 5
        // cached, the chapter opens; if chapter 5 is not cached, its load starts and the user is
        // told to try again.
        int lastReadSeq = getLastReadSeq(getStoryData());
        if (lastReadSeq < 1) {
            return;
        }
        UiStoryChapterData uiStoryChapterData = getPresenter().getChapter(storyId, lastReadSeq);

        if (uiStoryChapterData == null) {
            getPresenter().loadChapter(storyId, lastReadSeq);
            showToast(R.string.czk_data_loading_try_again_later);
        } else {
            Analytics.onEvent(mActivity, "event55", "点击小说详情页-开始阅读或继续阅读"); // 阅读小说
            ActivityNavigator.openChapter(mActivity, storyId, uiStoryChapterData.getSequence());
        }
    }

    private void updateContinueText(UiStoryData storyData) {
        int last_read_seq = getLastReadSeq(storyData);
        // A last-read of 1 or less shows the start-reading text. A last-read of 7 fills 7 into the
        // continue-reading format.
        String text = last_read_seq <= 1 ? getString(R.string.czk_start_read) :
                String.format(getString(R.string.czk_continue_read), last_read_seq);
        updateTimeView.setText(text);
    }

    /**
     * Clamps to the range 1 to numberOfChapter, and returns 0 for a null story. Example: with 10
     * chapters, 12 becomes 10, while null or 0 becomes 1.
     */
    private int getLastReadSeq(UiStoryData storyData) {
        if (storyData == null) {
            return 0;
        }
        Integer last_read_seq = storyData.getLast_read_seq();
        if (last_read_seq == null || last_read_seq < 1) {
            last_read_seq = 1;
        } else if (last_read_seq > storyData.getNumberOfChapter()) {
            last_read_seq = storyData.getNumberOfChapter();
        }
        return last_read_seq;
    }

    private void toggleSortOrder() {
        chapterAdapter.toggleSort();
    }

    // 收藏
    public CollectOptPresenter getCollectOptPresenter() {
        if (collectOptPresenter == null) {
            collectOptPresenter = new CollectOptPresenter(this);
        }
        return collectOptPresenter;
    }

    private void onCollectClick(UiStoryData uiStoryData) {
        // Does nothing before the story loads, or when assertLogin returns false.
        if (uiStoryData == null) {
            return;
        }
        if (!assertLogin()) {
            return;
        }
        String id = uiStoryData.getId();
        toggleCollect(id);

    }

    /**
     * Observable.just evaluates isCollected right away on the calling thread. Only the presenter
     * call runs in the subscriber.
     */
    private void toggleCollect(final String id) {
        // The current collect state decides: collected stories are uncollected and the rest
        // collected, and errors are ignored.
        addDisposable(Observable.just(isCollected(id))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isCollected) throws Exception {
                        if (isCollected) {//已收藏，则取消收藏
                            getCollectOptPresenter().cancelCollect(id);
                        } else {//未收藏，则收藏
                            getCollectOptPresenter().collect(id);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

    }


    private boolean isCollected(String storyId) {
        // Reads the local collect cache, so the toggle and the icon follow the cached state.
        return StoryCacheManager.getInstance().getCollectCache().isCollected(storyId);
    }

    /**
     * Reads the cache at call time, so after collectOk or cancelCollectOk the icon shows whatever
     * the cache then holds. It also redraws the stars text.
     */
    private void updateCollectIcon(UiStoryData storyData) {
        if (storyData == null) {
            return;
        }
        if (isCollected(storyData.getId())) {
            collectIcon.setImageResource(R.drawable.czk_collect_no_full);
        } else {
            collectIcon.setImageResource(R.drawable.czk_collect_no);
        }
        updateStarsText(storyData);
    }

    @Override
    public void doBusiness() {
        // The result arrives through onGetStory or onGetStoryError.
        getStoryPresenter().loadStory(false);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so values changed while this screen was in the background are
        // drawn again.
        refreshData();
    }

    public void refreshData(){
        UiStoryData uiStoryData = getStoryData();
        // Before the story has loaded, only the chapter strip is notified.
        if(uiStoryData!= null){
            updateContinueText(uiStoryData);
            updateCollectIcon(uiStoryData);
            updateReadsText(uiStoryData);
            updateDanmakusText(uiStoryData);
            updateLikesText(uiStoryData);
            updateStarsText(uiStoryData);
        }
        if(chapterAdapter != null){
            chapterAdapter.notifyDataSetChanged();
        }

    }

    public void refreshStoryData(UiStoryData storyData) {
        if (storyData == null) {
            return;
        }

        bindStoryData(storyData);

        // Sets the chapter count, rebinds the cells, then scrolls to the cell holding the
        // last-read sequence.
        chapterAdapter.setChapterCount(storyData.getNumberOfChapter(), true);
        chapterAdapter.notifyDataSetChanged();
        int position = chapterAdapter.getPositionOfSeq(storyData.getLast_read_seq());
        chapterListView.scrollToPosition(position);
    }

    @Override
    protected void updateStatusColor() {

    }

    // 释放
    @Override
    public void uiDestroy() {
        // Each presenter is detached and then nulled, so a later getter call would build a fresh
        // one.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (storyPresenter != null) {
            storyPresenter.detach();
            storyPresenter = null;
        }

    }

    @Override
    public void loadError(String error) {
        showToast(error);
        onDataLoaded();
    }

    @Override
    public void addData(List<UiStoryChapterData> listData) {
        // The list argument is not read. Cells pull their chapters through
        // ChapterListener.getChapter instead.
        chapterAdapter.notifyDataSetChanged();
        onDataLoaded();
    }

    public void resetData(List<UiStoryChapterData> listData) {
        chapterAdapter.notifyDataSetChanged();
        onDataLoaded();
    }

    private void onDataLoaded() {

    }


    /**
     * Binds the header views used by bindStoryData and the counter updaters, plus the
     * continue-read click.
     */
    private void initViews2(){
        orderIcon =  findViewById(R.id.iv_order);
        storyBgView =  findViewById(R.id.iv_story_bg);
        userImageView =  findViewById(R.id.iv_user_image);
        shareIcon = findViewById(R.id.iv_share);
        collectIcon = findViewById(R.id.iv_collect);

        storyNameView =  findViewById(R.id.tv_story_name);
        authorNameView =  findViewById(R.id.tv_author_name);
        storyDescView =  findViewById(R.id.tv_story_desc);

        chapterNumView =  findViewById(R.id.tv_chapter_num);
        hotsNumView =  findViewById(R.id.tv_hots_num);
        praiseNumView =  findViewById(R.id.tv_praise_num);
        commentsNumView =  findViewById(R.id.tv_comments_num);

        storyNameView =  findViewById(R.id.tv_story_name);
        updateTimeView =  findViewById(R.id.tv_update_time);

        findViewById(R.id.ll_continue_read).setOnClickListener(this);
    }



    private void bindStoryData(UiStoryData storyData){
        if(storyData == null){
            return;
        }

        getImageLoader().loadImage(storyData.getResource(),storyBgView);
        getImageLoader().loadAvatar(storyData.getAuthorAvatar(),userImageView);


        storyNameView.setText(storyData.getName());
        authorNameView.setText(storyData.getAuthorName());
        storyDescView.setText(storyData.getDescription());

        updateStarsText(storyData);
        // Changes the story object itself: a user who is not logged in never sees the praised
        // state.
        if(!isUserLogin()){
            storyData.setHasPraise(false);
        }

        updateReadsText(storyData);
        updateLikesText(storyData);
        updateDanmakusText(storyData);

        updateCollectIcon(storyData);
        updateContinueText(storyData);


        // 标签
        List<CbCateChildren> cbCateChildren = storyData.getCategories();
        if (null != labelAdapter) {
            // Category entries are converted to label items by CategoryUtils before they reach the
            // adapter.
            labelAdapter.setData(CategoryUtils.toLabels(cbCateChildren), true);
        }
    }

    private void updateReadsText(UiStoryData storyData){
        if(storyData == null){
            return;
        }
        // Raw counts go through FileSizeFormatter before display, as with the other counters.
        String  text =  FileSizeFormatter.format(storyData.getReads());
        hotsNumView.setText(text);
    }

    private void updateStarsText(UiStoryData storyData){
        if(storyData == null){
            return;
        }
        String  text =  FileSizeFormatter.format(storyData.getStars());
        chapterNumView.setText(text);
    }


    private void updateDanmakusText(UiStoryData storyData){
        if(storyData == null){
            return;
        }
        String  text =  FileSizeFormatter.format(storyData.getDanmakus());
        commentsNumView.setText(text);
    }

    /**
     * Adds one to the held story's likes and redraws the likes count, so 41 becomes 42. The
     * message argument is not shown; a fixed string is used instead.
     */
    public void praiseOk(String message) {
        showToast(getString(R.string.czk_praise_ok));
        UiStoryData storyData = getStoryData();
        if(storyData != null){
            storyData.setLikes(storyData.getLikes() + 1);
            updateLikesText(storyData);
        }

    }
    private void updateLikesText(UiStoryData storyData){
        if(storyData == null){
            return;
        }
        String  text =  FileSizeFormatter.format(storyData.getLikes());
        praiseNumView.setText(text);
    }

    public void praiseError(String error) {
        showToast(error);
    }

    @Override
    public void collectOk(String message) {
        showToast(R.string.czk_collect_ok);
        updateCollectIcon(getStoryData());
    }

    @Override
    public void collectError(String error) {
        showToast(error);
    }

    @Override
    public void cancelCollectOk(String message) {
        showToast(R.string.czk_cancel_collect_ok);
        updateCollectIcon(getStoryData());
    }

    @Override
    public void cancelCollectError(String error) {
        showToast(error);
    }

    @Override
    public void onGetStory(UiStoryData storyData) {
       // The object returned by saveStory is the one kept and bound, not the argument that was
       // passed in.
       storyData =  StoryDataManager.getInstance().saveStory(storyData);
       this.storyData = storyData;
       refreshStoryData(storyData);
    }

    @Override
    public void onGetStoryError(String error) {
        showToast(error);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login request that returns result code 115 refreshes this story's chapter list
        // and redraws the cells.
        if(requestCode == ActivityNavigator.REQUEST_LOGIN &&  resultCode == 115){
            getPresenter().getChapterList(storyId).refresh();
            chapterAdapter.notifyDataSetChanged();
        }
    }
}
