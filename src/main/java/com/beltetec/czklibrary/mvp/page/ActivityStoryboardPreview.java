/*
 * Displays one chapter of a story as a fullscreen storyboard preview that keeps the screen on.
 * initData takes the story id and chapter sequence from saved state or the intent, and doBusiness
 * asks the story presenter to load the story. onGetStory then starts the chapter-list, story-info
 * and page loads, and the page list fills the adapter in notifyPageDatasOk. The adapter looks up
 * actors and colors through the shared, lazily created chapter presenter, and each actor, scene or
 * color result rebinds the list. setCurData records the selected chapter and either offers a
 * purchase or loads that chapter.
 */
package com.beltetec.czklibrary.mvp.page;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryboardAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.DefaultImages;
import com.beltetec.czklibrary.mvp.presenter.story.StoryPageContract;
import com.beltetec.czklibrary.mvp.presenter.story.StoryPresenter;
import com.beltetec.czklibrary.mvp.presenter.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.presenter.chapter.ResourceContract;
import com.beltetec.czklibrary.ui.dialog.PurchaseDialog;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.LoadRecycleView;

import java.util.List;

/**
 * 分镜预览activity
 */
public class ActivityStoryboardPreview extends BaseMainActivity implements
        StoryPageContract.StoryPageView,
        ResourceContract.ResourceView,
        PraiseContract.PraiseView {

    private String storyId;                 // 故事Id
    /**
     * Defaults to 1 when absent, and a value below 1 makes initData fail. setCurData replaces it
     * with the selected chapter's sequence, and saveState persists the latest value.
     */
    private int chapterSequence;            // 章节顺序号
    private UiStoryData story;
    /**
     * Null until setCurData runs, and showPurchaseOrToast returns early while it is null.
     */
    private UiStoryChapterData chapter;

    private StoryPresenter storyPresenter;
    private ChapterPresenter chapterPresenter;  // 章节、资源管理
    private PagePresenter presenter;            // 分镜列表的管理器
    private StoryboardAdapter adapter;
    private LoadRecycleView recyclerView;
    private ImageView sceneImage;               // 播放分镜图片的控件
    private TextView speedText;                 // 播放速度显示
    private ImageView playButton;

    @Override
    protected boolean initData(Bundle bundle) {

        // Saved state is read first, so a recreated activity reopens the same story and chapter
        // instead of going back to the intent's values.
        if (bundle != null) {
            //取出保存的故事id，章节顺序号
            storyId = bundle.getString("INTENT_STORY_DATA");
            chapterSequence = bundle.getInt("INTENT_STORY_CHAPTER_DATA", 1);
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
            chapterSequence = getIntent().getIntExtra("INTENT_STORY_CHAPTER_DATA", 1);
        }

        // Returns false before the base initData runs when there is no story id or the sequence is
        // invalid.
        if (TextUtils.isEmpty(storyId) || chapterSequence < 1) {
            return false;
        }

        return super.initData(bundle);
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        //如果意外被销毁，保存故事id,和章节顺序，下次恢复
        bundle.putString("INTENT_STORY_DATA", storyId);
        bundle.putInt("INTENT_STORY_CHAPTER_DATA", chapterSequence);
    }

    /**
     * Bound to storyId, so it must first be called after initData. The adapter listener and setBg
     * also call it, which can create it before onGetStory does.
     */
    public ChapterPresenter getStoryChapterPresenter() {
        if (chapterPresenter == null) {
            //章节管理器
            chapterPresenter = new ChapterPresenter(this, storyId);
        }

        return chapterPresenter;
    }

    public PagePresenter getPresenter() {
        if (presenter == null) {
            //分镜列表管理器
            presenter = new PagePresenter(this);
        }

        return presenter;
    }

    public StoryPresenter getStoryPresenter() {
        if (storyPresenter == null) {
            //故事管理器
            storyPresenter = new StoryPresenter(this, storyId);
        }

        return storyPresenter;
    }

    /**
     * Only the chapter and page presenters are destroyed and nulled here, so calling their getters
     * afterwards would create fresh instances.
     */
    @Override
    protected void uiDestroy() {
        //销毁章节和分镜列表管理器
        if (chapterPresenter != null) {
            chapterPresenter.destroy();
            chapterPresenter = null;
        }

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

    }

    @Override
    protected void initWindow() {
        super.initWindow();

        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        //添加不锁屏标识
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_storybord_preview;
    }

    @Override
    protected void initViews() {
        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        sceneImage = (ImageView) findViewById(R.id.iv_scene);
        playButton = (ImageView) findViewById(R.id.iv_play);
        speedText = (TextView) findViewById(R.id.tv_speed_time);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分镜列表适配器
        adapter = new StoryboardAdapter(this, null, getImageLoader());
        adapter.setListener(new StoryboardAdapter.StoryboardAdapterListener() {
            @Override
            public UiAuthorActorData getActor(String id) {
                return getStoryChapterPresenter().getActor(id);
            }

            @Override
            public int getColor(String id) {
                return getStoryChapterPresenter().getColorData(id).getColor();
            }

            @Override
            public void onPageEnd() {

            }

            @Override
            public void onSpeedChanged(float speed) {
                showSpeed(speed);
            }

            @Override
            public void onPlayStateChanged(boolean play) {
                //更新播放按钮状态
                updatePlayIcon(play);
            }

            @Override
            public void onStoryboardSelected(UiAuthorStoryboardData uiAuthorStoryboardData) {

            }
        });

        recyclerView.setAdapter(adapter);
    }

    //更新播放速度
    private void showSpeed(float speed) {
        // A speed of 1.5 shows as "1.5 倍速".
        speedText.setText(speed + " 倍速");
    }

    /**
     * true shows czk_play and false shows czk_pause.
     */
    private void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.czk_play);
        } else {
            playButton.setImageResource(R.drawable.czk_pause);
        }
    }

    //更新分镜背景
    public void setBg(UiAuthorStoryboardData uiAuthorStoryboardData) {
        // A null storyboard leaves the current image unchanged. A scene id that the chapter
        // presenter cannot resolve falls back to the default image.
        if (uiAuthorStoryboardData != null) {
            UiAuthorSceneData scene = getStoryChapterPresenter().getScene(uiAuthorStoryboardData.getSceneId());
            if (scene != null) {
                //加载场景图片
                getImageLoader().loadImage(scene.getImageRes(), sceneImage);
            } else {
                //或者加载默认图片
                getDefaultImg();
            }
        }
    }

    //加载默认分镜图片
    public void getDefaultImg() {
        String imageUrl = DefaultImages.getDefault();
        getImageLoader().loadDefaultImage(imageUrl, sceneImage);
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_back) {
            //退出
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        getStoryPresenter().loadStory(false);
    }

    @Override
    public void notifyPageDatasOk(List<UiAuthorStoryboardData> datas) {
        // The adapter is null until initViews runs, so results that arrive earlier are dropped.
        if (adapter != null) {
            //展示播放镜头分镜
            adapter.setDatas(datas, true);
            // Each new page list starts from its first item rather than keeping the old scroll
            // position.
            recyclerView.scrollToPosition(0);
        }
    }

    private void showPurchaseOrToast() {
        if (!assertLogin()) {
            return;
        }
        if (chapter == null) {
            return;
        }

        // The same test as isLocked: a charged chapter that has not been bought.
        if (chapter.getCharges() && !chapter.getPurchased()) {
            //没有购买，显示购买界面，购买成功后重新加载分镜
            PurchaseDialog.show(this, story, chapter, new PurchaseDialog.PurchaseListener() {
                @Override
                public void onPurchased(DialogFragment dialog, UiStoryData story, UiStoryChapterData chapter) {
                    //购买成功的动作
                    getPresenter().loadPages(storyId, chapterSequence, true, 0);
                }
            });
        } else {
            // Reached for free chapters and for chapters already bought.
            showToast("已购买");
        }
    }

    @Override
    public void notifyPageDatasError(String msg) {
        showToast("获取分镜数据失败");
    }

    @Override
    public void notifyActorDatasOk(List<UiAuthorActorData> datas) {
        if (adapter != null) {
            // Rebinding lets the rows' getActor lookups pick up the newly loaded actors.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyActorDatasError(String msg) {
        showToast("获取角色数据失败");
    }

    @Override
    public void notifySceneDatasOk(List<UiAuthorSceneData> datas) {
        if (adapter != null) {
            // Rebinding lets the rows see the newly loaded scene data.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifySceneDatasError(String msg) {
        showToast("获取场景数据失败");
    }

    public void notifyColorDatasOk(List<UiAuthorColorData> datas) {
        if (adapter != null) {
            // Rebinding lets getColor resolve ids that were missing before.
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyColorDatasError(String msg) {
        showToast("获取颜色数据失败");
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 设置当前章节
     * 未购买时提示购买，否则加载章节
     */
    @Override
    public void setCurData(UiStoryChapterData data) {
        if (data == null) {
            return;
        }
        chapter = data;

        // Keeping the sequence in sync means a purchase reload and saveState both target this
        // chapter.
        chapterSequence = chapter.getSequence();

        // A locked chapter is not loaded. It can only be reloaded after a purchase succeeds, which
        // calls loadPages.
        if (isLocked()) {
            //锁定时提示购买
            showPurchaseOrToast();
        } else {
            //加载章节
            getStoryChapterPresenter().loadChapter(data.getId(), false);
        }

    }

    private boolean isLocked() {
        // Assumes chapter is non-null; setCurData assigns it before calling this.
        return chapter.getCharges() && !chapter.getPurchased();
    }

    @Override
    protected void updateStatusColor() {
    }

    @Override
    public void onGetStory(UiStoryData uiStoryData) {
        // Kept so that PurchaseDialog can be shown with the story.
        story = uiStoryData;
        getStoryChapterPresenter().loadStoryInfo(false);
        //加载章节集合
        getStoryChapterPresenter().loadChapters(false);
        //加载分镜页面集合
        getPresenter().loadPages(storyId, chapterSequence, false, 0);
    }

    @Override
    public void onGetStoryError(String msg) {
        // Without the story nothing can load, so the screen closes after the message.
        showToast(msg);
        onBackPressed();
    }
}
