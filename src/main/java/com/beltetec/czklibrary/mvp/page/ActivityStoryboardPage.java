/*
 * Shows one chapter of a story as a full-screen vertical list of storyboard frames, with a scene
 * image, a danmaku layer and controls to collect, praise, reward, share and change playback.
 * Presenters are created lazily and report back through the view interfaces this class implements.
 * After the story loads, the chapter, actors and scenes are requested, and chapter data arriving
 * in setCurData triggers the page data that fills the adapter. The adapter listener reports the
 * visible storyboard, which decides the scene image, which danmakus load and what reward and
 * danmaku sending act on. The fields story, currentChapter, chapterIndex and currentStoryboard are
 * shared across these callbacks, and uiDestroy releases every presenter and the danmaku view.
 */
package com.beltetec.czklibrary.mvp.page;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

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
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.uidata.DanmakuContentData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;

import com.beltetec.czklibrary.mvp.pay.RewardContract;
import com.beltetec.czklibrary.mvp.pay.RewardPresenter;
import com.beltetec.czklibrary.mvp.story.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.story.chapter.ChapterResourceContract;
import com.beltetec.czklibrary.mvp.page.PraiseContract;
import com.beltetec.czklibrary.mvp.reader.chapter.PraisePresenter;
import com.beltetec.czklibrary.mvp.reader.story.DanmakuContract;
import com.beltetec.czklibrary.mvp.reader.story.DanmakuPresenter;
import com.beltetec.czklibrary.mvp.story.page.StoryPageContract;
import com.beltetec.czklibrary.mvp.story.page.StoryPresenter;
import com.beltetec.czklibrary.image.DefaultImages;
import com.beltetec.czklibrary.server.api.ReadReporter;
import com.beltetec.czklibrary.task.CallableTask;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialogFragment;
import com.beltetec.czklibrary.ui.dialog.PurchaseDialog;
import com.beltetec.czklibrary.ui.dialog.RewardDialog;
import com.beltetec.czklibrary.ui.dialog.ShareDialog;
import com.beltetec.czklibrary.ui.popup.CommentInputDialog;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.graphics.BlurUtil;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.view.LoadRecycleView;
import com.beltetec.czklibrary.view.helper.ScrollSpeedLinearLayoutManger;
import com.beltetec.czklibrary.view.background.BackgroundView;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lock.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ActivityStoryboardPage extends BaseRxMainActivity implements CollectContract2.CollectView,
        DanmakuContract.DanmakuView, StoryPageContract.StoryPageView,
        ChapterResourceContract.ResourceView, PraiseContract.PraiseView, PageContract.PageView,
        RewardContract.RewardView {

    private String storyId; //故事id
    private int chapterIndex; //章节index

    private LoadRecycleView recyclerView;
    private StoryboardAdapter adapter;
    private ImageView sceneImage;
    private BackgroundView backgroundView;
    private DanmakuView danmakuView;

    private View contentLayout, contentFrame;

    private CollectOptPresenter collectOptPresenter;
    private PraisePresenter userPraisePresenter;

    private ImageView collectView; //收藏按钮
    private ImageView danmuView; //弹幕状态
    private ImageView playView; //播放状态
    private TextView chapterNameView; //当前的章节名称
    private TextView speedView; //当前的播放速度


    private UiStoryData story;
    private UiStoryChapterData currentChapter; //当前章节
    private UiAuthorStoryboardData currentStoryboard; //当前的分镜

    private ChapterPresenter storyChapterPresenter;
    private PagePresenter presenter;
    private StoryPresenter storyPresenter;

    /**
     * Id of the chapter whose pages the adapter last received; notifyPageDatasOk compares against
     * it to tell a refresh of the same chapter from a switch to another one.
     */
    private String lastChapterId = "";
    /**
     * Time of the last click that opened the purchase dialog; -1 makes the first click's delta far
     * larger than the 500 ms window.
     */
    private long lastClickTime = -1;


    //弹幕
    private boolean danmuOpen; //弹幕状态
    private DanmakuParser danmakuParser; //弹幕解析
    private DanmakuContext danmakuContext; // 弹幕设置
    private DanmakuPresenter danmakuPresenter;

    /**
     * True while the overlay snapshot is being built, so repeated taps start only one build.
     */
    private boolean lastLoading = false;
    /**
     * Set in initDanmaku along with the two colors below and copied onto each danmaku in
     * addDanmaku.
     */
    private int danmakuTextSize = 0;
    private int danmakuColor = Color.WHITE;
    private int danmakuStrokeColor = Color.WHITE;

    private int readCount = 0; // 阅读小说的次数
    /**
     * Set when the user chooses to collect from the exit prompt, so collectOk finishes the
     * activity instead of just updating icons; cleared on a refused login, a failed collect or a
     * cancel.
     */
    private boolean collectOnExit = false;


    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // A recreated activity restores from the bundle written by saveState, and a fresh one
        // reads the launching intent; both default the chapter to 1 when the key is absent.
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getString("INTENT_STORY_DATA");
            chapterIndex = savedInstanceState.getInt("INTENT_STORY_CHAPTER_DATA", 1);
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
            chapterIndex = getIntent().getIntExtra("INTENT_STORY_CHAPTER_DATA", 1);
        }

        // Without a story id nothing can load, so this returns false and skips the base
        // initialisation.
        if (TextUtils.isEmpty(storyId)) {
            return false;
        }

        // Clamps to the first chapter, e.g. 0 or -3 becomes 1.
        if (chapterIndex < 1) {
            chapterIndex = 1;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Uses the same keys initData reads, so the chapter last set in setCurData survives
        // recreation.
        outState.putString("INTENT_STORY_DATA", storyId);
        outState.putInt("INTENT_STORY_CHAPTER_DATA", chapterIndex);
    }

    /**
     * Created on first use and bound to storyId at that moment, so it must not be called before
     * initData sets storyId; uiDestroy nulls it, and a later call would build a new one.
     */
    public ChapterPresenter getStoryChapterPresenter() {
        if (null == storyChapterPresenter) {
            storyChapterPresenter = new ChapterPresenter(this, storyId);
        }
        return storyChapterPresenter;
    }

    public PagePresenter getPresenter() {
        if (null == presenter) {
            presenter = new PagePresenter(this);
        }
        return presenter;
    }

    public StoryPresenter getStoryPresenter() {
        if (null == storyPresenter) {
            storyPresenter = new StoryPresenter(this, storyId);
        }
        return storyPresenter;
    }

    /**
     * Each presenter is released and its reference nulled; the null checks in onPause, onResume
     * and addDanmaku depend on danmakuView being null after this.
     */
    @Override
    protected void uiDestroy() {
        if (adapter != null) {
            adapter.release();
        }

        if (storyChapterPresenter != null) {
            storyChapterPresenter.destroy();
            storyChapterPresenter = null;
        }

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (collectOptPresenter != null) {
            collectOptPresenter.destroy();
            collectOptPresenter = null;
        }

        if (userPraisePresenter != null) {
            userPraisePresenter.destroy();
            userPraisePresenter = null;
        }
        if (danmakuPresenter != null) {
            danmakuPresenter.destroy();
            danmakuPresenter = null;
        }
        if (storyPresenter != null) {
            storyPresenter.detach();
            storyPresenter = null;
        }
        if (rewardPresenter != null) {
            rewardPresenter.detachView();
            rewardPresenter = null;
        }

        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    protected void updateStatusColor() {
        //不需要改变样式
    }

    @Override
    protected void initWindow() {
        // super runs first, so these flags are added on top of the base window setup.
        super.initWindow();
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_storybord_page;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false); // 禁用右滑返回界面

        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        contentLayout = findViewById(R.id.ll_content);
        contentLayout.setEnabled(true);
        contentFrame = findViewById(R.id.fl_content);
        chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
        // Placeholder title built from the index until setCurData replaces it with the chapter's
        // own name.
        chapterNameView.setText("第" + chapterIndex + "章");
        backgroundView = new BackgroundView(findViewById(R.id.fl_bg));

        danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        //初始化弹幕
        initDanmaku();
        // Shown right after prepare; refreshDanmuState later shows or hides it from the stored
        // preference.
        danmakuView.show();

        collectView = (ImageView) findViewById(R.id.iv_collect);
        danmuView = (ImageView) findViewById(R.id.iv_danmu);
        playView = (ImageView) findViewById(R.id.iv_play);
        speedView = (TextView) findViewById(R.id.tv_speed_time);
        sceneImage = (ImageView) findViewById(R.id.iv_scene);

        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; pages arrive later through notifyPageDatasOk.
        adapter = new StoryboardAdapter(this, null, getImageLoader());
        adapter.setListener(new StoryboardAdapter.StoryboardAdapterListener() {
            @Override
            public UiAuthorActorData getActorData(String actorId) {
                // Actor, color and scene lookups go to the chapter presenter, which holds the data
                // requested in onGetStory.
                return getStoryChapterPresenter().getActor(actorId);
            }

            @Override
            public int getActorColor(String actorId) {
                return getStoryChapterPresenter().getColorData(actorId).getColor();
            }

            @Override
            public void onStoryboardChanged(UiAuthorStoryboardData data) {
                if (data != null) {
                    // Recorded so the danmaku and reward buttons act on the storyboard now on
                    // screen.
                    currentStoryboard = data;
                    UiAuthorSceneData sceneData = getStoryChapterPresenter().getScene(currentStoryboard.getSceneId());
                    if (sceneData != null) {
                        // The scene image changes only when the scene is known; otherwise the
                        // previous image stays, unlike setBg, which falls back to a default.
                        getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
                    }
                    // Each storyboard change fetches that storyboard's danmakus; loadDanmakus
                    // skips the call until story and chapter are set.
                    loadDanmakus(data.getId());
                }
            }

            @Override
            public void onStoryboardTap() {
                if (currentChapter == null) {
                    return;
                }

                // Tapping a frame of a paid, unbought chapter offers purchase; otherwise it opens
                // the end-of-chapter overlay.
                if (needsPayment()) {
                    payForChapter();
                } else {
                    showLastChapterOverlay();
                }
            }

            @Override
            public void onSpeedChanged(float speed) {
                showSpeed(speed);
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                updateAutoPlayIcon(autoPlay);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.bindRecyclerView(recyclerView);

    }

    private void showSpeed(float speed) {
        // For example a speed of 1.5 shows as "1.5 倍速".
        speedView.setText(speed + " 倍速");
    }

    private void updateAutoPlayIcon(boolean autoPlay) {
        if (autoPlay) {
            Analytics.onEvent(mActivity, "event64", "点击小说点读页-自动播放");
            playView.setImageResource(R.drawable.czk_play);
        } else {
            Analytics.onEvent(mActivity, "event65", "点击小说点读页-停止自动播放");
            playView.setImageResource(R.drawable.czk_pause);
        }
    }


    /**
     * When the storyboard's scene is unknown the default scene URL is loaded instead.
     */
    public void setBg(UiAuthorStoryboardData storyboardData) {
        if (storyboardData == null) return;

        UiAuthorSceneData sceneData = getStoryChapterPresenter().getScene(storyboardData.getSceneId());
        if (sceneData != null) {
            getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
        } else {
            getDefaultImg();
        }
    }

    public void getDefaultImg(){
        String defaulturl = DefaultImages.getDefaultSceneUrl();
        getImageLoader().loadImage(defaulturl, sceneImage);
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

        //最后一章的处理
        bindLastViews();

    }

    @Override
    protected void onViewClick(View v, int vid) {
        if (vid == R.id.iv_back) {
            onBackPressed();
        } else if (vid == R.id.iv_share) {
            Analytics.onEvent(mActivity, "event59", "点击小说点读页-分享（顶部）");
            share();
        } else if (vid == R.id.iv_collect) {
            // The argument only picks which analytics event toggleCollect records: 0 for the top
            // bar, 1 for the overlay.
            toggleCollect(0);
        } else if (vid == R.id.iv_last_collect) {
            toggleCollect(1);
        } else if (vid == R.id.iv_danmu) {
            toggleDanmu();
        } else if (vid == R.id.iv_send_danmu || vid == R.id.textView14) {
            if (null != currentStoryboard) {
                // Playback stops before the input dialog opens, so frames don't advance while the
                // user types.
                adapter.setPlaying(false);
                sendDanmaku(currentStoryboard.getId());
            }
        } else if (vid == R.id.iv_play) {
            adapter.togglePlay();
        } else if (vid == R.id.iv_speed_add) {
            adapter.changeSpeed(true);
        } else if (vid == R.id.iv_speed_reduce) {
            adapter.changeSpeed(false);
        } else if (vid == R.id.iv_reward || vid == R.id.tv_reward_num) {
            if (currentStoryboard != null) {
                Analytics.onEvent(mActivity, "event66", "点击小说点读页-打赏");
                showRewardDialog(currentStoryboard.getId());
            }
        } else if (vid == R.id.iv_last_praise) {
            Analytics.onEvent(mActivity, "event71", "点击小说点读页-章节切换弹层-点赞");
            praise();
        } else if (vid == R.id.tv_last) {
            // Both directions pass the current chapterIndex so the page presenter can work out the
            // neighbouring chapter.
            getPresenter().loadLastChapter(storyId, chapterIndex);
        } else if (vid == R.id.tv_next) {
            getPresenter().loadNextChapter(storyId, chapterIndex);
        } else if (vid == R.id.btn_last_continue) {
            Analytics.onEvent(mActivity, "event73", "点击小说点读页-章节切换弹层-继续阅读");
            getPresenter().loadNextChapter(storyId, chapterIndex);
        } else if (vid == R.id.ll_last_catalog) {
            Analytics.onEvent(mActivity, "event74", "点击小说点读页-章节切换弹层-目录（左下）");
            onBackPressed();
        } else if (vid == R.id.ll_last_back) {
            Analytics.onEvent(mActivity, "event75", "点击小说点读页-章节切换弹层-返回（右下）");
            // Only hides the overlay; the current chapter stays as it is.
            lastLayout.setVisibility(View.GONE);
        }
    }

    private void showRewardDialog(final String storyboardId) {
        // Playback stops while the reward dialog is open.
        adapter.setPlaying(false);
        RewardDialog.show(this, new RewardDialog.RewardDialogListener() {
            @Override
            public void onRewardSelected(DialogFragment dialog, int value) {
                dialog.dismiss();
                sendReward(storyboardId, value);
            }
        });
    }

    private void sendReward(String storyboardId, int value) {
        // Any value below 1, e.g. 0, is replaced by 10 before it is logged and sent.
        if (value < 1) {
            value = 10;
        }
        Analytics.onEvent(mActivity, "event67", "dashang" + value);
        rewardStory(storyboardId, value);
    }


    public PraisePresenter getUserPraisePresenter() {
        if (null == userPraisePresenter) {
            userPraisePresenter = new PraisePresenter(this);
        }
        return userPraisePresenter;
    }


    /**
     * Needs a loaded story and a login; a story already flagged as praised only gets a toast, so
     * no second request is sent.
     */
    private void praise() {
        if (story != null) {
            if (!assertLogin()) return;
            if (story.getHasPraise()) {
                showToast(getString(R.string.czk_has_praise));
                return;
            }
            getUserPraisePresenter().praise(story.getId());
        }
    }


    private void refreshDanmuState() {
        // Reads the stored state, defaulting to open when it was never saved, and syncs both the
        // danmaku layer and the button icon to it.
        danmuOpen = ThemeManager.getInstance().getPreferences().getBoolean("DANMU_STATE", true);
        if (danmuOpen) {
            Analytics.onEvent(mActivity, "event57", "danmuopen");

            danmakuView.show();
            danmuView.setImageResource(R.drawable.czk_danmu_open);
        } else {
            Analytics.onEvent(mActivity, "event57", "danmuclose");
            danmakuView.hide();
            danmuView.setImageResource(R.drawable.czk_danmu_close);
        }
    }

    private void toggleDanmu() {
        // Flips the in-memory flag and stores it, then refreshDanmuState reads it back so the view
        // and the preference agree.
        danmuOpen = !danmuOpen;
        ThemeManager.getInstance().getPreferences().putBoolean("DANMU_STATE", danmuOpen);
        refreshDanmuState();
    }


    @Override
    protected void doBusiness() {

        // danmuOpen starts false, so this first toggle sets it and the stored preference to true,
        // which opens the danmaku layer on each start.
        toggleDanmu();


        getStoryPresenter().loadStory(false); //加载单个故事数据


    }


    @Override
    public void notifyPageDatasOk(List<UiAuthorStoryboardData> datas) {
        if (adapter != null) {
            // The same id means a reload of the current chapter, e.g. from loadChapter after a
            // purchase, and keeps the scroll position; a new chapter scrolls to the top and passes
            // true as the second argument.
            final String chapterId = currentChapter.getId();
            if (chapterId.equals(lastChapterId)) {
                adapter.setDatas(datas, false, true);
            } else {
                lastChapterId = chapterId;
                recyclerView.scrollToPosition(0);
                adapter.setDatas(datas, true, true);
            }
        }

        // Page data arriving ends the loading background that setCurData showed.
        backgroundView.hide();
        contentLayout.setEnabled(false);
    }

    private void payForChapter() {
        if (!assertLogin()) {
            return;
        }

        if (currentChapter == null) return;

        // Debounce: taps at 1000 ms and 1300 ms give a delta of 300, so the second tap is dropped;
        // lastClickTime moves only when the dialog actually opens.
        long clickTime = System.currentTimeMillis();
        long delta = clickTime - lastClickTime;

        if (delta < 500) return;


        // Same test as needsPayment; a free or already bought chapter only gets the purchased
        // toast.
        if (currentChapter.getCharges() && !currentChapter.getPurchased()) {
            lastClickTime = clickTime;

            Analytics.onEvent(mActivity, "click_user_pay", "超展开支付");
            PurchaseDialog.show(this, story, currentChapter,
                    new PurchaseDialog.PurchaseListener() {

                        @Override
                        public void onPurchased(DialogFragment dialog,
                                                UiStoryData story,
                                                UiStoryChapterData currentChapter) {
                            Analytics.onEvent(mActivity, "click_user_pay", "超展开支付成功");
                            // After purchase the current chapter and its pages are fetched again
                            // with the refresh flag set.
                            loadChapter();
                        }

                    });

        } else {
            showToast("已购买");
        }

    }

    @Override
    public void notifyPageDatasError(String msg) {
        // A page data failure shows the load-failed state as well as the toast.
        showLoadFailed();
        showToast("获取分镜数据失败");
    }


    @Override
    public void notifyActorDatasOk(List<UiAuthorActorData> datas) {
        // Redraws the rows so lookups made through the adapter listener can see the newly loaded
        // actors; scene and color arrivals below do the same.
        if (adapter != null) {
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
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifySceneDatasError(String msg) {
        showToast("获取场景数据失败");
    }


    public void notifyColorDatasOk(List<UiAuthorColorData> datas) {
        if (adapter != null) {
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
    public void setCurData(UiStoryChapterData chapterData) {
        if (chapterData != null) {
            currentChapter = chapterData;
            // Keeps chapterIndex in step for saveState, chapter navigation and loadChapter.
            chapterIndex = chapterData.getSequence();
            getStoryChapterPresenter().loadPageDatas(currentChapter.getId(), false);

            chapterNameView.setText(chapterData.getName());
            // The loading background stays until notifyPageDatasOk hides it.
            backgroundView.show();
            recordRead(storyId);
            // saveLastRead also raises readCount, which onBackPressed checks.
            saveLastRead(chapterIndex);

            lastLayout.setVisibility(View.GONE);
            // Danmakus of the previous chapter are cleared from the screen.
            danmakuView.clearDanmakusOnScreen();
        }
    }

    /**
     * Dereferences currentChapter, so callers must check it for null first.
     */
    private boolean needsPayment() {
        return currentChapter.getCharges() && !currentChapter.getPurchased();
    }


    @Override
    public void onGetStory(UiStoryData data) {
        // Once the story is known, the chapter, actors and scenes are requested and the collect
        // status is read; danmaku loading and sending wait on both story and chapter.
        story = data;
        getPresenter().loadChapter(storyId, chapterIndex, false, 0);
        getStoryChapterPresenter().loadActorDatas(false);
        getStoryChapterPresenter().loadSceneDatas(false);

        loadCollectStatus(story.getId()); //加载收藏状态
    }


    @Override
    public void onGetStoryError(String error) {
        // Without the story the page can't work, so it closes after showing the message.
        showToast(error);
        onBackPressed();
    }


    public CollectOptPresenter getCollectOptPresenter() {
        if (null == collectOptPresenter) {
            collectOptPresenter = new CollectOptPresenter(this);
        }
        return collectOptPresenter;
    }


    /**
     * Synchronous cache check used by click handling and the exit prompt.
     */
    private boolean isCollected(String storyId) {
        return StoryCacheManager.getInstance().getCollectCache().isCollected(storyId);
    }

    private void loadCollectStatus(String storyId){
        // The cache lookup's result is delivered on the main thread; errors are ignored and the
        // icons keep their current state.
        Observable.fromCallable(() -> StoryCacheManager.getInstance().getCollectCache().isCollected(storyId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isCollected) throws Exception {
                        updateCollectView(isCollected);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private ImageView lastPraiseView; //点赞按钮
    private ImageView lastCollectView; //收藏按钮
    /**
     * Updates the top icon and both overlay collect views together; the overlay views come from
     * bindLastViews, so that must have run before any result arrives here.
     */
    private void updateCollectView(Boolean isCollected) {
        if (isCollected) {
            collectView.setImageResource(R.drawable.czk_collect_white_yes);
            lastCollectView.setImageResource(R.drawable.czk_collect_circle_yes);
            collectStatusView.setText("已收藏");
        } else {
            collectView.setImageResource(R.drawable.czk_collect_white_no);
            lastCollectView.setImageResource(R.drawable.czk_collect_circle_no);
            collectStatusView.setText("收藏");
        }
    }

    private void toggleCollect(int event) {
        // A refused login also drops any pending exit-after-collect.
        if (!assertLogin()) {
            collectOnExit = false;
            return; //检查登录
        }

        if (story == null) return;


        // The choice comes from the local cache; the presenter's callbacks then update the icons.
        if (isCollected(story.getId())) {

            Analytics.onEvent(mActivity, (event == 0 ? "event58" : "event72"), "shoucang2");

            collectOnExit = false;
            getCollectOptPresenter().cancelCollect(story.getId());
        } else {
            Analytics.onEvent(mActivity, (event == 0 ? "event58" : "event72"), "shoucang1");

            getCollectOptPresenter().collect(story.getId());
        }

    }


    @Override
    public void collectOk(String msg) {
        showToast("收藏成功");
        // When collecting was started from the exit prompt, success closes the page; a failure
        // clears the flag in collectError and the page stays open.
        if (collectOnExit) {
            finish();
        } else {
            updateCollectView(true);
        }

    }

    @Override
    public void collectError(String msg) {
        collectOnExit = false;
        showToast(msg);
    }

    @Override
    public void cancelCollectOk(String msg) {
        showToast("取消收藏成功");
        updateCollectView(false);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }


    public RewardPresenter getUserRewardPresenter() {
        if (null == rewardPresenter) {
            rewardPresenter = new RewardPresenter(this);
        }
        return rewardPresenter;
    }

    private RewardPresenter rewardPresenter; //打赏函数

    /**
     * 打赏分镜
     *
     * @param storyboardId 分镜id
     * @param gold         打赏金额
     */
    private void rewardStory(String storyboardId, int gold) {
        // Needs a current chapter, since its story and chapter ids are sent along with the
        // storyboard id and amount.
        if (currentChapter == null) return;
        Analytics.onEvent(mActivity, "click_user_reward", "超展开打赏");
        getUserRewardPresenter().reward(currentChapter.getStory_id(), currentChapter.getId(), storyboardId, gold);
    }

    private void showRechargeDialog() {
        ConfirmDialog.show(this, "账户余额不足，是否进行充值？", "确定", "取消", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                dialog.dismiss();
                ActivityNavigator.openRecharge(mActivity);
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void rewardResult(int resultCode, String msg, String msg2, String msg3) {
        LogUtil.debug("Reward", "code:" + resultCode);
        // Each known result code gets its own reaction (success toast, recharge prompt, login
        // screen, network toast); any other code gets the generic failure toast.
        if (resultCode == 4) {
            showToast("打赏成功");
            Analytics.onEvent(mActivity, "click_user_reward", "打赏成功");
        } else if (resultCode == 3) {
            showRechargeDialog();
        } else if (resultCode == 2) {
            ActivityNavigator.openLogin(mActivity);
        } else if (resultCode == 7) {
            showToast(R.string.czk_network_disconnected);
        } else {
            showToast("打赏失败,请检查网路连接是否正常");
        }
    }


    private void share() {
        if (story == null || currentChapter == null) return;
        // Playback stops before the share dialog opens.
        adapter.setPlaying(false);
        ShareDialog.show(this, story, currentChapter);
    }


    private void sendDanmaku(String storyboardId) {
        Analytics.onEvent(mActivity, "event62", "点击小说点读页-发送弹幕");
        // Analytics is recorded before the login check, so the tap counts even when login is
        // refused.
        if (!assertLogin()) {
            return;
        }

        CommentInputDialog dialog = new CommentInputDialog(mActivity);
        dialog.setSubmitListener(new CommentInputDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(PopupWindow commentInput, String commentText) {
                commentInput.dismiss();
                Analytics.onEvent(mActivity, "event63", "点击小说点读页-确认发送弹幕");
                // storyboardId is the one captured when the input opened, and playback was stopped
                // before that.
                sendDanmakuInternal(storyboardId, commentText);
            }
        });

        dialog.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    //以下是最后一章处理

    private View lastLayout;
    private TextView storyNameView; //故事名字
    private TextView authorNameView; //作者名字
    private TextView currentChapterView; //当前的章节
    private TextView collectStatusView; //收藏状态
    private TextView praiseStatusView; //点赞状态
    private Button lastContinueButton; //继续阅读按钮


    private void bindLastViews() {
        // The overlay starts hidden; showLastChapterOverlay fills and shows it, while setCurData
        // and the back item hide it.
        lastLayout = findViewById(R.id.cl_last);
        lastLayout.setVisibility(View.GONE);

        storyNameView = (TextView) findViewById(R.id.tv_story_name);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        currentChapterView = (TextView) findViewById(R.id.tv_current_chapter);
        collectStatusView = (TextView) findViewById(R.id.tv_collect_status);
        praiseStatusView = (TextView) findViewById(R.id.tv_praise_status);
        lastPraiseView = (ImageView) findViewById(R.id.iv_last_praise);
        lastCollectView = (ImageView) findViewById(R.id.iv_last_collect);

        lastContinueButton = (Button) findViewById(R.id.btn_last_continue);

        lastPraiseView.setOnClickListener(this);
        lastCollectView.setOnClickListener(this);
        lastContinueButton.setOnClickListener(this);
        findViewById(R.id.ll_last_catalog).setOnClickListener(this);
        findViewById(R.id.ll_last_back).setOnClickListener(this);

        // Extra click targets: textView14 also sends a danmaku and tv_reward_num also opens
        // rewards, as routed in onViewClick.
        findViewById(R.id.textView14).setOnClickListener(this);
        findViewById(R.id.tv_reward_num).setOnClickListener(this);

    }



    private void showLastChapterOverlay() {

        // An overlay already on screen or a snapshot still in progress ends the call here, so
        // rapid taps don't rebuild it.
        if (lastLayout.isShown()) {
            return;
        }

        if (lastLoading) {
            return;
        }

        lastLoading = true;

        // 在主线程截取当前画面并模糊处理,作为弹层背景
        addDisposable(Observable.create(
                new CallableTask<Drawable>() {
                    @Override
                    public Drawable execute() throws Exception {
                        if (contentFrame != null) {
                            // The content frame is captured from its drawing cache and scaled to
                            // 100x100 before BlurUtil blurs it with 20; the small bitmap is then
                            // stretched as the overlay background.
                            contentFrame.setDrawingCacheEnabled(true);
                            Bitmap bitmap = BitmapUtil.scaleBitmap(contentFrame.getDrawingCache(), 100, 100, false);
                            contentFrame.setDrawingCacheEnabled(false);
                            bitmap = BlurUtil.blur(mActivity, bitmap, 20);
                            return new BitmapDrawable(bitmap);
                        }
                        // A missing content frame gives a null drawable, and the overlay keeps its
                        // previous background.
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Drawable>() {
                    @Override
                    public void accept(Drawable drawable) throws Exception {
                        updateLastView(drawable);
                        lastLoading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed snapshot still opens the overlay without the blurred
                        // background; both paths reset lastLoading.
                        updateLastView(null);
                        lastLoading = false;
                    }
                })
        );

    }


    private void updateLastView(Drawable drawable) {
        if (story != null) {
            storyNameView.setText(story.getName());
            authorNameView.setText("——" + story.getAuthorName());
        } else {
            storyNameView.setText("");
            authorNameView.setText("");
        }

        updatePraise();

        if (currentChapter == null) {
            currentChapterView.setText("");
            lastContinueButton.setVisibility(View.GONE);
        } else {
            // Asks the page presenter whether this is the newest chapter; only then is continuing
            // hidden.
            boolean lastChapter = getPresenter().isLastChapter(currentChapter.getStory_id(), currentChapter.getId());

            if (lastChapter) {
                currentChapterView.setText("已看完全部更新章节");
                // INVISIBLE keeps the button's space in the layout, while GONE is used when there
                // is no chapter at all.
                lastContinueButton.setVisibility(View.INVISIBLE);
            } else {
                // For example sequence 3 shows "下一章：第 4 章".
                int nextSq = currentChapter.getSequence() + 1;
                currentChapterView.setText("下一章：第 " + nextSq + " 章");
                lastContinueButton.setVisibility(View.VISIBLE);
            }
        }

        if (drawable != null) {
            lastLayout.setBackgroundDrawable(drawable);
        }
        lastLayout.setVisibility(View.VISIBLE);

    }

    public void updatePraise() {
        // The state comes from the praise presenter keyed by storyId, not from story.getHasPraise,
        // which praise() checks.
        if (getUserPraisePresenter().hasPraised(storyId)) {
            lastPraiseView.setImageResource(R.drawable.czk_praise_ok);
            praiseStatusView.setText("已点赞");
        } else {
            lastPraiseView.setImageResource(R.drawable.czk_praise_no);
            praiseStatusView.setText("点赞");
        }
    }


    @Override
    public void onPraiseResultOk(String msg) {
        showToast(R.string.czk_praise_ok);
        updatePraise();
    }

    @Override
    public void onPraiseResultError(String errorMsg) {
        showToast(errorMsg);
    }



    /**
     * *****************************以下是弹幕方面的处理*****************************
     **/

    public DanmakuPresenter getDanmakuPresenter() {
        // Created lazily; uiDestroy destroys and nulls it.
        if (null == danmakuPresenter) {
            danmakuPresenter = new DanmakuPresenter(this);
        }
        return danmakuPresenter;
    }


    private void loadDanmakus(String storyboardId) {
        // Skipped until both story and chapter are known.
        if (story == null || currentChapter == null) {
            return;
        }
        getDanmakuPresenter().loadDanmakus(story.getId(), currentChapter.getId(), storyboardId);
    }

    private void sendDanmakuInternal(String storyboardId, String content) {
        if (story == null || currentChapter == null) {
            return;
        }
        getDanmakuPresenter().sendDanmaku(story.getId(), currentChapter.getId(),
                storyboardId, content);
    }

    @Override
    public void sendDanmakuResultOk(DanmakuContentData danmakuContentData) {
        // The user's own danmaku appears 100 ms after the view's current time and is flagged live,
        // since mine is true.
        addDanmaku(true, danmakuContentData.getContent(), 100);
    }

    @Override
    public void sendDanmakuResultError(String msg) {
        showToast(msg);
    }


    @Override
    public void addDanmakus(List<CbDanmakuData> dataList, boolean reachMax) {
        // Offsets add up: the first item plays at once and each next one 300 + nextInt(800) ms
        // after the previous, e.g. for three items 0, then 300 to 1099, then 600 to 2198 ms.
        long delay = 0;

        // 每条弹幕之间错开 300~1100 毫秒
        for (CbDanmakuData cbDanmakuData : dataList) {
            addDanmaku(false, cbDanmakuData.getContent(), delay);
            delay += (300 + new Random().nextInt(800));
        }
    }


    /**
     * 初始化弹幕组件
     */
    private void initDanmaku() {
        danmakuContext = DanmakuContext.create();

        // 13sp converted to pixels for the screen density.
        danmakuTextSize = DensityUtil.sp2px(mActivity, 13);

        // ARGB literals: translucent white for the text and translucent black for its shadow.
        danmakuColor = Color.parseColor("#B2ffffff");

        danmakuStrokeColor = Color.parseColor("#4A000000");

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Key 1 is the danmaku type passed to createDanmaku in addDanmaku, limited here to 5
        // lines.
        maxLinesPair.put(1, 5);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Duplicate merging is off, so identical texts each show, and the scroll speed factor is
        // 2.0.
        danmakuContext.setDanmakuStyle(2, 3.0F)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.0F)
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair);//设置是否禁止重叠
        danmakuParser = new DanmakuParser();
        // prepare hands over the parser and context; start is called from the prepared callback,
        // so nothing plays before the view is ready.
        danmakuView.prepare(danmakuParser, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(true);
        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    Log.d("弹幕文本", "danmakuShown text=" + danmaku.text);
                }

                @Override
                public void drawingFinished() {
                    Log.d("弹幕文本", "绘制结束");
                }
            });

        }
    }

    private void addDanmaku(boolean mine, String content, long time) {
        // Built from the context's factory so it takes the style and limits set in initDanmaku;
        // returns early if the factory gives null or the view has been released.
        BaseDanmaku danmaku =
                danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }

        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = mine;


        // Times follow the view's own clock, so the time argument is an offset in ms from now.
        danmaku.setTime(danmakuView.getCurrentTime() + time);
        danmaku.textSize = danmakuTextSize;

        danmaku.textColor = danmakuColor;
        danmaku.textShadowColor = danmakuStrokeColor;

        danmakuView.addDanmaku(danmaku);
    }


    /**
     * *****************************以上是弹幕方面的处理*****************************
     **/

    @Override
    protected void onPause() {
        super.onPause();
        // Only a prepared view is paused, and onResume resumes only a view that is prepared and
        // paused, so the two calls stay paired.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuView != null && danmakuView.isPrepared()
                && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 114 with result 115 reloads the chapter and the collect status; every other
        // result goes to the QQ share helper.
        if (requestCode == 114 && resultCode == 115) {
            reloadChapter();
        } else {
            QQHelper.onShareResult(requestCode, resultCode, data);
        }
    }

    protected void reloadChapter() {
        loadCollectStatus(storyId);
        loadChapter();
    }

    protected void loadChapter() {
        // Disabled while loading; only the error path here enables it again.
        contentLayout.setEnabled(false);

        // Unlike setCurData, this sets currentChapter directly, so chapterIndex, the title and
        // read tracking stay unchanged, and the pages come back through notifyPageDatasOk with the
        // same chapter id, keeping the scroll position.
        addDisposable(getPresenter().getChapterModel(storyId)
                .getChapter(chapterIndex, true, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryChapterData>() {
                    @Override
                    public void accept(UiStoryChapterData chapter) throws Exception {
                        currentChapter = chapter;
                        getStoryChapterPresenter().loadPageDatas(currentChapter.getId(), true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        contentLayout.setEnabled(true);
                    }
                }));
    }


    private void recordRead(final String storyId) {
        // The report runs on a plain background thread; exceptions are printed and dropped so
        // reading goes on.
        new Thread() {
            @Override
            public void run() {
                try {
                    ReadReporter.reportRead(storyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void saveLastRead(final int sequence) {
        // The read fields on the shared story object are set on the caller's thread, and only the
        // cache write moves to a background thread; with no story nothing is saved and readCount
        // stays as it is.
        final UiStoryData s = story;
        if (s == null) return;
        // 统计阅读次数
        readCount++;

        s.setLast_read_time(System.currentTimeMillis());
        s.setLast_read_seq(sequence);
        s.setHasRead(true);
        new Thread() {
            @Override
            public void run() {
                StoryCacheManager.getInstance().saveReadRecord(s, sequence);
            }
        }.start();
    }

    // 读过多章但未收藏时,退出前提示收藏
    @Override
    public void onBackPressed() {
        // readCount is raised once per chapter set through setCurData, so the prompt appears from
        // the third chapter read on.
        if (readCount > 2 && !isCollected(storyId)) {
            showDeleteDialog(story);
        } else {
            super.onBackPressed();
        }
    }

    public void showDeleteDialog(UiStoryData data) {
        // Nothing is shown when the story is missing, and the back press then has no effect.
        if (data == null) return;
        DeleteDialog.show(this, data, new DeleteDialogFragment.DeleteDialogListener() {

            @Override
            public void onConfirm(DialogFragment dialog, UiStoryData data) {
                // Confirm leaves without collecting.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialog, UiStoryData data) {
                dialog.dismiss();
                // Cancel collects with collectOnExit set, so collectOk closes the page; the exit
                // prompt only appears for an uncollected story, so toggleCollect takes its collect
                // branch.
                collectOnExit = true;
                toggleCollect(1);
            }

        });
    }


}
