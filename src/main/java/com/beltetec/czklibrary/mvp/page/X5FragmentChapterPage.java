/*
 * Shows one comic chapter inside an X5 web view and keeps the page and the native side in step.
 * The page calls back through the JsAndroidContact bridge, registered as czkJsContact, to drive
 * loading overlays, chapter navigation, token refresh, payment, reward, collection, comments and
 * sharing. In the other direction, the fragment pushes state into the page by loading javascript:
 * URLs built with JavaScriptCallBuilder. The page signals readiness through webFrameworkLoadingOk,
 * which sets webReady, injects the client token and replays setCurData for the current chapter.
 * The first chapter then goes to the page through updateProductionChapterInfo and every later one
 * through resetProductionChapterInfo.
 */
package com.beltetec.czklibrary.mvp.page;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.chromeweb.WebController;
import com.beltetec.chromeweb.x5web.X5WebController;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.server.api.ReadReporter;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.chromeweb.util.JavaScriptCallBuilder;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.mvp.pay.RewardContract;
import com.beltetec.czklibrary.mvp.pay.RewardPresenter;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.dialog.PurchaseDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.fragment.base.BaseFragment;
import com.beltetec.czklibrary.ui.popup.CommentInputDialog;
import com.beltetec.czklibrary.umeng.UMHybrid;
import com.beltetec.czklibrary.umeng.WebStatHelper;
import com.beltetec.czklibrary.view.X5WebView;
import com.beltetec.lib.net.NetworkMonitor;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.List;

/*
 * 作品章节详情页：使用X5的浏览器内核
 */

public class X5FragmentChapterPage extends BaseFragment implements
        WebController.WebListener<WebView>, CollectContract2.CollectView, PageContract.PageView,
        RewardContract.RewardView {

    private static String logTag = "ActivityChapterPage";

    private X5WebView webView;

    private WebController<WebView> webPresenter;

    private PagePresenter chapterPresenter;
    /**
     * True while either the show or the dismiss animation runs; toggleControls then queues
     * requests in the two pending flags instead of interrupting the animation.
     */
    private boolean animating = false;
    /**
     * Set when a hide or show is requested mid-animation. The end handler of the running animation
     * performs the request, and each animation's start handler clears its own flag.
     */
    private boolean hidePending = false;
    private boolean showPending = false;
    private JsAndroidContact jsContact;


    private TextView titleView;
    private View bgView;
    private Animation showAnim;
    private Animation dismissAnim;
    /**
     * Selects updateProductionChapterInfo for the first chapter initialised and
     * resetProductionChapterInfo afterwards; nothing sets it back to true.
     */
    private boolean firstLoad = true;

    private RewardPresenter rewardPresenter;

    /**
     * Chapter currently shown. It is null before setCurData and after exitContentPage, and most
     * handlers return early when it is null.
     */
    private UiStoryChapterData chapterData;

    private CollectOptPresenter collectPresenter;

    private ShareListener shareListener;

    /**
     * Holds chapter-list loads and token refreshes so uiDestroy can dispose them. clear() disposes
     * them but leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    private boolean isWebReady() {
        return webReady;
    }

    /**
     * Set only by the bridge's webFrameworkLoadingOk. It gates audio, collect-state and reload
     * pushes so they are not sent before the page has reported that its framework loaded.
     */
    private boolean webReady = false;


    /**
     * Created lazily on first use, so it also works after uiDestroy has nulled it.
     */
    public PagePresenter getChapterPresenter() {
        if (chapterPresenter == null) {
            chapterPresenter = new PagePresenter(this);
        }
        return chapterPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_activity_chapter_page_x5;
    }

    @Override
    public void initView(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.tv_chapter_name);
        bgView = contentView.findViewById(R.id.fl_bg);

        showAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.czk_page_show_anim);
        dismissAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.czk_page_dismiss_anim);

        // The show animation runs on the title only, while the dismiss animation runs on bgView.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                showPending = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A hide requested while the show animation was running is carried out now.
                animating = false;
                if (hidePending) {
                    hideControls();
                }
            }
        });
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                hidePending = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A show requested during dismissal restarts the show. Otherwise bgView becomes
                // GONE only here, so the overlay stays visible while the dismiss animation plays.
                animating = false;
                if (showPending) {
                    showControls();
                } else {
                    bgView.setVisibility(View.GONE);
                }
            }

        });

        webView = (X5WebView) contentView.findViewById(R.id.x5_view);


        // Page events come back to this fragment through shouldOverrideUrlLoading and
        // onPageFinished below.
        webPresenter = new X5WebController(getActivity(), webView);
        webPresenter.setListener(this);
        webPresenter.init();

        // 注册JS交互接口
        jsContact = new X5FragmentChapterPage.JsAndroidContact("czkJsContact");
        // The page reaches the bridge object under the name passed to its constructor.
        webPresenter.addJavascriptInterface(jsContact,
                jsContact.getContactName());
    }

    @Override
    public void uiDestroy() {
        // Pending chapter-list loads and token refreshes are cancelled first, so their main-thread
        // callbacks do not load scripts into a web view that is being destroyed.
        disposables.clear();
        if (webPresenter != null){
            webPresenter.destroy();
            webPresenter = null;
        }
        // Nulling the presenter makes getChapterPresenter build a fresh one if anything asks for
        // it later.
        if (chapterPresenter != null) {
            chapterPresenter.destroy();
            chapterPresenter = null;
        }
        super.uiDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Umeng analytics: automatic activity duration tracking is turned off, so page timing is
        // reported by hand through onPageStart and the onResume/onPause calls below; the session
        // interval is set to 1000 ms.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setSessionContinueMillis(1000L);


    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeWebAudio does nothing until the page is ready, so early resumes only affect the
        // web view itself.
        if (webView != null){
            webView.onResume();
        }
        resumeWebAudio();

        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        // Audio is paused through the page's script before the web view itself is paused.
        pauseWebAudio();

        if (webView != null){
            webView.onPause();
        }

        MobclickAgent.onPause(getActivity());

    }

    private void showChapterTitle(UiStoryChapterData chapterData) {
        // A null chapter clears the title. A chapter with an empty name gets the czk_seq_title
        // template filled with its sequence number instead.
        if (chapterData == null) {
            titleView.setText("");
            return;
        }
        String title = chapterData.getName();
        if (TextUtils.isEmpty(title)) {
            title = String.format(getString(R.string.czk_seq_title),
                    chapterData.getSequence());
        }
        titleView.setText(title);
    }

    /**
     * Acts only when the overlay is in the opposite state: it shows when bgView is not shown and
     * hides when it is. During an animation the request is stored as a pending flag and replayed
     * from that animation's end handler. Repeated requests for the state already in place are
     * ignored.
     */
    private void toggleControls(boolean show) {
        if (show) {
            if (!bgView.isShown()) {
                if (animating) {
                    showPending = true;
                } else {
                    showControls();
                }
            }
        } else {
            if (bgView.isShown()) {
                if (animating) {
                    hidePending = true;
                } else {
                    hideControls();
                }
            }
        }
    }

    private void showControls() {
        // Both animations are cleared first so a dismiss still running on bgView is cut off. The
        // overlay then becomes visible at once and only the title is animated.
        bgView.clearAnimation();
        titleView.clearAnimation();

        bgView.setVisibility(View.VISIBLE);
        titleView.startAnimation(showAnim);
    }

    private void hideControls() {
        // Only starts the dismiss animation; bgView is set to GONE later, in the dismiss
        // listener's end handler.
        titleView.clearAnimation();
        bgView.clearAnimation();

        bgView.startAnimation(dismissAnim);
    }

    @Override
    public void initListeners(View contentView) {
        contentView.findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        // The pay button registered in initListeners only shows a test toast.
        if (id == R.id.tv_pay) {
            showToast("测试接口");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request/result pair triggers a reload. It runs only once the page is ready,
        // because reloadChapter pushes the token and state through JavaScript.
        if (requestCode == 114
                && resultCode == 115) {
            if (isWebReady()) {
                reloadChapter();
            }
        }
    }

    //<editor-fold desc="评论请求，评论显示">
    private void showCommentInput(final String target) {
        // Opens only when checkLogin passes. On submit, the popup closes, the cached story's
        // danmaku count is raised locally, and the text goes to the page's sendComment with the
        // target that JavaScript supplied.
        if (checkLogin()) {
            CommentInputDialog commentDialog = new CommentInputDialog(
                    getActivity());
            commentDialog
                    .setSubmitListener(new CommentInputDialog.CommentSubmitListener() {

                        @Override
                        public void onSubmit(
                                PopupWindow dialog, String comment) {
                            dialog.dismiss();
                            incrementDanmakus();
                            sendComment(target, comment);
                        }

                    });
            commentDialog.showAtLocation(bgView, Gravity.BOTTOM, 0, 0);
        }
    }

    //</editor-fold>

    //<editor-fold desc="章节阅读后保存到历史记录">
    private void saveReadHistory(final int sequence) {
        LogUtil.log(logTag, "保存历史记录");
        // Runs on a new thread. The story is looked up when the thread runs, from whatever
        // chapterData holds then, so nothing is saved if exitContentPage has already cleared it.
        // The sequence is the one captured at call time.
        new Thread() {
            @Override
            public void run() {
                UiStoryData storyData = getStoryData();
                if (storyData != null) {
                    storyData.setLast_read_time(System.currentTimeMillis());
                    storyData.setLast_read_seq(sequence);
                    storyData.setHasRead(true);
                    StoryCacheManager.getInstance().saveReadRecord(storyData, sequence);
                }
            }

        }.start();
    }
    //</editor-fold>

    //<editor-fold desc="保存弹幕记录">
    private void incrementDanmakus() {
        // Changes only the in-memory story object held by StoryDataManager; nothing here persists
        // it.
        LogUtil.log(logTag, "保存弹幕记录");
        UiStoryData storyData = getStoryData();
        if (storyData != null) {
            storyData.setDanmakus(storyData.getDanmakus() + 1);
        }
    }
    //</editor-fold>

    //<editor-fold desc="web请求">
    public int getChapterStatus(UiStoryChapterData chapterData) {
        // Encodes the chapter's neighbours for the page: 2 for both, -1 for only a previous
        // chapter, 1 for only a next one, and 0 for neither or a null chapter. For example, the
        // last chapter of a story with several chapters has a previous but no next, so it yields
        // -1.
        if (chapterData == null) {
            return 0;
        }
        boolean hasPrev = getChapterPresenter().hasPrevChapter(
                chapterData.getStory_id(), chapterData.getId());
        boolean hasNext = getChapterPresenter().hasNextChapter(
                chapterData.getStory_id(), chapterData.getId());
        if (hasNext && hasPrev) {
            return 2;
        } else if (hasPrev) {
            return -1;
        } else if (hasNext) {
            return 1;
        }
        return 0;
    }

    private void sendStoryRequest(final String storyId) {
        // Reports the read on its own thread. Failures are only printed, so an error here never
        // reaches the UI.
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
    //</editor-fold>

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void setCurData(UiStoryChapterData data) {
        // Null is ignored, so when webFrameworkLoadingOk replays a chapter that has not arrived
        // yet, nothing happens until a later non-null call.
        if (data == null) {
            return;
        }
        // The loading overlay is shown before the page is told about the chapter; the page hides
        // it later through stopLoadingPage.
        chapterData = data;
        // 显示标题
        showChapterTitle(chapterData);
        // 显示loading
        toggleControls(true);
        // 初始化
        initChapter(chapterData);
    }

    protected void initChapter(UiStoryChapterData chapterData) {
        // Every call, including repeats after a token refresh, reports the read again and writes
        // the read history again.
        if (firstLoad) {
            firstLoad = false;
            updateChapterInfo(chapterData);
        } else {
            resetChapterInfo(chapterData);
        }

        // 请求阅读接口
        sendStoryRequest(chapterData.getStory_id());
        // 保存阅读历史
        saveReadHistory(chapterData.getSequence());
    }

    protected void reloadChapter() {
        // Needs a known story. It re-injects the token, re-reads the collect state, and reloads
        // the chapter list, whose success pushes the pay state to the page.
        UiStoryData storyData = getStoryData();
        if (storyData != null) {
            injectClientToken();
            // 查询收藏状态
            queryCollectState(storyData.getId());
            // 重新加载章节列表
            loadChapterList(chapterData);
        }
    }

    private boolean isCollected(String storyId) {
        return StoryCacheManager.getInstance().getCollectCache().isCollected(storyId);
    }

    private void queryCollectState(String storyId) {
        // No subscribeOn is applied, so the cache lookup runs on the calling thread; only the
        // result moves to the main thread. The page is updated only while the UI is alive and
        // ready, and errors are dropped.
        Observable.fromCallable(() -> isCollected(storyId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean collected)
                            throws Exception {
                        if (isUiAlive() && isWebReady()) {
                            updateCollectState(collected);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {

                    }
                });
    }

    //<editor-fold desc="数据请求">
    protected void loadChapterList(UiStoryChapterData chapterData) {
        if (chapterData == null) {
            return;
        }
        // The web view stays disabled while chapters load and is re-enabled on both success and
        // error. The loaded list is not used here; only the pay state is pushed on success, which
        // is how a completed purchase reaches the page.
        webView.setEnabled(false);
        disposables.add(getChapterPresenter()
                .getChapterModel(chapterData.getStory_id())
                .loadChapters(chapterData.getSequence())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryChapterData>>() {
                    @Override
                    public void accept(
                            List<UiStoryChapterData> uiStoryChapterDatas)
                            throws Exception {
                        webView.setEnabled(true);
                        updatePayState();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        webView.setEnabled(true);
                    }
                }));
    }

    public void loadPreviousChapter() {
        // Navigation is delegated to the presenter using the story id and the current sequence;
        // nothing happens while no chapter is set.
        if (chapterData != null) {
            getChapterPresenter().loadLastChapter(chapterData.getStory_id(),
                    chapterData.getSequence());
        }
    }

    public void loadNextChapter() {
        if (chapterData != null) {
            getChapterPresenter().loadNextChapter(chapterData.getStory_id(),
                    chapterData.getSequence());
        }
    }
    //</editor-fold>

    //<editor-fold desc="WebController监听">
    //<editor-fold desc="web方法拦截">
    /* WebController 接口实现 */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is decoded as UTF-8 and handed to UMHybrid as a possible command; decode or
        // execution errors are printed and ignored. Returning false lets the web view still load
        // the URL itself.
        try {
            String cmd = URLDecoder.decode(url, "UTF-8");
            UMHybrid.getInstance(getActivity()).execute(cmd, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //</editor-fold>

    // 页面加载完成
    @Override
    public void onPageFinished(WebView view, String url) {
        // Calls the page's setWebViewFlag whenever any page finishes loading; page timing starts
        // only for a non-null URL.
        view.loadUrl("javascript:setWebViewFlag()");
        if (url != null) {
            MobclickAgent.onPageStart("Content_WEBUI");
        }
    }
    //</editor-fold>

    //<editor-fold desc="作品分享">
    private void shareContent() {
        // Does nothing unless a ShareListener was set. The story passed on may be null if it is
        // not in StoryDataManager.
        if (shareListener != null) {
            shareListener.onShare(getStoryData(), chapterData);
        }
    }

    /**
     * Receives share requests from the page together with the current story and chapter.
     */
    public interface ShareListener {
        void onShare(UiStoryData storyData, UiStoryChapterData chapterData);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
    //</editor-fold>

    //<editor-fold desc="作品打赏功能">

    public RewardPresenter getRewardPresenter() {
        // Created lazily, with this fragment as the view that receives rewardResult.
        if (rewardPresenter == null) {
            rewardPresenter = new RewardPresenter(this);
        }
        return rewardPresenter;
    }

    private void requestReward(String tmplId, int moyle) {
        if (chapterData == null) {
            return;
        }
        // The click event is logged before the request is sent; the outcome comes back through
        // rewardResult.
        Analytics.onEvent(getActivity(), "click_user_reward", "打赏点击");
        getRewardPresenter().reward(chapterData.getStory_id(), chapterData.getId(), tmplId, moyle);
    }

    private void showRechargeDialog() {
        ConfirmDialog.show(getActivity(), "账户余额不足，是否进行充值？", "确定", "取消", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                ActivityNavigator.openRecharge(getActivity());
            }

            @Override
            public void onCancel(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
    }

    @Override
    public void rewardResult(int code, String message, String moyle, String tmplId) {
        // Code 4 counts as success and refreshes the coin display in the page. Code 3 offers a
        // recharge, 2 opens login, 7 reports no network, and any other code shows a generic
        // failure toast.
        LogUtil.log("Reward", "code:" + code);
        if (code == 4) {
            showToast("打赏成功");
            updateUserCoins();
            Analytics.onEvent(getActivity(), "click_user_reward", "打赏成功");
        } else if (code == 3) {
            showRechargeDialog();
        } else if (code == 2) {
            ActivityNavigator.openLogin(getActivity());
        } else if (code == 7){
            showToast(R.string.czk_network_disconnected);
        } else {
            showToast("打赏失败,请检查网路连接是否正常");
        }
    }
    //</editor-fold>

    //<editor-fold desc="章节购买功能">
    private void showChapterPayDialog() {
        // Both showChapterPayView and payChapter from the page end here. The dialog appears only
        // for a charged, unpurchased chapter; any other chapter, including a free one, gets the
        // already-purchased toast. After a purchase, the chapter list is reloaded for the chapter
        // the dialog returns, which then pushes the pay state.
        if (checkLogin()) {
            if (chapterData == null) {
                return;
            }
            LogUtil.log(logTag, chapterData.toString());
            if (chapterData.getCharges() && !chapterData.getPurchased()) {
                PurchaseDialog.show(getActivity(),
                        getStoryData(), chapterData,
                        new PurchaseDialog.PurchaseListener() {

                            @Override
                            public void onPurchased(
                                    DialogFragment dialog,
                                    UiStoryData storyData,
                                    UiStoryChapterData chapterData) {
                                loadChapterList(chapterData);
                                Analytics.onEvent(getActivity(), "click_user_pay", "支付购买成功");

                            }
                        });
            } else {
                showToast("已购买");
            }

        }
    }

    private boolean isChargeRequired() {
        // Purchase state is consulted only for logged-in users: a logged-out user sees every
        // charged chapter as needing payment. For example, a charged and purchased chapter yields
        // true when logged out and false when logged in.
        if (chapterData == null) {
            return false;
        }
        if (isLogin()) {
            return chapterData.getCharges()
                    && !chapterData.getPurchased();
        } else {
            return chapterData.getCharges();
        }
    }

    //</editor-fold>

    //<editor-fold desc="内容收藏功能">
    public CollectOptPresenter getCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectOptPresenter(this);
        }
        return collectPresenter;
    }

    private UiStoryData getStoryData() {
        // Resolves the story through StoryDataManager by the current chapter's story id; returns
        // null whenever no chapter is set.
        if (chapterData == null) {
            return null;
        }
        return StoryDataManager.getInstance()
                .getStory(chapterData.getStory_id());
    }

    private void toggleCollect() {
        // Chooses between cancel and collect from the local collect cache. The presenter reports
        // back through collectOk/collectError or cancelCollectOk/cancelCollectError.
        if (checkLogin()) {
            UiStoryData storyData = getStoryData();
            if (storyData == null) {
                return;
            }
            if (isCollected(storyData.getId())) {
                getCollectPresenter().cancelCollect(storyData.getId());
            } else {
                getCollectPresenter().collect(storyData.getId());
            }
        }
    }

    @Override
    public void collectOk(String storyId) {

        // The new state is pushed into the page directly, without reading the cache again.
        showToast("收藏成功");
        updateCollectState(true);
        Analytics.onEvent(getActivity(), "click_user_collect", "收藏作品：" + storyId);
    }

    @Override
    public void collectError(String msg) {
        showToast(msg);
    }

    @Override
    public void cancelCollectOk(String storyId) {
        showToast("取消收藏成功");
        updateCollectState(false);
        Analytics.onEvent(getActivity(), "click_user_collect", "取消收藏作品：" + storyId);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }

    //</editor-fold>

    //<editor-fold desc="Web JS方法调用相关">

    //<editor-fold desc="JsAndroidContact web发送的交互消息">
    /* 用于JS交互 */
    public class JsAndroidContact {
        /**
         * Most bridge methods post their work to handler instead of acting on the thread that
         * calls them; displayNext, displayLast and the token counter updates run directly.
         */
        private String mJsContactName = "";

        public JsAndroidContact(String contactName) {
            mJsContactName = contactName;
        }

        public String getContactName() {
            return mJsContactName;
        }

        public void onDestroy() {

        }

        @JavascriptInterface
        public void showMsg(final String msg) {
            LogUtil.log(logTag, "消息提示");
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showToast(msg);
                }

            });
        }

        @JavascriptInterface
        public void webFrameworkLoadingOk() {
            LogUtil.log(logTag, "Web框架加载完成：");
            // webReady must become true before anything gated by isWebReady runs. The token is
            // stored in localStorage before the chapter info call is sent.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webReady = true;
                    injectClientToken();
                    setCurData(chapterData);
                }

            });
        }

        @JavascriptInterface
        public void startLoadingPage() {
            LogUtil.log(logTag, "加载分镜数据遮罩层：");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toggleControls(true);
                }
            });
        }

        @JavascriptInterface
        public void stopLoadingPage() {
            LogUtil.log(logTag, "停止加载分镜数据遮罩层：");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toggleControls(false);
                }
            });
        }

        @JavascriptInterface
        public void displayNext() {
            LogUtil.log(logTag, "JS下一话");
            loadNextChapter();
        }

        @JavascriptInterface
        public void displayLast() {
            LogUtil.log(logTag, "JS上一话");
            loadPreviousChapter();
        }

        @JavascriptInterface
        public void onPageClose() {
            LogUtil.log(logTag, "JS返回分镜页");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        }

        /**
         * Retry counter shared by onRefreshToken and onTokenError; only onTokenOK resets it.
         */
        private int num = 0;

        @JavascriptInterface
        public void onRefreshToken(final String result) {
            LogUtil.log(logTag, "JS onRefreshToken");
            // Gives up once num exceeds 5. Calls made while num is 0 to 5 each try a refresh, six
            // attempts in all, and the seventh shows a failure message and leaves the page. num is
            // not advanced on that path, so every later call leaves as well.
            if (num > 5) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("获取数据失败，请检查网络是否正常！");
                        getActivity().onBackPressed();
                    }
                });
            } else {
                refreshTokenIfOnline(result);
                ++num;
            }
        }

        @JavascriptInterface
        public void onGetToken(final String result) {
            LogUtil.log(logTag, "JS onGetToken");
            // Unlike onRefreshToken, this path is posted to the handler and does not count
            // attempts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestTokenRefresh(result);
                }
            });

        }

        @JavascriptInterface
        public void onUserLogin() {
            LogUtil.log(logTag, "JS用户进入登录界面");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openLogin();
                }
            });
        }

        @JavascriptInterface
        public void onTokenOK(final String result) {
            LogUtil.log(logTag, "Token刷新OK");
            // Resetting the counter lets later token failures retry from the start.
            num = 0;
        }

        @JavascriptInterface
        public void promptStoryUpdate(final int percent) {
            LogUtil.log(logTag, "提醒作品更新");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only shows the received value in a toast.
                    showToast("催更金额：" + percent);
                }
            });

        }

        @JavascriptInterface
        public void onTokenError(String message) {
            LogUtil.log(logTag, "Token失效，刷新Token");
            // Refreshes first, then counts. On the eleventh error (num reaches 11) the page is
            // closed, although that eleventh refresh has already been started.
            refreshTokenIfOnline(message);
            num++;
            if (num > 10) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }
        }

        @JavascriptInterface
        public void showCommentInputView(final String target) {
            LogUtil.log(logTag, "显示评论输入弹窗");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCommentInput(target);
                }
            });

        }

        @JavascriptInterface
        public void showChapterPayView() {
            LogUtil.log(logTag, "显示章节付费弹窗");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showChapterPayDialog();
                }
            });
        }

        @JavascriptInterface
        public void payChapter() {
            LogUtil.log(logTag, "显示章节付费");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showChapterPayDialog();
                }
            });
        }

        @JavascriptInterface
        public void startReward(final String tmplId, final int moyle) {
            LogUtil.log(logTag, "作品打赏");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestReward(tmplId, moyle);
                }
            });
        }

        @JavascriptInterface
        public void collectStory() {
            LogUtil.log(logTag, "作品收藏");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toggleCollect();
                }
            });
        }

        @JavascriptInterface
        public void onContentShare() {
            LogUtil.log(logTag, "章节分享");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shareContent();
                }
            });
        }
    }
    //</editor-fold>

    public void injectClientToken() {
        // Stores the client token in the page's localStorage under client_token by loading a
        // javascript: URL with the token inside single quotes. Called when the page becomes ready,
        // on reload, and after a successful token refresh.
        String clientToken = AuthTokenUtil.getClientToken();
        String injectTokenCmd = "javascript:localStorage.setItem('client_token','"
                + clientToken + "')";
        LogUtil.log(logTag, "JS设置web token缓存数据");
        webView.loadUrl(injectTokenCmd);
    }

    //<editor-fold desc="内容主要数据设置或者显示修改">
    //更新分镜数据信息
    protected void updateChapterInfo(UiStoryChapterData chapterData) {
        // Sends the story id, the chapter id, a charge flag (1/0), a collect flag (1/0) and the
        // neighbour status. For example, a charged, unpaid, collected chapter with both neighbours
        // ends in 1, 1, 2.
        String setProductionInfo = JavaScriptCallBuilder.buildJsCall(
                "updateProductionChapterInfo",
                chapterData.getStory_id(), chapterData.getId(),
                (isChargeRequired() ? 1 : 0),
                (isCollected(chapterData.getStory_id()) ? 1 : 0),
                getChapterStatus(chapterData));
        LogUtil.log(logTag, "JS第一次初始化分镜：" + setProductionInfo);
        webView.loadUrl(setProductionInfo);

    }

    protected void resetChapterInfo(UiStoryChapterData chapterData) {
        // Sends the same arguments as updateChapterInfo but calls the page's reset function; used
        // for every chapter after the first.
        String cmd = JavaScriptCallBuilder.buildJsCall(
                "resetProductionChapterInfo",
                chapterData.getStory_id(), chapterData.getId(),
                (isChargeRequired() ? 1 : 0),
                (isCollected(chapterData.getStory_id()) ? 1 : 0),
                getChapterStatus(chapterData));
        LogUtil.log(logTag, "JS加载其他分镜：" + cmd);
        webView.loadUrl(cmd);
    }

    private void updateCollectState(boolean collected) {
        // Sends 1 for collected and 0 for not collected.
        String updateJs = JavaScriptCallBuilder.buildJsCall(
                "upDateSub", collected ? 1 : 0);
        LogUtil.log(logTag, "JS更新收藏：" + updateJs);
        webView.loadUrl(updateJs);
    }

    private void updatePayState() {
        // isChargeRequired is evaluated at call time, so the value reflects the current purchased
        // flag and login state.
        String cmd = JavaScriptCallBuilder.buildJsCall(
                "upDatePay",
                (isChargeRequired() ? 1 : 0));
        webView.loadUrl(cmd);
    }

    private void updateUserCoins() {
        // Reads the balance from UserInfoManager as it is now; called after a successful reward.
        String updateJs = JavaScriptCallBuilder.buildJsCall(
                "upDateUserJB",
                UserInfoManager.getInstance().getUserAmount().getMoney());
        LogUtil.log(logTag, "JS更新用户金币：" + updateJs);
        webView.loadUrl(updateJs);
    }
    //</editor-fold>

    //<editor-fold desc="声音暂停">
    public void exitContentPage() {
        // chapterData is cleared first and unconditionally, so later story lookups, sharing and
        // pay calls see no chapter even when the page is not ready. When ready, the exit is
        // reported, sound is paused, and the page is reset with -1 in all five slots in place of a
        // chapter.
        chapterData = null;
        if (isUiAlive() && isWebReady()) {
            LogUtil.log(logTag, "退出内容页");
            WebStatHelper.onPageExit(webView);
            setSoundPaused(true);
            String cmd = JavaScriptCallBuilder.buildJsCall(
                    "resetProductionChapterInfo", -1, -1, -1,
                    -1, -1);
            LogUtil.log(logTag, "JS加载其他分镜：" + cmd);
            webView.loadUrl(cmd);

        }
    }

    private void setSoundPaused(boolean paused) {
        // Sends 1 to pause and 0 to resume. There is no readiness check here; resumeWebAudio,
        // pauseWebAudio and exitContentPage check first.
        String cmd = JavaScriptCallBuilder.buildJsCall(
                "pauseSound", paused ? 1 : 0);
        LogUtil.log(logTag, "JS更新声音的显示：" + cmd);
        webView.loadUrl(cmd);
    }
    //</editor-fold>

    //</editor-fold>

    private void sendComment(String target, String comment) {
        // Reads chapterData when the comment popup submits, not when the popup opened.
        String cmd = JavaScriptCallBuilder.buildJsCall(
                "sendComment",
                chapterData.getStory_id(), chapterData.getId(), target, comment);
        LogUtil.log(logTag, "JS发送评论：" + cmd);
        webView.loadUrl(cmd);
    }

    private void refreshTokenIfOnline(final String message) {
        // Without a connection, only a toast appears and no refresh is attempted; callers that
        // count attempts still count this one.
        if (!NetworkMonitor.getInstance().isConnected()) {
            showToast(R.string.czk_network_disconnected);
        } else {
            refreshToken(message);
        }
    }

    /**
     * The message is passed through only to be logged inside refreshToken.
     */
    private void requestTokenRefresh(final String message) {
        refreshTokenIfOnline(message);
    }

    private void openLogin() {
        ActivityNavigator
                .openLogin(getActivity());
    }

    private void refreshToken(final String message) {
        // AuthTokenUtil.refreshToken runs on the io scheduler and its boolean comes back on the
        // main thread. On true, the new token is injected and the current chapter is initialised
        // again, which re-sends chapter info and repeats the read report and history save. On
        // false or an error, only a toast is shown.
        disposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(
                    ObservableEmitter<Boolean> emitter) throws Exception {
                LogUtil.log(logTag, "刷新Token result:"
                        + message);
                emitter.onNext(AuthTokenUtil.refreshToken());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                if (data) {
                    injectClientToken();
                    if (chapterData != null) {
                        initChapter(chapterData);
                    }
                } else {
                    showToast("数据请求失败");
                }
            }

        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast(throwable.getMessage());
            }
        }));

    }

    public void resumeWebAudio() {
        // Both audio methods do nothing until the page has reported ready, and nothing once the UI
        // is gone.
        if (isUiAlive() && isWebReady()) {
            setSoundPaused(false);
        }
    }

    public void pauseWebAudio() {
        if (isUiAlive() && isWebReady()) {
            setSoundPaused(true);
        }
    }

    @Override
    public void doBusiness() {

    }

}
