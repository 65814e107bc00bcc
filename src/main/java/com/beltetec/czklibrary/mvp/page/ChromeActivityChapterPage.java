/*
 * Shows one story chapter in a WebView reader and links the page's script to native screens. The
 * activity reads the chapter from its intent or saved state, builds the web host in initViews,
 * loads the page, and then waits for the page to call back through a bridge object. Once the page
 * reports its framework ready, the activity writes the client token and login status into web
 * storage and passes the current chapter ids to page functions. Chapter switching goes through a
 * presenter that returns the new chapter through setCurData, and the same display path reruns
 * after token refreshes and purchases. A loading overlay with a title animation uses three flags,
 * so show and hide requests that arrive during an animation are queued rather than lost.
 */
package com.beltetec.czklibrary.mvp.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import b.a.g_2;
import b.a.h_2;
import b.a.i;

import com.beltetec.chromeweb.ChromeWebHost;
import com.beltetec.chromeweb.chrome.ChromeWebHostImpl;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.DefaultImages;
import com.beltetec.czklibrary.api.service.CollectStatusService;
import com.beltetec.czklibrary.data.CommonStrings;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.db.local.LocalStoryStore;
import com.beltetec.czklibrary.mvp.collect.CollectContract;
import com.beltetec.czklibrary.mvp.collect.CollectPresenter;
import com.beltetec.czklibrary.mvp.reward.RewardContract;
import com.beltetec.czklibrary.mvp.reward.RewardPresenter;
import com.beltetec.czklibrary.network.NetworkStatus;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.popup.CommentInputPopup;
import com.beltetec.czklibrary.update.AppUpdateManager;
import com.beltetec.czklibrary.util.LogUtils;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import java.io.IOException;

/**
 * 漫画分镜页
 */
public class ChromeActivityChapterPage extends BaseMainActivity
        implements CollectContract.CollectView, RewardContract.RewardView
        , ChapterPageContract.ChapterPageView {

    /**
     * Tag used for every log line of the activity and of its bridge.
     */
    private static String logTag = "ActivityChapterPage";

    /**
     * Created in initViews and cleared in onDestroy; all web access goes through getWebView, so it
     * yields null before init and after destroy.
     */
    private ChromeWebHost<WebView> webChrome;

    private JsBridge jsBridge;
    private ChapterPageContract.ChapterPagePresenter presenter;

    /**
     * Overlay animation state: animating is true between the start and end callbacks of either
     * animation. The pending flags record a show or hide asked for while animating, to run when
     * the animation ends. Each animation clears its own pending flag when it starts.
     */
    private boolean animating = false;
    private boolean hidePending = false;
    private boolean showPending = false;


    /**
     * Methods exposed to the page's script under the bridge's name. WebView calls these off the UI
     * thread, which is why most of them post their work with runOnUiThread before touching views
     * or the activity.
     */
    public class JsBridge {

        private String name = "";
        /**
         * Failed-token counter shared by onRefreshToken and onTokenError and reset to zero by
         * onTokenOK.
         */
        private int errorCount = 0;

        public JsBridge(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @JavascriptInterface
        public void exitApp() {
            LogUtils.log(logTag, "退出应用");
            ChromeActivityChapterPage.this.finish();
        }

        @JavascriptInterface
        public void doPay() {
            LogUtils.log(logTag, "进行支付");
            if (context != null) {
                Toast.makeText(context, "支付", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showMsg(final String msg) {
            LogUtils.log(logTag, "消息提示");
            if (context != null && msg != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * The token and login flag go into web storage before the chapter ids are sent, so the
         * page has credentials before it asks for chapter data.
         */
        @JavascriptInterface
        public void webFrameworkLoadingOk() {
            LogUtils.log(logTag, "Web框架加载完成：");
            if (context != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWebData();
                        onChapterDisplayed(getChapterData());
                    }
                });
            }
        }

        /**
         * Page-driven overlay requests go through setOverlayVisible, which queues them if an
         * animation is still running.
         */
        @JavascriptInterface
        public void startLoadingPage() {
            LogUtils.log(logTag, "加载分镜数据遮罩层：");
            if (context != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setOverlayVisible(true);
                    }
                });
            }
        }

        @JavascriptInterface
        public void stopLoadingPage() {
            LogUtils.log(logTag, "停止加载分镜数据遮罩层：");
            if (context != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setOverlayVisible(false);
                    }
                });
            }
        }

        /**
         * Like displayLast, this lands on the same presenter path as the native buttons, posted to
         * the UI thread.
         */
        @JavascriptInterface
        public void displayNext() {
            LogUtils.log(logTag, "JS下一话");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChromeActivityChapterPage.this.displayNextChapter();
                }
            });
        }


        @JavascriptInterface
        public void displayLast() {
            LogUtils.log(logTag, "JS上一话");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChromeActivityChapterPage.this.displayLastChapter();
                }
            });

        }

        @JavascriptInterface
        public void onPageClose() {
            LogUtils.log(logTag, "JS返回分镜页");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChromeActivityChapterPage.this.onBackPressed();
                }
            });

        }

        /**
         * Retries until the counter passes five. Starting from zero, the first six calls refresh
         * and raise it to six, and the seventh shows a message and closes the activity instead.
         * showMsg here is the bridge's own method, which posts its toast itself.
         */
        @JavascriptInterface
        public void onRefreshToken(String msg) {
            LogUtils.log(logTag, "JS onRefreshToken");
            if (errorCount > 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("获取数据失败，请检查网络是否正常！");
                        finish();
                    }
                });
            } else {
                checkNetworkAndRefresh(msg);
                errorCount++;
            }
        }

        @JavascriptInterface
        public void onGetToken(final String msg) {
            LogUtils.log(logTag, "JS onGetToken");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleToken(msg);
                }
            });
        }

        @JavascriptInterface
        public void onUserLogin() {
            LogUtils.log(logTag, "JS用户进入登录界面");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logoutToLogin();
                }
            });
        }

        @JavascriptInterface
        public void onTokenOK(String msg) {
            LogUtils.log(logTag, "Token刷新OK");
            errorCount = 0;
        }

        /**
         * Unlike onRefreshToken, this always refreshes first and counts afterwards. The call that
         * raises the counter to eleven still starts a refresh and then also closes the activity.
         */
        @JavascriptInterface
        public void onTokenError(String msg) {
            LogUtils.log(logTag, "Token失效，刷新Token");
            checkNetworkAndRefresh(msg);

            errorCount++;
            if (errorCount > 10) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChromeActivityChapterPage.this.finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void showCommentInputView() {
            LogUtils.log(logTag, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommentPopup("");
                }
            });

        }

        /**
         * The id given here becomes the first text argument of the page's sendComment call; the
         * no-argument overload passes an empty string.
         */
        @JavascriptInterface
        public void showCommentInputView(final String commentContentId) {
            LogUtils.log(logTag, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommentPopup(commentContentId);
                }
            });

        }

        @JavascriptInterface
        public void showChapterPayView() {
            LogUtils.log(logTag, "显示章节付费弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openPurchase();
                }
            });

        }

        /**
         * startReward2 adds the current story and chapter ids before handing the product id and
         * coin count to the reward presenter.
         */
        @JavascriptInterface
        public void startReward(final String productionId, final int coin) {
            LogUtils.log(logTag, "作品打赏");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startReward2(productionId, coin);
                }
            });
        }
    }

    /**
     * Built lazily on first use with the chapter that is current at that moment. Later chapter
     * changes reach the activity through setCurData rather than by rebuilding the presenter.
     */
    public ChapterPageContract.ChapterPagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterPagePresenterImpl(getChapterData(), this);
        }
        return presenter;
    }

    /**
     * Looks the chapter up again in StoryDataManager using the story id and chapter id of the held
     * chapterData, so callers see the manager's copy rather than the parceled one.
     * onChapterDisplayed and showChapterTitle check the result for null.
     */
    public UiStoryChapterData getChapterData() {
        return StoryDataManager.getInstance().getChapter(chapterData.getStory_id(), chapterData.getId());
    }

    /**
     * Set from the intent or saved state and replaced by setCurData; most reads go through
     * getChapterData, which uses only its two ids.
     */
    private UiStoryChapterData chapterData;

    /**
     * Saved state wins over the intent, so a recreated activity reopens the chapter it was
     * showing. With no chapter found, it returns false without calling the base class.
     */
    @Override
    protected boolean readChapterArgs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            chapterData = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_DATA");
        } else {
            chapterData = getIntent().getParcelableExtra("INTENT_STORY_CHAPTER_DATA");
        }
        if (chapterData == null) {
            return false;
        }
        return super.readChapterArgs(savedInstanceState);
    }


    @Override
    protected void keepScreenOn() {
        super.keepScreenOn();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void saveChapterState(Bundle outState) {
        super.saveChapterState(outState);
        // Stores the looked-up chapter under the same key that readChapterArgs reads back.
        outState.putParcelable("INTENT_STORY_CHAPTER_DATA", getChapterData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.czk_activity_chapter_page_chrome;
    }

    private View backgroundLayer;
    private TextView chapterNameText;

    @Override
    protected void initViews() {
        chapterNameText = (TextView) findViewById(R.id.tv_chapter_name);
        backgroundLayer = findViewById(R.id.fl_bg);

        showChapterTitle(getChapterData());
        //动画
        showAnim = AnimationUtils.loadAnimation(context, R.anim.czk_page_show_anim);
        dismissAnim = AnimationUtils.loadAnimation(context, R.anim.czk_page_dismiss_anim);
        // The show animation runs on the title. When it ends, a hide requested in the meantime
        // starts the dismiss animation at once.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                showPending = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (hidePending) {
                    hideOverlay();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The dismiss animation runs on the background layer, which stays visible until the
        // animation ends. Only then is the layer set to GONE, unless a show arrived meanwhile, in
        // which case showOverlay starts again instead.
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                hidePending = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (showPending) {
                    showOverlay();
                } else {
                    backgroundLayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        FrameLayout flWeb = (FrameLayout) findViewById(R.id.fl_web);
        // The web host fills the fl_web container, and the bridge is registered on it so the
        // page's script can reach it by the bridge's name.
        webChrome = new ChromeWebHostImpl(context, flWeb);
        webChrome.init();
        jsBridge = new JsBridge("czkJsContact");
        webChrome.addJsBridge(jsBridge, jsBridge.getName());

    }

    private WebView getWebView() {
        return webChrome == null ? null : webChrome.getWebView();
    }

    @Override
    protected void onDestroy() {
        if (webChrome != null) {
            // Destroyed before super.onDestroy and set to null. getWebView() returns null after
            // this point.
            webChrome.destroy();
            webChrome = null;
        }
        super.onDestroy();

    }

    /**
     * Passes the lifecycle to the WebView so the page pauses and resumes with the activity; audio
     * loading is allowed only while resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
        setCanLoadAudio(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        setCanLoadAudio(false);
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    /**
     * A null chapter clears the title. An empty name falls back to the sequence number, for
     * example sequence 3 gives 第3章.
     */
    private void showChapterTitle(UiStoryChapterData curData) {
        if (curData == null) {
            chapterNameText.setText("");
        } else {
            String chapterName = curData.getName();
            String title = TextUtils.isEmpty(chapterName) ? "第"
                    + curData.getSequence() + "章" : chapterName;
            chapterNameText.setText(title);
        }
    }

    private Animation showAnim;
    private Animation dismissAnim;

    /**
     * Requests that match the current state are ignored. backgroundLayer.isShown decides this, so
     * a layer still running its dismiss animation counts as shown. Example: stopLoadingPage during
     * the show animation sets hidePending; the show end listener calls hideOverlay; the dismiss
     * end listener then hides the layer because showPending is false.
     */
    private void setOverlayVisible(boolean visible) {
        if (visible) {
            if (!backgroundLayer.isShown()) {
                if (animating) {
                    showPending = true;
                } else {
                    showOverlay();
                }
            }
        } else {
            if (backgroundLayer.isShown()) {
                if (animating) {
                    hidePending = true;
                } else {
                    hideOverlay();
                }
            }
        }

    }


    /**
     * Clears animations on both views first, then makes the layer visible at once and animates
     * only the title.
     */
    private void showOverlay() {
        backgroundLayer.clearAnimation();
        chapterNameText.clearAnimation();

        backgroundLayer.setVisibility(View.VISIBLE);
        chapterNameText.startAnimation(showAnim);
    }

    /**
     * The layer is not hidden here; the dismiss listener sets it to GONE when the animation ends.
     */
    private void hideOverlay() {
        chapterNameText.clearAnimation();
        backgroundLayer.clearAnimation();

        backgroundLayer.startAnimation(dismissAnim);
    }


    @Override
    protected void initListeners() {
        // Only the pay button gets this activity as its click listener here.
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        if (viewId == R.id.tv_last) {  //前一章
            displayLastChapter();
        } else if (viewId == R.id.tv_next) {    //下一章
            displayNextChapter();
        } else if (viewId == R.id.tv_pay) {  //支付
            openPurchase();
        } else if (viewId == R.id.tv_show_edit) {//评论
            showCommentPopup("");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the purchase screen returns with the matching result code and a true flag, the
        // chapter is shown again so the page reloads it. The other request code also rewrites the
        // token and login flag first.
        if (requestCode == 112) { //支付章节
            if (resultCode == 113) {
                if (data.getBooleanExtra("INTENT_STORY_CHAPTER_PAY_DATA", false)) {
                    onChapterDisplayed(getChapterData());
                }
            }
        } else if (requestCode == 114) {
            if (resultCode == 115) {
                setWebData();
                onChapterDisplayed(getChapterData());
            }
        }
    }

    //显示评论输入框
    private void showCommentPopup(final String s) {
        // The id passed in is kept by the submit listener and sent with the typed text; the popup
        // is dismissed before the page call is made.
        CommentInputPopup popup = new CommentInputPopup(context);

        popup.setSubmitListener(new CommentInputPopup.CommentSubmitListener() {
            @Override
            public void onSubmit(PopupWindow window, String text) {
                window.dismiss();
                sendComment2(s, text);
            }
        });

        popup.showAtLocation(backgroundLayer, Gravity.BOTTOM, 0, 0);
    }

    //JS调用发送评论
    private void sendComment2(String text, String content) {
        // Builds a javascript: URL that calls the page's sendComment with the story id, the
        // chapter id, the id given to showCommentPopup and the comment text. Only the last two
        // pass through escapeJs.
        UiStoryChapterData curChapter = getChapterData();
        String url = "javascript:sendComment('" + curChapter.getStory_id() + "','" + curChapter.getId() + "','" + escapeJs(text) + "','" + escapeJs(content) + "')";
        LogUtils.log(logTag, "JS发送评论：" + url);
        getWebView().loadUrl(url);
    }

    //转义放入JS单引号字符串中的文本
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the later escapes are not doubled again, then quotes
        // and line breaks are escaped; for example it's becomes it\'s. Null returns the four
        // letters null, which the caller still wraps in quotes.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    protected void loadWebPage() {
        //加载前显示遮罩层
        setOverlayVisible(true);
        // The load is posted to the WebView's queue, so it runs on the UI thread after the current
        // work and after the overlay is already showing.
        getWebView().post(new Runnable() {
            @Override
            public void run() {
                String url = getWebUrl();
                LogUtils.log(logTag, "开始加载web:" + url);
                getWebView().loadUrl("https://static.example/2017082512/");
            }
        });

    }

    private String getWebUrl() {
        return AppUpdateManager.getInstance().getConfig().getWeb_url();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the current chapter's sequence as the story's last read position each time the
        // activity stops. Any exception, including one from a missing chapter, is caught and only
        // printed.
        try {
            UiStoryData storyData = StoryDataManager.getInstance().getStory(getChapterData().getStory_id());
            if (storyData != null) {
                storyData.setLast_read_seq(getChapterData().getSequence());
                LocalStoryStore.getInstance().saveStory(storyData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void uiDestroy() {

    }


    //点击下一话后
    protected void onChapterDisplayed(UiStoryChapterData chapterData) {
        // Entry point for sending a chapter to the page; it does nothing without a chapter or
        // after the WebView is gone. The first call uses the page's update function and every
        // later one uses the reset function; each call also starts the collection check.
        if (chapterData == null || getWebView() == null) {
            return;
        }
        if (firstLoad) {  //第一次初始化

            firstLoad = false;
            initChapterInfo(chapterData);
        } else {
            resetChapterInfo(chapterData);
        }

        //检测是否已收藏
        checkCollected(chapterData.getStory_id());
    }

    private void checkCollected(final String storyId) {
        // Passes a block calling CollectStatusService.isCollected for the story to g_2.a, then
        // chains the calls shown.
        g_2.a(new i<Boolean>() {
            @Override
            public void a(h_2<Boolean> subscriber) throws IOException {
                subscriber.a(CollectStatusService.isCollected(storyId));
            }
        })
                .b(b.a.g.a_2.c())
                .a(new b.a.d.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                    }
                }, new b.a.d.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable error) {

                    }
                });
    }

    //是否首次初始化分镜
    private boolean firstLoad = true;

    //第一次初始化分镜
    protected void initChapterInfo(UiStoryChapterData chapterData) {
        String url = "javascript:updateProductionChapterInfo('" +
                chapterData.getStory_id() + "','" + chapterData.getId() + "')";
        LogUtils.log(logTag, "JS第一次初始化分镜：" + url);
        getWebView().loadUrl(url);

    }

    //切换下一话后，上一话后
    protected void resetChapterInfo(UiStoryChapterData chapterData) {
        String url = "javascript:resetProductionChapterInfo('" +
                chapterData.getStory_id() + "','" + chapterData.getId() + "')";
        LogUtils.log(logTag, "JS加载其他分镜：" + url);
        getWebView().loadUrl(url);
    }

    public void setWebData() {
        // Writes the client token and the login flag (1 or 0) into the page's localStorage using
        // two javascript: URLs. Each caller here runs this before sending the chapter ids.
        if (getWebView() == null) {
            return;
        }
        String tk = DefaultImages.getClientToken();
        int isLogin = isUserLogin() ? 1 : 0;
        String url = "javascript:localStorage.setItem('client_token','" + tk + "')";
        LogUtils.log(logTag, "JS设置web token缓存数据：client_token");
        getWebView().loadUrl(url);

        url = "javascript:localStorage.setItem('user_login_status','" + isLogin + "')";
        LogUtils.log(logTag, "JS设置web token缓存数据：" + url);
        getWebView().loadUrl(url);
    }

    /**
     * ***************************************************网络回调*****************************************************
     */
    @Override
    public void loadError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void setCurData(UiStoryChapterData data) {
        // Presenter callback with the chapter to show. It replaces the held chapter, so later
        // getChapterData calls look up the new ids, and then it updates the title and the page.
        // Null data leaves everything unchanged.
        if (data != null) {
            this.chapterData = data;
            showChapterTitle(chapterData);
            onChapterDisplayed(chapterData);
        }
    }


    /**********************************************上一话******************************************************/
    public void displayLastChapter() {
        // Both directions delegate to the presenter; button clicks and page calls end up here
        // alike.
        getPresenter().displayLast();
    }

    /**********************************************下一话******************************************************/
    public void displayNextChapter() {
        getPresenter().displayNext();
    }

    /**********************************************打赏的网络回掉************************************************/
    private RewardPresenter rewardPresenter;

    public RewardPresenter getUserRewardPresenter() {
        // Lazily created with this activity as its view.
        if (rewardPresenter == null) {
            rewardPresenter = new RewardPresenter(ChromeActivityChapterPage.this);
        }
        return rewardPresenter;
    }

    private void startReward2(String productionId, int coin) {
        UiStoryChapterData curChapter = getChapterData();
        getUserRewardPresenter().reward(curChapter.getStory_id(), curChapter.getId(), productionId, coin * 1);
    }

    @Override
    public void rewardOk(String coin) {
        showToast("打赏成功");
    }

    public void rewardError(String m0sg) {
        showToast("打赏失败");
    }

    /**********************************************章节付费 *******************************************************/

    private void openPurchase() {
        // Requires login through assertLogin. A chapter that is free or already purchased only
        // gets a toast; otherwise the purchase screen opens for the current chapter.
        if (assertLogin()) {
            UiStoryChapterData curChapter = getChapterData();
            LogUtils.log(logTag, curChapter.toString());
            if (!curChapter.getCharges() || curChapter.getPurchased()) {
                showToast("已购买");
                return;
            }
            ActivityNavigator.openChapterPurchase(context, getChapterData());
        }
    }


    /**********************************************收藏的网络回掉************************************************/
    private CollectPresenter collectPresenter;

    public CollectPresenter getCollectOptPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter(ChromeActivityChapterPage.this);
        }
        return collectPresenter;
    }


    @Override
    public void collectOk(String msg) {
        showToast("收藏成功");
    }


    @Override
    public void collectError(String errorMsg) {
        showToast(errorMsg);
    }


    @Override
    public void cancelCollectOk(String msg) {
        showToast("取消收藏成功");
    }


    @Override
    public void cancelCollectError(String errorMsg) {
        showToast(errorMsg);
    }

    //加载音频
    private boolean canLoadAudio = false;

    public boolean isCanLoadAudio() {
        return canLoadAudio;
    }

    public void setCanLoadAudio(boolean canLoadAudio) {
        // Calls notifyAudio only when the value actually changes; onResume sets it true and
        // onPause sets it false.
        if (canLoadAudio != this.canLoadAudio) {
            this.canLoadAudio = canLoadAudio;
            notifyAudio();
        }
    }

    public void notifyAudio() {
    }


    //检测网络，然后刷新Token
    private void checkNetworkAndRefresh(String msg) {
        // When offline, only a network-error toast is shown and no refresh starts, though the
        // bridge still counts the attempt.
        if (!NetworkStatus.getInstance().isConnected()) {
            showToast(CommonStrings.NETWORK_ERROR);
        } else {
            refreshToken(msg);
        }
    }

    //处理token
    private void handleToken(String msg) {
        checkNetworkAndRefresh(msg);
    }

    private void logoutToLogin() {
        // Logs out in the SDK before opening the login screen.
        OacgUaaSDK.getInstance().logout();
        ActivityNavigator.openLogin(context);
    }


    //刷新Token
    private void refreshToken(final String msg) {

        // refreshClientToken runs inside the block given to g_2.a. On true, the token and login
        // flag are written again and the current chapter is sent again so the page retries with
        // the new token; on false a failure toast is shown, and an error shows its message.
        g_2.a(new i<Boolean>() {
            @Override
            public void a(h_2<Boolean> subscriber) {
                boolean result = false;
                LogUtils.log(logTag, "刷新Token result:" + msg);

                result = DefaultImages.refreshClientToken();

                subscriber.a(result);
            }
        })
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.d.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        if (result) {  //Token刷新成功
                            LogUtils.log(logTag, "刷新Token成功");
                            setWebData();

                            onChapterDisplayed(getChapterData());
                        } else {
                            showToast("数据请求失败");
                        }
                    }
                }, new b.a.d.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        showToast(error.getMessage());
                    }
                });

    }

}
