/*
 * Runs the reading screen as a two-page pager: index 0 is the chapter list page and index 1 is the
 * X5 chapter content page. The story id comes from saved state or the intent, and an empty id
 * makes initData fail after a toast. When the chapter-list flag is set, a background overlay and a
 * "第N章" label show while the last-read chapter is fetched from StoryDataManager's chapter repo. On
 * success the chapter opens through ActivityNavigator, and on either outcome the overlay is
 * hidden. Back on page 1 returns to page 0 instead of leaving. On destroy the story is cleared
 * from StoryDataManager and ResourceManager is released.
 */
package com.beltetec.czklibrary.mvp.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetec.common.ResourceManager;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ShareDialog;
import com.beltetec.czklibrary.view.NoScrollViewPager;
import com.beltetec.lib.qq.QQHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 阅读页 切换viewpager
 */
public class ActivityPageViewpager extends BaseRxMainActivity implements ViewPager.OnPageChangeListener {

    /**
     * Required for the whole screen. initData returns false when it is empty, and both pages and
     * the chapter lookup use it as their key.
     */
    private String storyId;

    /**
     * Filled only in initData, with false as the default when the extra is absent. It is checked
     * once, in doBusiness.
     */
    private Boolean showChapterList = false;

    private NoScrollViewPager viewPager;
    FrameLayout bgLayout;
    TextView chapterNameView;

    /**
     * Pages are added in doBusiness in a fixed order (list first, content second). onBackPressed
     * and onPageSelected rely on those indices.
     */
    private com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter pagerAdapter;

    private ChapterListPage chapterListPage;
    private X5FragmentChapterPage chapterPage;

     /**
      * Mirrors the pager's selected index. It is updated only in onPageSelected and starts at 0.
      */
     private int currentPosition = 0;


    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps the id it stored in
        // saveState.
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getString("INTENT_STORY_DATA");
            showChapterList = savedInstanceState.getBoolean("INTENT_STORY_CHAPTER_SHOW",false);
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
            showChapterList = getIntent().getBooleanExtra("INTENT_STORY_CHAPTER_SHOW",false);
        }


        // Returns false without calling super, and shows a toast first.
        if (TextUtils.isEmpty(storyId)) {
            showToast(getString(R.string.czk_no_story));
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
    protected void initWindow() {
        super.initWindow();
        // Fullscreen plus keep-screen-on, so the display stays awake while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_chapter_vp;
    }

    @Override
    protected void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.nsvp_chapter);
        bgLayout = (FrameLayout) findViewById(R.id.fl_bg);
        chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void doBusiness() {
        // Adds the list page, then the content page. Changing this order breaks the position
        // checks used for back and page-change handling.
        pagerAdapter = new com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(getChapterListPage());
        pagerAdapter.addFragment(getChapterPage());
        viewPager.setAdapter(pagerAdapter);

        if(showChapterList){
            bgLayout.setVisibility(View.VISIBLE);
            UiStoryData uiStoryData = StoryDataManager.getInstance().getStory(storyId);
            // Defaults to chapter 1 when the story is not cached or has no last-read value. Values
            // below 1 are raised to 1, so a stored 0 gives the label "第1章".
            int last_read_seq = 1;
            if(uiStoryData != null && uiStoryData.getLast_read_seq()!= null){
                last_read_seq = uiStoryData.getLast_read_seq();
            }

            if (last_read_seq < 1) {
                last_read_seq = 1;
            }
            String chapterName = "第"+last_read_seq+"章";
            chapterNameView.setText(chapterName);
            // Observed on the main thread because both handlers touch views. Both success and
            // error hide bgLayout, so the overlay never stays up after the fetch finishes. The
            // subscription is handed to addDisposable.
            addDisposable(StoryDataManager.getInstance().getChapterRepo(storyId).getChapter(last_read_seq,false,0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryChapterData>() {
                    @Override
                    public void accept(UiStoryChapterData uiStoryChapterData) throws Exception {
                        bgLayout.setVisibility(View.GONE);
                        openChapter(uiStoryChapterData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bgLayout.setVisibility(View.GONE);
                    }
                }));
        }else {
            bgLayout.setVisibility(View.GONE);
        }
    }

    //x5 阅读
    private X5FragmentChapterPage getChapterPage() {
        // Built once. Its share callback forwards the story and the current chapter to
        // openPageReader.
        if (chapterPage == null) {
            chapterPage = new X5FragmentChapterPage();
            chapterPage.setShareListener(new X5FragmentChapterPage.ShareListener() {
                @Override
                public void onShare(UiStoryData storyData, UiStoryChapterData currentChapter) {
                    openPageReader(storyData,currentChapter);
                }
            });
        }
        return chapterPage;
    }

    private void openChapter(UiStoryChapterData uiStoryChapterData){
        // Opens the chapter by sequence number only; the chapter object itself is not passed on.
        ActivityNavigator.openChapter(mActivity, storyId, uiStoryChapterData.getSequence());
    }

    private ChapterListPage getChapterListPage() {
        // Built once. The story id is set only at creation, which first happens in doBusiness
        // after initData has set storyId. onExit is left empty.
        if (chapterListPage == null) {

            chapterListPage = new ChapterListPage();
            chapterListPage.setListener(new ChapterListPage.ChapterListListener() {
                @Override
                public void onChapterClick(UiStoryChapterData uiStoryChapterData) {
                    openChapter(uiStoryChapterData);
                }

                @Override
                public void onStoryClick(UiStoryData uiStoryData) {
                    openPageReader(uiStoryData,null);
                }

                @Override
                public void onExit() {
                }
            });
            chapterListPage.setStoryId(storyId);
        }
        return chapterListPage;
    }


    @Override
    public void onBackPressed() {
        // On the content page (index 1), back moves to the list page. Only on the list page does
        // it leave the activity.
        if(currentPosition == 1){
            viewPager.setCurrentItem(0);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void uiDestroy() {
        // Clears the cached entry for this story id and releases the shared ResourceManager.
        StoryDataManager.getInstance().clearStory(storyId);
        ResourceManager.getInstance().release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Entering the list page enables swipe-back, refreshes the list and tells the content page
        // to exit its content. Entering any other page disables swipe-back, so that gesture cannot
        // close the activity there.
        if(currentPosition == 0){ // 章节列表
            Analytics.onEvent(mActivity, "click_chapter_ui", "进入目录页");
            setSwipeBackEnable(true);
            getChapterListPage().refresh();
            getChapterPage().exitContentPage();

        }else { // 内容页
            Analytics.onEvent(mActivity, "click_page_ui", "进入内容页");
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void updateStatusColor() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page fragment receives the result, since any of them may have started the request.
        // QQHelper then gets it for share callbacks.
        for(int i = 0, size = pagerAdapter.getCount();i<size;i++){
            pagerAdapter.getItem(i).onActivityResult(requestCode,resultCode,data);
        }
        QQHelper.onShareResult(requestCode, resultCode, data);
    }


    private void openPageReader(UiStoryData uiStoryData,UiStoryChapterData currentChapterData){
        // The chapter is null when sharing starts from the list page's story click.
        ShareDialog.show(this,uiStoryData,currentChapterData);
    }

}
