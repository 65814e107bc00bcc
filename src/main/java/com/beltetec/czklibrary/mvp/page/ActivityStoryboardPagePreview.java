/*
 * Runs a full-screen reader that plays one chapter's storyboard frames in a vertical list, with a
 * danmaku overlay, collect, praise, reward and share actions, and an end-of-chapter panel.
 * initData takes the story id and chapter sequence, doBusiness loads the story, and onGetStory
 * requests the chapter, actors and scenes. setCurData then loads that chapter's frames, which
 * notifyPageDatasOk hands to the adapter. Adapter callbacks update the current frame, scene image,
 * danmaku, speed and play icons, and open the end panel. Most actions read the shared storyData,
 * chapterData and storyboardData fields, and the presenters are built on first use by their
 * getters.
 */
package com.beltetec.czklibrary.mvp.page;

import a.a.i_2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryboardAdapter;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.source.DefaultImages;
import com.beltetec.czklibrary.source.api.ReadReporter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.uidata.DanmakuContentData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.task.CallableTask;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.util.ui.BlurUtil;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.mvp.local.collect.CollectManager;
import com.beltetec.czklibrary.mvp.reader.story.DanmakuContract;
import com.beltetec.czklibrary.mvp.reader.story.DanmakuPresenter;
import com.beltetec.czklibrary.mvp.reader.story.StoryPageContract;
import com.beltetec.czklibrary.mvp.reader.story.StoryPresenter;
import com.beltetec.czklibrary.mvp.reader.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.reader.chapter.PraisePresenter;
import com.beltetec.czklibrary.mvp.reader.chapter.ResourceContract;
import com.beltetec.czklibrary.mvp.reader.chapter.StoryChapterContract;
import com.beltetec.czklibrary.mvp.pay.RewardContract;
import com.beltetec.czklibrary.mvp.pay.RewardPresenter;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialogFragment;
import com.beltetec.czklibrary.ui.dialog.PurchaseDialog;
import com.beltetec.czklibrary.ui.dialog.RewardDialog;
import com.beltetec.czklibrary.ui.dialog.ShareDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.czklibrary.ui.popup.CommentInputDialog;
import com.beltetec.czklibrary.view.LoadRecycleView;
import com.beltetec.czklibrary.view.background.BackgroundView;
import com.beltetec.czklibrary.view.helper.ScrollSpeedLinearLayoutManger;
import com.beltetec.lib.qq.QqResultHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 漫画阅读界面
 */
public class ActivityStoryboardPagePreview extends BaseRxMainActivity
        implements CollectContract2.CollectView,
        DanmakuContract.DanmakuView, StoryPageContract.StoryPageView,
        ResourceContract.ResourceView, StoryChapterContract.StoryChapterView, PraiseContract.PraiseView,
        RewardContract.RewardView {
    private LoadRecycleView recyclerView;
    private String storyId;
    /**
     * One-based chapter number. initData raises anything below 1 to 1, setCurData replaces it with
     * the loaded chapter's own sequence, and saveState stores it so a recreated screen reopens the
     * same chapter.
     */
    private int chapterSequence;
    /**
     * Stays null until setCurData or loadChapter delivers a chapter, so click handlers and dialogs
     * check it before use.
     */
    private UiStoryChapterData chapterData;
    private StoryboardAdapter storyboardAdapter;
    private BackgroundView bgHelper;
    private DanmakuView danmakuView;
    private View contentView;
    /**
     * Built once in initDanmaku; addDanmaku creates every overlay item through it, so initDanmaku
     * must run before any danmaku is added.
     */
    private master.flame.danmaku.b.a.a.d_2 danmakuContext;
    private DanmakuAdapter danmakuAdapter;
    /**
     * Each presenter below starts null and is built by its getter on first use; uiDestroy destroys
     * and clears the page, praise, collect, danmaku and chapter presenters.
     */
    private PagePresenter presenter;
    private PraisePresenter praisePresenter;
    private CollectOptPresenter collectPresenter;
    private RewardPresenter rewardPresenter;
    private DanmakuPresenter danmakuPresenter;
    private ChapterPresenter storyChapterPresenter;

    private ImageView sceneImage;
    private ImageView collectIcon;
    private ImageView danmuIcon;
    private ImageView playIcon;
    private TextView speedText;
    private TextView chapterNameText;

    // 章节结束页
    private View lastChapterLayout;
    // 章节结束页内容
    private TextView storyNameText;
    private TextView authorNameText;
    private TextView currentChapterText;
    private TextView praiseStatusText;
    private ImageView lastPraiseIcon;
    private ImageView lastCollectIcon;
    private TextView collectStatusText;
    private Button continueButton;

    // 当前展示的章节
    private String lastChapterId = "";

    /**
     * True while the snapshot blur runs. Both the success and error callbacks reset it, so a
     * failed blur does not block the end panel for good.
     */
    private boolean loadingLast = false;

    /**
     * These three values are filled by initDanmaku and copied onto every item in addDanmaku.
     */
    private int danmakuTextSize = 0;
    private int danmakuTextColor = -1;
    private int danmakuStrokeColor = -1;
    /**
     * Mirrors the saved "DANMU_STATE" setting, which defaults to true when nothing has been saved
     * yet.
     */
    private boolean danmuOpen;
    private StoryPresenter storyPresenter;
    /**
     * Set in onGetStory. Praise, share, danmaku loading and sending, and the exit dialog all do
     * nothing while it is null.
     */
    private UiStoryData storyData;
    /**
     * The frame most recently reported by the adapter's onStoryboardChanged; sending a danmaku and
     * rewarding both target its id.
     */
    private UiAuthorStoryboardData storyboardData;
    /**
     * This counts chapters whose read progress was recorded. Once it is above 2 and the story is
     * not collected, onBackPressed shows the collect-or-exit dialog instead of leaving. It is
     * incremented in recordReadProgress.
     */
    private int readCount = 0;
    /**
     * Set only by the exit dialog's collect choice, so a successful collect closes the screen;
     * collectError clears it so a later normal collect does not also close it.
     */
    private boolean finishAfterCollect = false;

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getString("INTENT_STORY_DATA");
            chapterSequence = savedInstanceState.getInt("INTENT_STORY_CHAPTER_DATA", 1);
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
            chapterSequence = getIntent().getIntExtra("INTENT_STORY_CHAPTER_DATA", 1);
        }
        if (TextUtils.isEmpty(storyId)) {
            return false;
        }
        if (chapterSequence < 1) {
            chapterSequence = 1;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("INTENT_STORY_DATA", storyId);
        outState.putInt("INTENT_STORY_CHAPTER_DATA", chapterSequence);
    }

    public ChapterPresenter getStoryChapterPresenter() {
        // Built with the current storyId, so it must first be called after initData has set that
        // id; later changes to storyId do not reach an existing instance.
        if (storyChapterPresenter == null) {
            storyChapterPresenter = new ChapterPresenter(this, storyId);
        }
        return storyChapterPresenter;
    }

    public PagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PagePresenter(this);
        }
        return presenter;
    }

    public StoryPresenter getStoryPresenter() {
        if (storyPresenter == null) {
            storyPresenter = new StoryPresenter(this, storyId);
        }
        return storyPresenter;
    }

    @Override
    protected void uiDestroy() {
        if (storyboardAdapter != null) {
            storyboardAdapter.release();
        }
        if (storyChapterPresenter != null) {
            storyChapterPresenter.destroy();
            storyChapterPresenter = null;
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.destroy();
            collectPresenter = null;
        }
        if (praisePresenter != null) {
            praisePresenter.destroy();
            praisePresenter = null;
        }
        if (danmakuPresenter != null) {
            danmakuPresenter.destroy();
            danmakuPresenter = null;
        }
        if (danmakuView != null) {
            danmakuView.m();
            danmakuView = null;
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_storybord_page;
    }

    @Override
    protected void initViews() {
        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        contentView = findViewById(R.id.fl_content);
        chapterNameText = ((TextView) findViewById(R.id.tv_chapter_name));
        chapterNameText.setText("第" + chapterSequence + "章");

        bgHelper = new BackgroundView(findViewById(R.id.fl_bg));
        danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        initDanmaku();
        danmakuView.q();
        collectIcon = ((ImageView) findViewById(R.id.iv_collect));
        danmuIcon = ((ImageView) findViewById(R.id.iv_danmu));
        playIcon = ((ImageView) findViewById(R.id.iv_play));
        speedText = ((TextView) findViewById(R.id.tv_speed_time));
        sceneImage = (ImageView) findViewById(R.id.iv_scene);
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(this
                , LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


        // 故事板
        storyboardAdapter = new StoryboardAdapter(this, null, getImageLoader());
        storyboardAdapter.setListener(new StoryboardAdapter.StoryboardAdapterListener() {
            @Override
            public UiAuthorActorData getActor(String id) {
                return getStoryChapterPresenter().getActor(id);
            }

            @Override
            public int getColor(String id) {
                // Looks up the color entry by id in the chapter presenter and returns its int
                // value to the adapter.
                return getStoryChapterPresenter().getColor(id).getColor();
            }

            @Override
            public void onStoryboardChanged(UiAuthorStoryboardData data) {
                if (data != null) {
                    storyboardData = data;
                    UiAuthorSceneData sceneData = getStoryChapterPresenter().getScene(storyboardData.getSceneId());
                    if (sceneData != null) {
                        Log.i("SETBG", sceneData.getImageRes());
                        getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
                    }

                    loadDanmakus(data.getId());
                }
            }

            @Override
            public void onContentClick() {
                if (chapterData == null) {
                    return;
                }
                // 显示下集推荐
                if (needsPurchase()) {
                    showChargeDialog();
                } else {
                    showBlurredLastChapter();
                }
            }

            @Override
            public void onSpeedChanged(float speed) {
                showSpeed(speed);
            }

            @Override
            public void onPlayStateChanged(boolean play) {
                setPlayState(play);
            }
        });

        recyclerView.setAdapter(storyboardAdapter);


        storyboardAdapter.attachRecyclerView(recyclerView);

    }


    private void showSpeed(float speed) {
        // A speed of 1.5 shows as "1.5 倍速".
        speedText.setText(speed + " 倍速");
    }

    private void setPlayState(boolean play) {
        // A true play state shows the czk_play drawable and false shows czk_pause.
        if (play) {
            playIcon.setImageResource(R.drawable.czk_play);
        } else {
            playIcon.setImageResource(R.drawable.czk_pause);
        }
    }

    /**
     * Unlike onStoryboardChanged, a frame whose scene is unknown falls back to a random default
     * image instead of leaving the old one; a null frame changes nothing.
     */
    public void setBg(UiAuthorStoryboardData data) {
        if (data != null) {
            UiAuthorSceneData sceneData = getStoryChapterPresenter().getScene(data.getSceneId());
            if (sceneData != null) {
                getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
            } else {
                getDefaultImg();
            }
        }
    }

    /**
     * Loads the random image through the URL loader, while scene images go through loadImage.
     */
    public void getDefaultImg() {
        String defaultImg = DefaultImages.randomUrl();
        getImageLoader().loadUrlImage(defaultImg, sceneImage);
    }


    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.iv_danmu).setOnClickListener(this);
        findViewById(R.id.iv_send_danmu).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.iv_speed_add).setOnClickListener(this);
        findViewById(R.id.iv_speed_reduce).setOnClickListener(this);
        findViewById(R.id.iv_reward).setOnClickListener(this);

        findViewById(R.id.tv_last).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        bindLastChapterViews();
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_share) {
            shareStory();
        } else if (id == R.id.iv_collect || id == R.id.iv_last_collect) {
            toggleCollect();
        } else if (id == R.id.iv_danmu) {
            toggleDanmaku();
        } else if (id == R.id.iv_send_danmu) {
            if (storyboardData != null) {
                // Playback is paused before the input opens, and the frame id is taken now, so the
                // message goes to the frame that was showing when the button was pressed.
                storyboardAdapter.setPlaying(false);
                showSendDanmakuDialog(storyboardData.getId());
            }
        } else if (id == R.id.iv_play) {
            storyboardAdapter.togglePlay();
        } else if (id == R.id.iv_speed_add) {
            storyboardAdapter.adjustSpeed(true);
        } else if (id == R.id.iv_speed_reduce) {
            storyboardAdapter.adjustSpeed(false);
        } else if (id == R.id.iv_reward) {
            if (storyboardData != null) {
                showRewardDialog(storyboardData.getId());
            }
        } else if (id == R.id.iv_last_praise) {
            praiseStory();
        } else if (id == R.id.tv_last) {
            // Previous and next are asked of the page presenter with the current sequence; the
            // resulting chapter comes back through setCurData.
            getPresenter().loadPrevious(storyId, chapterSequence);
        } else if (id == R.id.btn_last_continue) {
            getPresenter().loadNext(storyId, chapterSequence);
        } else if (id == R.id.ll_last_catalog) {
            onBackPressed();
        } else if (id == R.id.ll_last_back) {
            lastChapterLayout.setVisibility(View.GONE);

        }
    }

    private void showRewardDialog(final String storySectionId) {
        // Pauses playback while the dialog is up; a selection closes the dialog and passes the
        // chosen amount on.
        storyboardAdapter.setPlaying(false);
        RewardDialog.show(this, new RewardDialog.RewardDialogListener() {
            @Override
            public void onSelect(DialogFragment dialog, int num) {
                dialog.dismiss();
                rewardWithAmount(storySectionId, num);
            }
        });
    }

    private void rewardWithAmount(String storySectionId, int num) {
        // An amount below 1 is replaced by 10, so 0 becomes 10 and 5 stays 5.
        int amount = num;
        if (amount < 1) {
            amount = 10;
        }
        rewardStory(storySectionId, amount);

    }

    public PraisePresenter getUserPraisePresenter() {
        if (praisePresenter == null) {
            praisePresenter = new PraisePresenter(this);
        }
        return praisePresenter;
    }

    private void praiseStory() {
        // Needs a loaded story and a logged-in user. When storyData already reports a praise, only
        // a toast is shown and no request is sent.
        if (storyData != null) {
            // 检查登录
            if (!assertLogin()) {
                return;
            }
            if (storyData.getHasPraise()) {
                showToast(getString(R.string.czk_has_praise));
            } else {
                getUserPraisePresenter().praise(storyData.getId());
            }
        }
    }

    private void updateDanmakuState() {
        // Reads the saved setting and applies it to both the danmaku view and the icon.
        danmuOpen = ThemeManager.getInstance().getSettings().getBoolean("DANMU_STATE", true);
        if (danmuOpen) {
            danmakuView.q();
            danmuIcon.setImageResource(R.drawable.czk_danmu_open);
        } else {
            danmakuView.r();
            danmuIcon.setImageResource(R.drawable.czk_danmu_close);

        }
    }

    private void toggleDanmaku() {
        // The flipped value is saved first and then read back by updateDanmakuState, so the view
        // always follows what was stored.
        danmuOpen = !danmuOpen;
        ThemeManager.getInstance().getSettings().putBoolean("DANMU_STATE", danmuOpen);
        updateDanmakuState();
    }


    /**
     * updateDanmakuState runs here, so the stored danmaku setting is applied as saved each time
     * the screen starts. The story loads after that; onGetStory then starts the chapter,
     * actor and scene loads.
     */
    @Override
    protected void doBusiness() {
        updateDanmakuState();
        getStoryPresenter().loadStory(false);
    }


    @Override
    public void notifyPageDatasOk(List<UiAuthorStoryboardData> list) {
        if (storyboardAdapter != null) {
            String curChapterId = chapterData.getId();
            if (curChapterId.equals(lastChapterId)) {
                storyboardAdapter.setData(list, false, true);
            } else {
                lastChapterId = curChapterId;
                recyclerView.scrollToPosition(0);
                storyboardAdapter.setData(list, true, true);
            }
        }
        bgHelper.hide();
        hideLoading();
    }

    private void showChargeDialog() {
        // 检查登录
        if (!assertLogin()) {
            return;
        }

        if (chapterData == null) {
            return;
        }
        if (chapterData.getCharges() && !chapterData.getPurchased()) {
            // 收费
            PurchaseDialog.show(this,
                    storyData,
                    chapterData,
                    new PurchaseDialog.PurchaseListener() {
                        @Override
                        public void onPurchased(DialogFragment dialog, UiStoryData storyData, UiStoryChapterData chapterData) {
                            loadChapter();
                        }
                    });

        } else {
            showToast("已购买");
        }
    }


    @Override
    public void notifyPageDatasError(String msg) {
        hideLoading();
        showToast("获取分镜数据失败");
    }

    @Override
    public void notifyActorDatasOk(List<UiAuthorActorData> list) {
        if (storyboardAdapter != null) {
            storyboardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyActorDatasError(String msg) {
        showToast("获取角色数据失败");
    }


    @Override
    public void notifySceneDatasOk(List<UiAuthorSceneData> list) {
        if (storyboardAdapter != null) {
            storyboardAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void notifySceneDatasError(String msg) {
        showToast("获取场景数据失败");
    }

    public void notifyColorDatasOk(List<UiAuthorColorData> list) {
        if (storyboardAdapter != null) {
            storyboardAdapter.notifyDataSetChanged();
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
    public void setCurData(UiStoryChapterData data) {
        if (data != null) {
            this.chapterData = data;
            chapterSequence = chapterData.getSequence();
            getStoryChapterPresenter().loadStoryboard(data.getId(), false);
            chapterNameText.setText(data.getName());

            // 显示背景
            bgHelper.show();

            cacheStory(storyId);
            // 记录阅读进度
            recordReadProgress(chapterSequence);
            lastChapterLayout.setVisibility(View.GONE);
            // 弹幕要清空
            danmakuView.k();

        }
    }

    private boolean needsPurchase() {
        // Reads chapterData without a null check; both callers check it before calling.
        return chapterData.getCharges() && !chapterData.getPurchased();
    }

    @Override
    public void onGetStory(UiStoryData data) {
        this.storyData = data;
        getPresenter().loadChapter(storyId, chapterSequence, false, 0);
        getStoryChapterPresenter().loadActors(false);
        getStoryChapterPresenter().loadScenes(false);
        // 获取收藏状态
        checkCollectState(this.storyData.getId());
    }

    @Override
    public void onGetStoryError(String msg) {
        showToast(msg);
        onBackPressed();
    }

    public CollectOptPresenter getCollectOptPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectOptPresenter(this);
        }
        return collectPresenter;
    }

    private boolean isCollected(String storyId) {
        // A synchronous local check, used to choose between collect and cancel and to decide on
        // the exit prompt.
        return CollectManager.getInstance().getRepository().isCollected(storyId);
    }

    private void checkCollectState(String id) {
        // The query result is delivered to updateCollectIcon; the error handler is empty, so the
        // icons keep their current state when the query fails.
        CollectManager.getInstance().getRepository().queryCollected(id)
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2() {
                    @Override
                    public void accept(Object collected) throws Exception {
                        updateCollectIcon((Boolean) collected);
                    }
                }, new a.a.d.d_2() {
                    @Override
                    public void accept(Object throwable) throws Exception {

                    }
                });
    }

    private void updateCollectIcon(Boolean collected) {
        // Updates the toolbar icon and the end panel's icon and label together so the two places
        // agree.
        if (collected) {
            collectIcon.setImageResource(R.drawable.czk_collect_white_yes);
            lastCollectIcon.setImageResource(R.drawable.czk_collect_circle_yes);
            collectStatusText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.drawable.czk_collect_white_no);
            lastCollectIcon.setImageResource(R.drawable.czk_collect_circle_no);
            collectStatusText.setText("收藏");
        }

    }

    private void toggleCollect() {
        // Login is checked before the story. The local collected state picks the request, and the
        // result arrives in collectOk or cancelCollectOk.
        if (!assertLogin()) {
            return;
        }
        if (storyData == null) {
            return;
        }
        if (isCollected(storyData.getId())) { // 取消
            getCollectOptPresenter().cancelCollect(storyData.getId());
        } else {
            // 添加
            getCollectOptPresenter().collect(storyData.getId());
        }
    }

    @Override
    public void collectOk(String name) {
        showToast("收藏成功");
        if (finishAfterCollect) {
            finish();
        } else {
            updateCollectIcon(true);
            Analytics.logEvent(mActivity, "click_user_collect", "收藏作品：" + name);
        }
    }

    @Override
    public void collectError(String msg) {
        finishAfterCollect = false;
        showToast(msg);
    }

    @Override
    public void cancelCollectOk(String name) {
        showToast("取消收藏成功");
        updateCollectIcon(false);
        Analytics.logEvent(mActivity, "click_user_collect", "取消收藏作品：" + name);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }

    public RewardPresenter getUserRewardPresenter() {
        if (rewardPresenter == null) {
            rewardPresenter = new RewardPresenter(this);
        }
        return rewardPresenter;
    }

    private void rewardStory(String sectionId, int amount) {
        // The story and chapter ids come from chapterData, while the section id is the frame id
        // captured when the dialog opened.
        if (chapterData == null) {
            return;
        }
        Analytics.logEvent(mActivity, "click_user_reward", "打赏点击");
        getUserRewardPresenter().reward(chapterData.getStory_id(), chapterData.getId(), sectionId, amount);
    }

    private void showRechargeDialog() {
        // Confirming opens the recharge screen; cancelling only closes the dialog.
        ConfirmDialog.show(this, "账户余额不足，是否进行充值？", "确定", "取消", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                ActivityNavigator.openRecharge(mActivity);
            }

            @Override
            public void onCancel(DialogFragment dialogFragment) {
                dialogFragment.dismiss();

            }
        });

    }


    @Override
    public void rewardResult(int code, String detail, String data, String result) {
        LogUtil.log("Reward", "code:" + code);

        if (code == 4) {
            showToast("打赏成功");
            Analytics.logEvent(mActivity, "click_user_reward", "打赏成功");
        } else if (code == 3) {
            showRechargeDialog();
        } else if (code == 2) {
            ActivityNavigator.openLogin(mActivity);
        } else if (code == 7) { //  网络错误
            showToast(R.string.czk_network_disconnected);
        } else {// 其它错误
            showToast("打赏失败,请检查网路连接是否正常");
        }
    }


    private void shareStory() {
        // Needs both story and chapter; playback pauses before the share dialog opens.
        if (storyData != null && chapterData != null) {
            storyboardAdapter.setPlaying(false);
            ShareDialog.show(this, storyData, chapterData);
        }
    }


    private void showSendDanmakuDialog(final String storyboardId) {
        // Without a login, no input is shown. On submit the popup closes and the content is sent
        // for the frame id passed in.
        if (!assertLogin()) {
            return;
        }


        final CommentInputDialog commentInputDialog = new CommentInputDialog(mActivity);
        commentInputDialog.setSubmitListener(new CommentInputDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(PopupWindow popupWindow, String content) {
                popupWindow.dismiss();
                sendDanmaku(storyboardId, content);

            }
        });

        commentInputDialog.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }


    private void bindLastChapterViews() {
        // updateCollectIcon and updatePraise write to the views assigned here, so neither can run
        // before this method.
        lastChapterLayout = findViewById(R.id.cl_last);
        lastChapterLayout.setVisibility(View.GONE);


        storyNameText = ((TextView) findViewById(R.id.tv_story_name));
        authorNameText = ((TextView) findViewById(R.id.tv_author_name));
        currentChapterText = ((TextView) findViewById(R.id.tv_current_chapter));
        collectStatusText = ((TextView) findViewById(R.id.tv_collect_status));
        praiseStatusText = ((TextView) findViewById(R.id.tv_praise_status));

        lastPraiseIcon = ((ImageView) findViewById(R.id.iv_last_praise));
        lastCollectIcon = ((ImageView) findViewById(R.id.iv_last_collect));
        continueButton = ((Button) findViewById(R.id.btn_last_continue));
        lastPraiseIcon.setOnClickListener(this);
        lastCollectIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        findViewById(R.id.ll_last_catalog).setOnClickListener(this);
        findViewById(R.id.ll_last_back).setOnClickListener(this);

    }

    /**
     * This captures the content area's drawing cache on the main thread and blurs it twice at
     * radius 25 on a background scheduler. The panel is then shown on the main thread. If the capture fails, the panel
     * still shows without a blurred background.
     */
    private void showBlurredLastChapter() {
        // Returns early when the panel is already visible or a capture is already being blurred.
        if (lastChapterLayout.isShown()) return;
        if (loadingLast) return; // 避免重复操作

        loadingLast = true;
        // The cache is switched on only for the capture. createBitmap copies it because switching
        // the cache off discards it, and the copy keeps the pixels for the background work.
        contentView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = contentView.getDrawingCache();
        final Bitmap snapshot = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
        contentView.setDrawingCacheEnabled(false);
        addDisposable(
                i_2
                        .a(new CallableTask<Drawable>() {
                            @Override
                            public Drawable execute() throws Exception {
                                // A failed capture yields null, which updateLastChapterView treats
                                // as no background.
                                if (snapshot != null) {
                                    Bitmap c = BlurUtil.blur(mActivity, snapshot, 25);
                                    // The second blur works from the already-blurred bitmap.
                                    c = BlurUtil.blur(mActivity, c, 25);
                                    return new BitmapDrawable(c);
                                }
                                return null;
                            }
                        }).b(a.a.h.a_2.d())
                        .a(a.a.a.b.a_2.a())
                        .a(new a.a.d.d_2() {
                            @Override
                            public void accept(Object drawable) throws Exception {
                                updateLastChapterView((Drawable) drawable);
                                loadingLast = false;
                            }
                        }, new a.a.d.d_2() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                updateLastChapterView(null);
                                loadingLast = false;
                            }
                        }));

    }

    private void updateLastChapterView(Drawable bgBlur) {
        // A missing story blanks the name and author rather than keeping earlier text.
        if (storyData != null) {
            storyNameText.setText(storyData.getName());
            authorNameText.setText("——" + storyData.getAuthorName());
        } else {
            storyNameText.setText("");
            authorNameText.setText("");
        }
        updatePraise();
        // With no chapter the continue button is GONE, but after the last updated chapter it is
        // INVISIBLE and still takes its space. Otherwise the next number is the current sequence
        // plus one, so chapter 4 shows "下一章：第 5 章".
        if (chapterData == null) {
            currentChapterText.setText("");
            continueButton.setVisibility(View.GONE);
        } else {
            if (getPresenter().isAllRead(chapterData.getStory_id(), chapterData.getId())) {
                currentChapterText.setText("已看完全部更新章节");
                continueButton.setVisibility(View.INVISIBLE);
            } else {
                int seq = chapterData.getSequence() + 1;
                currentChapterText.setText("下一章：第 " + seq + " 章");
                continueButton.setVisibility(View.VISIBLE);
            }
        }


        // Without a blurred drawable, the panel keeps whatever background it already had.
        if (bgBlur != null) {
            lastChapterLayout.setBackgroundDrawable(bgBlur);
        }
        lastChapterLayout.setVisibility(View.VISIBLE);
    }


    public void updatePraise() {
        // Reads the praise state from the presenter by storyId, not from storyData, so it reflects
        // a praise made on this screen after the story was loaded.
        boolean hasPraise = getUserPraisePresenter().isPraised(storyId);
        if (hasPraise) {
            lastPraiseIcon.setImageResource(R.drawable.czk_praise_ok);
            praiseStatusText.setText("已点赞");
        } else {
            lastPraiseIcon.setImageResource(R.drawable.czk_praise_no);
            praiseStatusText.setText("点赞");
        }
    }

    @Override
    public void onPraiseResultOk(String s) {
        showToast(R.string.czk_praise_ok);
        updatePraise();
    }

    @Override
    public void onPraiseResultError(String msg) {
        showToast(msg);
    }

    public DanmakuPresenter getDanmakuPresenter() {
        if (danmakuPresenter == null) {
            danmakuPresenter = new DanmakuPresenter(this);
        }
        return danmakuPresenter;
    }

    private void loadDanmakus(String storyboardId) {
        // Skipped until both story and chapter are known; danmakus are requested per story,
        // chapter and frame.
        if (storyData == null || chapterData == null) {
            return;
        }
        getDanmakuPresenter().loadDanmakus(storyData.getId(), chapterData.getId(), storyboardId);
    }

    private void sendDanmaku(String storyboardId, String content) {
        if (storyData == null || chapterData == null) {
            return;
        }
        getDanmakuPresenter().sendDanmaku(storyData.getId(), chapterData.getId(), storyboardId, content);
    }


    @Override
    public void sendDanmakuResultOk(DanmakuContentData data) {
        addDanmaku(true, data.getContent(), 100);
    }


    @Override
    public void sendDanmakuResultError(String msg) {
        showToast(msg);
    }

    @Override
    public void addDanmakus(List<CbDanmakuData> list, boolean add) {
        long i = 0;
        Random random = new Random();
        for (CbDanmakuData danmakuData : list) {
            addDanmaku(false, danmakuData.getContent(), i);
            i += 300l + random.nextInt(800);
        }
    }

    private void initDanmaku() {
        // 设置最大显示行数

        danmakuContext = master.flame.danmaku.b.a.a.d_2.a();
        danmakuTextSize = DensityUtil.dpToPx(mActivity, 13.0F);

        danmakuTextColor = Color.parseColor("#B2ffffff");
        danmakuStrokeColor = Color.parseColor("#4A000000");
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext.a(2, new float[]{3.0F})
                .a(false)
                .c(2.0F)
                .a(maxLinesPair)
                .b(overlappingEnablePair);


        // The view is bound to this adapter and context once; addDanmaku later feeds items into
        // the same view.
        danmakuAdapter = new DanmakuAdapter();
        danmakuView.a(danmakuAdapter, danmakuContext);

        danmakuView.a(true);

        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.a.c_2.a_2() {
                @Override
                public void b() {
                    Log.d("弹幕文本", "绘制结束");
                }

                @Override
                public void a(master.flame.danmaku.b.a.f_2 danmakus) {

                }

                @Override
                public void a(master.flame.danmaku.b.a.d_2 danmaku) {
                    Log.d("弹幕文本", "danmakuShown text=" + danmaku.b);
                }

                @Override
                public void a() {
                    danmakuView.f();
                }
            });
        }
    }

    private void addDanmaku(boolean islive, String content, long addTime) {

        master.flame.danmaku.b.a.d_2 danmaku = danmakuContext.t.a(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.b = content;

        danmaku.m = 5;
        danmaku.n = 0;
        danmaku.x = islive;// 是否是本人发送
        danmaku.d(danmakuView.getCurrentTime() + addTime);
        danmaku.k = danmakuTextSize;
        danmaku.f = danmakuTextColor;
        danmaku.i = danmakuStrokeColor;

        danmakuView.b(danmaku);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (danmakuView != null && danmakuView.c()) {
            danmakuView.g();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuView != null && danmakuView.c() && danmakuView.d()) {
            danmakuView.h();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 114 && resultCode == 115) {
            reloadChapter();
        } else {
            QqResultHandler.handleResult(requestCode, resultCode, data);
        }
    }

    protected void reloadChapter() {
        // Uses storyId rather than storyData, so it also works before the story object has loaded.
        checkCollectState(storyId);
        loadChapter();
    }

    protected void loadChapter() {
        // Loading is shown here and hidden either by notifyPageDatasOk once the frames arrive or
        // by the error path. Unlike setCurData, the success path does not update the title, record
        // progress or hide the end panel; it only stores the chapter and loads its frames.
        showLoading(true);
        addDisposable(getPresenter().fetchStory(storyId)
                .fetchChapter(chapterSequence, true, 0)
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2() {
                    @Override
                    public void accept(Object chapter) throws Exception {
                        onChapterLoaded((UiStoryChapterData) chapter);
                    }

                    private void onChapterLoaded(UiStoryChapterData chapterData) throws Exception {
                        ActivityStoryboardPagePreview.this.chapterData = chapterData;
                        getStoryChapterPresenter().loadStoryboard(ActivityStoryboardPagePreview.this.chapterData.getId(), true);
                    }
                }, new a.a.d.d_2() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }

                    private void onError(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                }));
    }

    private void cacheStory(final String id) {
        // The report runs on a plain thread, and any exception is printed there, so failures never
        // reach the UI.
        new Thread() {
            @Override
            public void run() {
                try {
                    ReadReporter.report(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * This updates storyData and readCount on the calling thread and saves on a new thread.
     * Progress is recorded only once the story has loaded.
     */
    private void recordReadProgress(final int sequence) {
        // The story object is captured once so the background save uses the same instance updated
        // just before it.
        final UiStoryData data = storyData;
        if (data == null) {
            return;
        }
        // readCount and the read fields are updated on the calling thread before the save starts,
        // so onBackPressed sees the new count straight away.
        readCount++;
        data.setLast_read_time(System.currentTimeMillis());
        data.setLast_read_seq(sequence);
        data.setHasRead(true);
        new Thread() {
            @Override
            public void run() {
                StoryCacheManager.getInstance().saveReadProgress(data, sequence);

            }
        }.start();
    }


    @Override
    public void onBackPressed() {
        // For example, after three chapters with the story not collected, the exit dialog opens;
        // after two, back works normally. If storyData is still null, showDeleteDialog shows
        // nothing and the screen stays open.
        if (readCount > 2 && !isCollected(storyId)) {
            showDeleteDialog(storyData);
        } else {
            super.onBackPressed();
        }
    }

    public void showDeleteDialog(UiStoryData data) {
        // Exit closes the screen at once. Collect needs a login, then sets finishAfterCollect and
        // calls toggleCollect; when reached from onBackPressed the story is not collected, so this
        // sends a collect, and collectOk closes the screen on success.
        if (data != null) {
            DeleteDialog.show(this, data, new DeleteDialogFragment.DeleteDialogListener() {
                                // 直接退出
                                @Override
                                public void onExit(DialogFragment dialog, UiStoryData data) {
                                    dialog.dismiss();
                                    finish();
                                }

                                // 收藏并退出
                                @Override
                                public void onCollect(DialogFragment dialog, UiStoryData data) {
                                    dialog.dismiss();
                                    if (!assertLogin()) {
                                        return;
                                    }
                                    finishAfterCollect = true;
                                    toggleCollect();
                                }
                            }
            );

        }
    }

    @Override
    protected void updateStatusColor() {

    }
}
