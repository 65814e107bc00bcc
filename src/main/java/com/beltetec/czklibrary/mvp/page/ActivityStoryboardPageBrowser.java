/*
 * Shows one chapter of a story as a vertical list of storyboard pages over a scene background, and
 * handles praise, collect, share, reward and chapter navigation for that story. initData reads the
 * story id and chapter sequence, and doBusiness loads the story. onGetStory then asks for the
 * chapter, scene, color and collect data, setCurData requests the chapter's pages, and
 * notifyPageDatasOk fills the adapter. The presenters are created lazily by their getters and
 * released in uiDestroy. The adapter's listener sends list actions back to this activity, and
 * leaving after more than two chapters offers to collect an uncollected story.
 */
package com.beltetec.czklibrary.mvp.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryboardAdapter2;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.cache.story.StoryCacheManager;
import com.beltetec.czklibrary.common.DefaultImages;
import com.beltetec.czklibrary.common.report.ReadReporter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.mvp.local.collect.CollectDbUtil;
import com.beltetec.czklibrary.mvp.pay.RewardContract;
import com.beltetec.czklibrary.mvp.pay.RewardPresenter;
import com.beltetec.czklibrary.mvp.read.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.read.chapter.PraisePresenter;
import com.beltetec.czklibrary.mvp.read.chapter.ResourceContract;
import com.beltetec.czklibrary.mvp.read.chapter.StoryChapterContract;
import com.beltetec.czklibrary.mvp.read.story.StoryPageContract;
import com.beltetec.czklibrary.mvp.read.story.StoryPresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialog;
import com.beltetec.czklibrary.ui.dialog.DeleteDialogFragment;
import com.beltetec.czklibrary.ui.dialog.ShareDialog;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.view.AnimationFrameLayout;
import com.beltetec.czklibrary.view.background.BackgroundView;
import com.beltetec.czklibrary.view.helper.ScrollSpeedLinearLayoutManger;
import com.beltetec.lib.qq.QqResultHandler;
import com.beltetec.lib.recycleview.ClickRecycleView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Implements the view callbacks of the collect, story, resource, chapter, praise and reward
 * contracts; each presenter is constructed with this activity and reports its results through
 * these methods.
 */
public class ActivityStoryboardPageBrowser extends BaseRxMainActivity implements
        CollectContract2.CollectView,
        StoryPageContract.StoryPageView,
        ResourceContract.ResourceView,
        StoryChapterContract.StoryChapterView,
        PraiseContract.PraiseView,
        RewardContract.RewardView {

    private ImageView sceneImage;
    private TextView titleView;
    private TextView chapterNameView;
    private StoryboardAdapter2 adapter;// 小说章节内容
    private ClickRecycleView pageList;
    private View contentView;
    private BackgroundView backgroundView;
    private AnimationFrameLayout headerLayout;
    /**
     * Kept in step with the header by the visibility listener set in initViews, and read by the
     * list's click handler to decide whether a tap hides or shows the header.
     */
    private boolean headerVisible = true;
    // 章节
    private String storyId;
    /**
     * Clamped to at least 1 in initData, overwritten from every chapter delivered to setCurData,
     * saved in saveState, and passed as the starting point for previous and next chapter loads.
     */
    private int chapterSequence;
    /**
     * Null until setCurData or loadChapterAsync supplies a chapter; sendReward and shareStory do
     * nothing while it is null.
     */
    private UiStoryChapterData chapter;// 当前 章节数据
    private ChapterPresenter storyChapterPresenter;
    private PagePresenter presenter;
    private StoryPresenter storyPresenter;
    private CollectOptPresenter collectPresenter;

    private UiStoryData story; // 当前作品
    /**
     * Set to whichever storyboard the adapter reports as current; its scene id chooses the
     * background image.
     */
    private UiAuthorStoryboardData storyboard; // 保存 当前页码信息
    private RewardPresenter rewardPresenter; //打赏
    private PraisePresenter praisePresenter; //赞
    /**
     * Starts empty so that the first page list delivered counts as a new chapter and scrolls the
     * list to the top.
     */
    private String lastChapterId = "";
    /**
     * Incremented once per recordRead call, that is once per chapter delivered to setCurData while
     * the story is loaded; onBackPressed compares it against 2.
     */
    private int readCount = 0;// 记录阅读章节次数
    /**
     * Set only by the collect choice in the exit dialog; collectOk then finishes the activity
     * instead of refreshing the collect state.
     */
    private boolean finishAfterCollect = false; //是否 在收藏后退出界面

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_storybord_page_browser;
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the launching intent, so a recreated activity resumes at the
        // chapter it last showed rather than the one it was started with; both sources use the
        // keys that saveState writes.
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getString("INTENT_STORY_DATA");
            chapterSequence = savedInstanceState.getInt("INTENT_STORY_CHAPTER_DATA", 1);
        } else {
            storyId = getIntent().getStringExtra("INTENT_STORY_DATA");
            chapterSequence = getIntent().getIntExtra("INTENT_STORY_CHAPTER_DATA", 1);
        }
        // A missing or empty story id makes initData return false without calling the superclass;
        // a sequence below 1, such as 0 or -3, becomes 1.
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

    /**
     * The constructor receives storyId on first use, so initData must have set storyId before this
     * or getStoryPresenter is first called.
     */
    public ChapterPresenter getStoryChapterPresenter() {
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
        // Each presenter is destroyed and then nulled, so a later getter call builds a new
        // instance instead of returning a destroyed one.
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
        if (storyPresenter != null) {
            storyPresenter.destroy();
            storyPresenter = null;
        }
        if (rewardPresenter != null) {
            rewardPresenter.destroy();
            rewardPresenter = null;
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Hides the status bar and keeps the screen on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Overridden with an empty body, so this activity applies no status bar color of its own.
     */
    @Override
    protected void updateStatusColor() {

    }


    @Override
    protected void initViews() {
        setSwipeBackEnable(false);
        contentView = findViewById(R.id.fl_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
        pageList = (ClickRecycleView) findViewById(R.id.rv_list);
        headerLayout = (AnimationFrameLayout) findViewById(R.id.afl_header);
        headerLayout.setAnimations(R.anim.czk_header_option_out, R.anim.czk_header_option_in);
        headerLayout.setChangeListener(new AnimationFrameLayout.VisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.VISIBLE) {
                    headerVisible = true;
                } else {
                    headerVisible = false;
                }
            }
        });
        // Placeholder titles built from the sequence, e.g. chapter 3 shows 第3章, until setCurData
        // replaces both with the chapter's name.
        titleView.setText("第" + chapterSequence + "章");
        chapterNameView.setText("第" + chapterSequence + "章");
        backgroundView = new BackgroundView(findViewById(R.id.fl_bg));
        sceneImage = (ImageView) findViewById(R.id.iv_scene);
        ScrollSpeedLinearLayoutManger manager = new ScrollSpeedLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false);
        pageList.setLayoutManager(manager);
        // A tap on the list toggles the header, using headerVisible to pick between dismiss and
        // show.
        pageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerVisible) headerLayout.dismiss();
                else headerLayout.show();
            }
        });
        adapter = new StoryboardAdapter2(this, this.getImageLoader());
        // Actor and color lookups go through ChapterPresenter; the user actions are routed to this
        // activity's praise, collect, share and reward methods; previous and next pass the current
        // chapterSequence to PagePresenter.
        adapter.setListener(new StoryboardAdapter2.StoryboardAdapterListener() {
            @Override
            public UiAuthorActorData getActor(String id) {
                return getStoryChapterPresenter().getActor(id);
            }

            @Override
            public int getColor(String id) {
                return getStoryChapterPresenter().getColorData(id).getColor();
            }

            @Override
            public void onPraise() {
                praiseStory();
            }

            @Override
            public void onCollect() {
                toggleCollect();
            }

            @Override
            public void onShare() {
                shareStory();
            }

            @Override
            public void onPreviousChapter() {
                getPresenter().loadPreviousChapter(storyId, chapterSequence);
            }

            @Override
            public void onNextChapter() {
                getPresenter().loadNextChapter(storyId, chapterSequence);
            }

            @Override
            public void onReward(UiAuthorStoryboardData item, int percentage) {
                if (item != null) rewardStoryboard(item.getId(), percentage);
            }

            // On every change of the current storyboard, the scene image is reloaded from the
            // storyboard's scene; if ChapterPresenter has no scene for that id, the default image
            // is loaded instead.
            @Override
            public void onCurrentStoryboardChanged(UiAuthorStoryboardData item) {
                if (item != null) {
                    storyboard = item;
                    UiAuthorSceneData sceneData = getStoryChapterPresenter().getScene(storyboard.getSceneId());
                    if (sceneData != null) {
                        getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
                    } else {
                        getImageLoader().loadImage(getDefaultImg(), sceneImage);
                    }
                }
            }
        });

        pageList.setAdapter(adapter);
    }

    public String getDefaultImg() {
        return DefaultImages.getDefaultImage();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            // 返回
            onBackPressed();
        }
    }

    /**
     * A percentage below 1 is replaced by 10 before sending, so 0 becomes 10, while 25 passes
     * through unchanged.
     */
    private void rewardStoryboard(String id, int percentage) {
        if (percentage < 1) {
            percentage = 10;
        }
        sendReward(id, percentage);
    }

    public PraisePresenter getUserPraisePresenter() {
        if (praisePresenter == null) {
            praisePresenter = new PraisePresenter(this);
        }
        return praisePresenter;
    }

    /**
     * Nothing happens while the story is unloaded; otherwise the analytics event is logged before
     * the login check, an already praised story only shows a toast, and only an unpraised one
     * sends a praise request.
     */
    private void praiseStory() {
        if (story != null) {
            Analytics.onEvent(mActivity, "click_user_appreciate", "超展开点赞");
            if (!assertLogin()) {
                return;
            }
            if (story.getHasPraise()) {
                showToast(getString(R.string.czk_has_praise));
            } else {
                getUserPraisePresenter().praise(story.getId());
            }
        }
    }

    @Override
    protected void doBusiness() {
        // Starts the loading chain: the story result arrives in onGetStory or onGetStoryError.
        getStoryPresenter().loadStory(false);
    }

    /**
     * When the delivered pages belong to the chapter already shown (as after loadChapterAsync),
     * the scroll position is kept; a new chapter id is remembered and the list jumps to the top
     * first. Either way the background animation started in setCurData stops and the content view
     * is re-enabled.
     */
    @Override
    public void notifyPageDatasOk(List<UiAuthorStoryboardData> list) {
        if (adapter != null) {
            String curId = chapter.getId();
            if (curId.equals(lastChapterId)) {
                adapter.setData(list, true);
            } else {
                lastChapterId = curId;
                pageList.scrollToPosition(0);
                adapter.setData(list, true);
            }
        }
        backgroundView.stop();
        contentView.setEnabled(true);
    }

    @Override
    public void notifyPageDatasError(String msg) {
        hideLoading();
        showToast("获取分镜数据失败");
    }

    /**
     * The adapter looks up actors, scenes and colors through its listener, so a full redraw is
     * enough once any of them arrives.
     */
    @Override
    public void notifyActorDatasOk(List<UiAuthorActorData> list) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyActorDatasError(String msg) {
        showToast("获取角色数据失败");
    }

    @Override
    public void notifySceneDatasOk(List<UiAuthorSceneData> list) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void notifySceneDatasError(String msg) {
        showToast("获取场景数据失败");
    }

    public void notifyColorDatasOk(List<UiAuthorColorData> list) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void notifyColorDatasError(String msg) {
        showToast("获取颜色数据失败");
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    /**
     * A null chapter is ignored. Otherwise the titles and sequence follow the new chapter, the
     * background animation runs until notifyPageDatasOk, the chapter's pages are requested, and
     * the read is both reported and recorded, which raises readCount.
     */
    @Override
    public void setCurData(UiStoryChapterData tempData) {
        if (tempData != null) {
            chapter = tempData;
            chapterSequence = chapter.getSequence();
            chapterNameView.setText(chapter.getName());
            titleView.setText(chapter.getName());
            backgroundView.start();
            getStoryChapterPresenter().loadPages(chapter.getId(), false);
            reportRead(storyId); // 上报阅读
            recordRead(chapterSequence); // 记录观看
        }
    }

    /**
     * The story is stored before anything else, because recordRead, praise, collect and share all
     * need it. The chapter is then requested at the current sequence, along with the scene data,
     * the color data and the collect state.
     */
    @Override
    public void onGetStory(UiStoryData data) {
        story = data;
        getPresenter().loadChapter(storyId, chapterSequence, false, 0);
        getStoryChapterPresenter().loadSceneData(false);
        getStoryChapterPresenter().loadColorData(false);
        loadCollectState(story.getId());
    }


    /**
     * readCount is still 0 at this point, so onBackPressed skips the collect prompt and leaves
     * directly.
     */
    @Override
    public void onGetStoryError(String msg) {
        showToast(msg);
        onBackPressed();
    }

    ///***收藏部分***///
    public CollectOptPresenter getCollectOptPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectOptPresenter(this);
        }
        return collectPresenter;
    }

    /**
     * A direct lookup in the local collect table, used where an immediate answer is needed;
     * loadCollectState is the asynchronous counterpart.
     */
    private boolean isCollected(String storyId) {
        return CollectDbUtil.getInstance().getCollectDao().isCollected(storyId);
    }

    //加载收藏状态
    private void loadCollectState(String storyId) {
        // Results are moved to the main thread because refreshing touches the adapter; query
        // errors are dropped without any message.
        CollectDbUtil.getInstance().getCollectDao().queryCollected(storyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        refreshCollectState(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    //刷新当前收藏状态
    private void refreshCollectState(Boolean aBoolean) {
        // Only asks the adapter to redraw its story state; the Boolean argument is not read here.
        adapter.refreshStoryState();
    }

    //收藏或者取消收藏
    private void toggleCollect() {
        // Requires a logged-in user and a loaded story, then cancels or adds the collection
        // according to the local table's current answer.
        if (!assertLogin()) return;
        if (story == null) return;
        if (isCollected(story.getId())) {
            getCollectOptPresenter().cancelCollect(story.getId());
        } else {
            getCollectOptPresenter().collect(story.getId());
        }
    }

    @Override
    public void collectOk(String storyId) {
        showToast("收藏成功");
        // After the exit dialog's collect choice the activity closes at once, skipping the refresh
        // and the analytics events.
        if (finishAfterCollect) {
            finish();
        } else {
            refreshCollectState(true);
            Analytics.onEvent(mActivity, "click_user_collect", "超展开收藏作品成功");
            Analytics.onEvent(mActivity, "click_user_collect_detail", "收藏作品：" + storyId);
        }
    }

    @Override
    public void collectError(String msg) {
        showToast(msg);
    }

    @Override
    public void cancelCollectOk(String storyId) {
        showToast("取消收藏成功");
        refreshCollectState(false);
        Analytics.onEvent(mActivity, "click_user_collect", "超展开取消收藏作品");
        Analytics.onEvent(mActivity, "click_user_collect_detail", "取消收藏作品：" + storyId);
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

    ///***打赏***///
    private void sendReward(String storyboardId, int price) {
        // The story id sent comes from the chapter itself rather than from the storyId field,
        // alongside the chapter id, the storyboard id and the price.
        if (chapter == null) return;
        Analytics.onEvent(mActivity, "click_user_reward", "超展开打赏");
        getUserRewardPresenter().reward(chapter.getStory_id(), chapter.getId(), storyboardId, price);
    }


    private void showRechargeDialog() {
        // Confirming dismisses the dialog and opens the recharge screen; cancelling only dismisses
        // it.
        ConfirmDialog.show(this, "账户余额不足，是否进行充值？", "确定", "取消", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment mDialog) {
                mDialog.dismiss();
                ActivityNavigator.toRecharge(mActivity);
            }

            @Override
            public void onCancel(DialogFragment mDialog) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void rewardResult(int status, String msg, String cid, String story_id) {
        LogUtil.log("Reward", "code:" + status);
        // Status 4 shows a success toast and logs an event, 3 opens the recharge dialog, 2 opens
        // login, 7 shows the network message, and every other value shows a generic failure toast.
        if (status == 4) {
            showToast("打赏成功");
            Analytics.onEvent(mActivity, "click_user_reward", "打赏成功");
        } else if (status == 3) {
            // 余额不足的时候，提示，打开充值页面
            showRechargeDialog();
        } else if (status == 2) {
            ActivityNavigator.toLogin(mActivity);
        } else if (status == 7) {
            showToast(R.string.czk_network_disconnected);
        } else {
            // 其他错误
            showToast("打赏失败,请检查网路连接是否正常");
        }
    }

    ///***分享***///
    private void shareStory() {
        if (story != null && chapter != null) {
            ShareDialog.show(this, story, chapter);
        }
    }

    @Override
    public void onPraiseResultOk(String msg) {
        showToast(R.string.czk_praise_ok);
        updatePraise();
    }

    public void updatePraise() {
        getUserPraisePresenter().updatePraiseState(storyId);
        adapter.refreshStoryState();
    }

    @Override
    public void onPraiseResultError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 114 together with result code 115 reloads the chapter; every other
        // result is handed to the QQ result handler.
        if (requestCode == 114
                && resultCode == 115) {
            reloadChapter();
        } else {//QQ
            QqResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refreshes the collect state and reloads the current chapter's content.
     */
    protected void reloadChapter() {
        loadCollectState(storyId);
        loadChapterAsync();
    }

    /**
     * 异步重新加载当前章节内容，加载完之后更新到阅读界面中
     */
    protected void loadChapterAsync() {
        // The content view stays disabled until notifyPageDatasOk re-enables it or the chapter
        // request fails. Both this load and the page load pass true, where the first loads pass
        // false, and the subscription is registered with addDisposable.
        contentView.setEnabled(false);
        addDisposable(getPresenter().getChapterRepository(storyId)
                .getChapter(chapterSequence, true, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryChapterData>() {
                               @Override
                               public void accept(UiStoryChapterData uiStoryChapterData) throws Exception {
                                   chapter = uiStoryChapterData;
                                   getStoryChapterPresenter().loadPages(chapter.getId(), true);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                contentView.setEnabled(true);
                            }
                        }));
    }

    /**
     * 根据作品id上报阅读
     *
     * @param id
     */
    private void reportRead(final String id) {
        // Runs on a plain new thread so the report never blocks the caller; any exception is
        // printed and swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    ReadReporter.reportRead(id);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * 记录读取时间
     */
    private void recordRead(int chapterSequence) {
        // The cache write in saveReadRecord runs off the main thread so it does not block the UI.
        // The story fields and readCount are updated on the calling thread.
        final UiStoryData s = story;
        // With no story loaded yet, nothing is recorded and readCount stays unchanged.
        if (s == null) return;
        readCount++;
        // Both blocks lock the same story object, so the background save cannot run while these
        // three fields are being set; a later call's writes may still land before an earlier save
        // runs.
        synchronized (s) {
            s.setLast_read_time(System.currentTimeMillis());
            s.setLast_read_seq(chapterSequence);
            s.setHasRead(true);
        }
        new Thread() {
            @Override
            public void run() {
                synchronized (s) {
                    StoryCacheManager.getInstance().saveReadRecord(s, chapterSequence);
                }
            }
        }.start();
    }

    /**
     * More than two recorded chapters (readCount of 3 or more) on an uncollected story show the
     * exit dialog instead of leaving; otherwise back proceeds normally.
     */
    @Override
    public void onBackPressed() {
        /**
         * 阅读章节次数 大于 2 且 未收藏的作品，则弹出提示框
         */
        if (readCount > 2 && !isCollected(storyId)) {
            showDeleteDialog(story);
            return;
        }
        super.onBackPressed();
    }

    public void showDeleteDialog(UiStoryData story) {
        if (story != null) {
            // Exit dismisses the dialog and finishes. Collect sets finishAfterCollect before
            // toggleCollect, so a successful collect finishes in collectOk; if login fails the
            // activity stays open.
            DeleteDialog.show(this, story, new DeleteDialogFragment.DeleteDialogListener() {
                @Override
                public void onExit(DialogFragment mDialog, UiStoryData story) {
                    mDialog.dismiss();
                    finish();
                }

                @Override
                public void onCollect(DialogFragment mDialog, UiStoryData story) {
                    mDialog.dismiss();
                    finishAfterCollect = true;
                    toggleCollect();// 收藏 超展开 story
                }
            });
        }
    }
}
