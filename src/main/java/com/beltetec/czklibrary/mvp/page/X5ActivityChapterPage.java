/*
 * Shows one story chapter inside an X5 web view and bridges the page and the app through a
 * JavaScript interface. The chapter arrives as a parcel from saved state or the intent, and fresh
 * copies are looked up by its ids. initViews builds the title, the mask animations and the web
 * controller, and registers JsContact. doBusiness shows the mask and loads the configured URL.
 * When the page reports that its framework is ready, the activity writes the token and login flag
 * into the page and sends the chapter info. Pay, reward, comment and collect results are pushed
 * back through javascript: URLs, and a shared counter limits token-refresh retries.
 */
package com.beltetec.czklibrary.mvp.page;

import a.a.i_2;
import a.a.j_2;
import a.a.k;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetec.chromeweb.WebController;
import com.beltetec.chromeweb.x5web.X5WebController;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.story.ReadReporter;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.mvp.pay.RewardContract;
import com.beltetec.czklibrary.mvp.pay.RewardPresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.popup.CommentInputDialog;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.view.X5WebView;
import com.beltetec.lib.net.NetworkManager;
import com.tencent.smtt.sdk.WebView;

/**
 * 漫画内容浏览
 */

public class X5ActivityChapterPage extends BaseMainActivity implements
        CollectContract2.CollectView,
        PageContract.PraiseView,
        RewardContract.RewardView {
    /**
     * Tag used for every log line in this activity and its bridge.
     */
    private static String TAG = "ActivityChapterPage";
    private TextView chapterNameView;

    /**
     * Registered with the web controller under the name it returns from getName; the page calls
     * the annotated methods through that name.
     */
    private JsContact jsContact;
    /**
     * Snapshot whose story id and chapter id are the keys getChapterData uses; setCurData replaces
     * it.
     */
    private UiStoryChapterData chapterData;
    private X5WebView webView;
    private PagePresenter presenter;
    private View backgroundView;

    /**
     * showAnim runs on the title view and dismissAnim on the background view; their listeners
     * drive the mask state.
     */
    private Animation showAnim;
    private Animation dismissAnim;
    /**
     * animating is true from the start to the end of either animation, and the two pending flags
     * each hold at most one queued request.
     */
    private boolean animating = false;
    private boolean pendingHide = false;
    private boolean pendingShow = false;
    /**
     * Chooses between the init and reset page calls in loadChapter; it is cleared on the first
     * call.
     */
    private boolean firstLoad = true;

    private RewardPresenter rewardPresenter;
    private CollectOptPresenter collectOptPresenter;

    private WebController<WebView> webHelper;
    /**
     * Follows the resume state; setCanLoadAudio calls notifyAudio only when it changes.
     */
    private boolean canLoadAudio = false;


    /**
     * Created lazily; onDestroy destroys it and sets it to null, so a later call would build a new
     * one.
     */
    public PagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PagePresenter(this);
        }
        return presenter;
    }

    /**
     * 章节数据可能会更新
     */
    public UiStoryChapterData getChapterData() {
        // The stored field supplies only the ids, so changes the data manager holds, such as a
        // purchase, are seen on each call.
        return StoryDataManager.getInstance().getChapter(chapterData.getStory_id(), chapterData.getId());
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity gets the copy written by
        // saveState rather than the one it was first started with.
        if (savedInstanceState != null) {
            chapterData = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_DATA");
        } else {
            chapterData = getIntent().getParcelableExtra(
                    "INTENT_STORY_CHAPTER_DATA");
        }
        // Returns false without calling super when no chapter parcel is present, so super.initData
        // never runs for that case.
        if (chapterData == null) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Keeps the screen on while this page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saves the manager's current copy under the same key that initData reads back.
        outState.putParcelable("INTENT_STORY_CHAPTER_DATA", getChapterData());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_chapter_page_x5;
    }


    @Override
    protected void initViews() {
        chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
        backgroundView = findViewById(R.id.fl_bg);

        // The title is set from stored data before the web page exists.
        updateTitle(getChapterData());

        showAnim = AnimationUtils.loadAnimation(mActivity,
                R.anim.czk_page_show_anim);
        dismissAnim = AnimationUtils.loadAnimation(mActivity,
                R.anim.czk_page_dismiss_anim);

        // Starting the show clears the queued show it fulfils; at its end a hide queued meanwhile
        // is started.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                pendingShow = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (pendingHide) {
                    hideOverlay();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting the fade clears the queued hide. At its end a queued show is replayed;
        // otherwise the background becomes GONE, so it disappears only after the fade has
        // finished.
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                pendingHide = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (pendingShow) {
                    showOverlay();
                } else {
                    backgroundView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        webView = (X5WebView) findViewById(R.id.x5_view);
        // The bridge object is registered through the controller rather than directly on the web
        // view.
        webHelper = new X5WebController(mActivity, webView);
        webHelper.init();
        jsContact = new JsContact("czkJsContact");
        webHelper.addJavascriptInterface(jsContact, jsContact.getName());
    }

    @Override
    protected void onDestroy() {
        // The null checks plus the resets leave a repeated teardown harmless; presenter is
        // destroyed before super.onDestroy runs.
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Audio is allowed only while resumed; onPause clears the flag before pausing the web
        // view.
        setCanLoadAudio(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setCanLoadAudio(false);
        if (webView != null) {
            webView.onPause();
        }
    }


    /**
     * Falls back to a sequence title when the name is empty; for example, an unnamed chapter with
     * sequence 3 gets czk_seq_title formatted with 3. A null chapter blanks the title.
     */
    private void updateTitle(UiStoryChapterData data) {
        if (data == null) {
            chapterNameView.setText("");
        } else {
            String name = data.getName();
            if (TextUtils.isEmpty(name)) {
                name = String.format(getString(R.string.czk_seq_title), data.getSequence());
            }
            chapterNameView.setText(name);
        }
    }

    /**
     * Overlay requests made while an animation runs are queued in pendingShow or pendingHide, not
     * started at once; the animation listeners replay the queued request when the running
     * animation ends. A show asked for while an animation runs clears any queued hide, and is
     * queued if the mask is hidden or fading out. Otherwise isShown() is checked first, so asking
     * for the state the mask already has does nothing.
     */
    private void setMaskVisible(boolean isShow) {
        if(isShow){
            if(animating){
                pendingHide = false;
                // If the running animation is the show, the request only drops the queued hide,
                // since a show is already playing.
                if(!backgroundView.isShown() || backgroundView.getAnimation() == dismissAnim){
                    pendingShow = true;
                }
            }else if(!backgroundView.isShown()){
                showOverlay();
            }
        }else{
            // A hide while the mask is not shown does nothing, and any queued show stays queued.
            if(backgroundView.isShown()){
                if(animating){
                    pendingHide = true;
                }else{
                    hideOverlay();
                }
            }
        }
    }

    private void showOverlay(){
        // Any running animation is cleared first; the background becomes visible at once, and the
        // show animation plays on the title view.
        backgroundView.clearAnimation();
        chapterNameView.clearAnimation();
        backgroundView.setVisibility(View.VISIBLE);
        chapterNameView.startAnimation(showAnim);
    }

    private void hideOverlay(){
        chapterNameView.clearAnimation();
        backgroundView.clearAnimation();
        // The background is hidden later by the dismiss listener, not here.
        backgroundView.startAnimation(dismissAnim);
    }

    @Override
    protected void uiDestroy() {

    }

    @Override
    protected void initListeners() {
        // Only the pay button gets this activity as its click listener here.
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        // Routes clicks by view id; the last and next branches go to the chapter navigation
        // methods.
        if (id == R.id.tv_last) {
            displayLastChapter();
        } else if (id == R.id.tv_next) {
            displayNextChapter();
        } else if (id == R.id.tv_pay) {
            showPayDialog();
        }
    }

    public void displayLastChapter() {
    }

    public void displayNextChapter() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 with result 113 pushes the pay state only when the returned flag is true; a
        // missing extra counts as false. Request 114 with result 115 writes the token and login
        // status into the page again.
        if (requestCode == 112) {
            if (resultCode == 113) {
                boolean isSuccess = data.getBooleanExtra("INTENT_STORY_CHAPTER_PAY_DATA", false);
                if (isSuccess) {
                    updatePayState();
                }
            }
        } else if (requestCode == 114) {
            if (resultCode == 115) {
                setWebData();
            }
        }
    }

    //评论
    private void showCommentInput(final String chapterId) {
        // Returns early when assertLogin fails, before any dialog is built.
        if (!assertLogin()) {
            return;
        }
        CommentInputDialog dialog = new CommentInputDialog(mActivity);
        dialog.setOnSubmitListener(new CommentInputDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(PopupWindow dialog, String text) {
                dialog.dismiss();
                sendComment2(chapterId, text);
            }
        });
        // Shown at the bottom of the window, anchored on the background view.
        dialog.showAtLocation(backgroundView, Gravity.BOTTOM, 0, 0);
    }

    private void sendComment2(String jsStoryId, String text) {
        UiStoryChapterData chapterData = getChapterData();
        // Builds sendComment with four single-quoted arguments; the id supplied by the page and
        // the typed text pass through escapeJs, so a quote or line break in them cannot end the
        // literal early.
        String jsString = "javascript:sendComment('"
                + chapterData.getStory_id() + "','"
                + chapterData.getId() + "','"
                + escapeJs(jsStoryId) + "','"
                + escapeJs(text) + "')";
        LogUtil.log(TAG, "JS发送评论：" + jsString);
        webView.loadUrl(jsString);
    }

    /**
     * 转义后放入 JS 单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and newlines are not
        // doubled again; for example it's becomes it\'s and a\b becomes a\\b. A null input returns
        // null, which string concatenation then writes as null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    protected void doBusiness() {
        // The mask goes up before loading starts; the load is posted to the view's queue and reads
        // the URL from app config when it runs.
        setMaskVisible(true);
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = getWebUrl();
                LogUtil.log(TAG, "开始加载web:" + url);
                webView.loadUrl(url);
            }
        });
    }

    private String getWebUrl(){
        return AppConfigManager.getInstance().getConfig().getWeb_url();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log(TAG, "onStop");
        try {
            // Saves the current chapter's sequence as the story's last read position. Any
            // exception thrown while reading or saving is printed and swallowed, so stopping goes
            // on.
            UiStoryData storyData = StoryDataManager.getInstance().getStory(chapterData.getStory_id());
            if (storyData != null) {
                storyData.setLast_read_seq(getChapterData().getSequence());
                StoryCacheManager.getInstance().save(storyData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化分镜数据，或者切换分镜数据
     *
     * @param data 要初始化的章节数据
     */
    protected void loadChapter(UiStoryChapterData data) {
        // A null chapter is ignored. The first call sends the init script and later calls send the
        // reset script; both then refresh the balance and the collect state.
        if (data == null) {
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            initChapterInfo(data);
        } else {
            resetChapterInfo(data);
        }
        updateUserMoney();
        loadCollectState(data.getStory_id());
    }

    /**
     * 初始化分镜信息
     *
     * @param data 要初始化的章节数据
     */
    protected void initChapterInfo(UiStoryChapterData data) {
        // Arguments are story id, chapter id, the needsPayment flag and the purchased flag, each
        // written as '1' or '0'.
        String jsString = "javascript:updateProductionChapterInfo('"
                + data.getStory_id() + "','"
                + data.getId() + "','"
                + (needsPayment() ? 1 : 0) + "','"
                + (isPurchasedStory() ? 1 : 0) + "')";
        LogUtil.log(TAG, "JS第一次初始化分镜：" + jsString);
        webView.loadUrl(jsString);
        getStoryData();
    }

    /**
     * 重新初始化分镜数据
     *
     * @param data 要初始化的章节数据
     */
    protected void resetChapterInfo(UiStoryChapterData data) {
        String jsString = "javascript:resetProductionChapterInfo('"
                + data.getStory_id() + "','"
                + data.getId() + "','"
                + (needsPayment() ? 1 : 0) + "','"
                + (isPurchasedStory() ? 1 : 0) + "')";
        LogUtil.log(TAG, "JS加载其他分镜：" + jsString);
        webView.loadUrl(jsString);
    }

    /**
     * Returns false, so the purchased argument sent to the page is always '0'.
     */
    private boolean isPurchasedStory() {
        return false;
    }

    /**
     * Checks whether the story with this id is collected through ReadReporter.checkCollected.
     */
    private void loadCollectState(final String id) {
        i_2.a(new k<Boolean>() {
            @Override
            public void a(j_2<Boolean> e) throws Exception {
                e.a(ReadReporter.checkCollected(id));
            }
        }).b(a.a.h.a_2.d())
                .a(new a.a.d.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean collected) throws Exception {

                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * 设置web端的数据
     */
    public void setWebData() {
        // Writes two localStorage entries with separate javascript: loads: client_token, and
        // user_login_status as 1 or 0. It is called when the page framework is ready, after a
        // successful token refresh, and on request 114 with result 115.
        String token = AuthTokenUtil.getToken();
        int userLogin = isUserLogin() ? 1 : 0;
        String jsString = "javascript:localStorage.setItem('client_token','"
                + token + "')";
        LogUtil.log(TAG, "JS设置web token缓存数据");
        webView.loadUrl(jsString);
        String jsString2 = "javascript:localStorage.setItem('user_login_status','"
                + userLogin + "')";
        LogUtil.log(TAG, "JS设置web token缓存数据：" + jsString2);
        webView.loadUrl(jsString2);
    }


    @Override
    public void loadError(String message) {
        showToast(message);
    }

    @Override
    public void setCurData(UiStoryChapterData data) {
        // A null chapter is ignored; otherwise it becomes the snapshot, and the title and the page
        // are updated from it.
        if (data == null) {
            return;
        }
        this.chapterData = data;
        updateTitle(chapterData);
        loadChapter(chapterData);
    }


    /**
     * 打赏
     */
    public RewardPresenter getUserRewardPresenter() {
        // Created lazily on first use.
        if (rewardPresenter == null) {
            rewardPresenter = new RewardPresenter(this);
        }
        return rewardPresenter;
    }

    private void startReward2(final String storyId, int value2) {
        if (!assertLogin()) {
            return;
        }
        // Amounts of zero or less stop here. The amount is compared with the cached balance: with
        // a balance of 50, a request for 80 opens the recharge prompt, and a request for 30 is
        // sent with the current chapter's ids and the page's story id.
        int value = value2 * 1;
        if (value <= 0) {
            return;
        }
        int total = UserInfoManager.getInstance().getUserData().getMoney();
        if (value > total) {
            ConfirmDialog.show(this, getString(R.string.czk_no_enough_money),
                    getString(R.string.czk_commit),
                    getString(R.string.czk_cancel),
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            ActivityNavigator.toRecharge(mActivity);
                        }

                        @Override
                        public void onCancel(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    });
        } else {
            UiStoryChapterData data = getChapterData();
            getUserRewardPresenter().reward(data.getStory_id(),
                    data.getId(),
                    storyId,
                    value);
        }
    }


    @Override
    public void rewardResult(int code, String message, String story_id,
                             String chapter_id) {
        // Code 4 shows success and pushes the new balance to the page, 3 shows the low-balance
        // message, 2 opens login, 7 shows the network message, and any other code shows a general
        // failure toast.
        if (code == 4) {
            showToast("打赏成功");
            updateUserMoney();
        } else if (code == 3) {
            showToast("账户余额不足");
        } else if (code == 2) {
            ActivityNavigator.toLogin(mActivity);
        } else if (code == 7) {
            showToast(R.string.czk_network_disconnected);
        } else {
            showToast("打赏失败,请检查网路连接是否正常");
        }
    }

    private void showPayDialog() {
        if (!assertLogin()) {
            return;
        }
        UiStoryChapterData data = getChapterData();
        LogUtil.log(TAG, data.toString());
        // Opens the pay screen only for a charged chapter that is not purchased; otherwise it only
        // shows a toast.
        if (data.getCharges() && !data.getPurchased()) {
            ActivityNavigator.toChapterPay(mActivity, getChapterData());
        } else {
            showToast("已购买");
        }
    }

    /**
     * 章节是否需要支付
     */
    private boolean needsPayment() {
        UiStoryChapterData data = getChapterData();
        // When logged out the purchased flag is ignored. A charged, purchased chapter gives false
        // when logged in and true when logged out.
        if (isUserLogin()) {
            return data.getCharges() && !data.getPurchased();
        } else {
            return data.getCharges();
        }
    }

    private void updateUserMoney() {
        // Sends the balance from UserInfoManager to the page's upDateUserJB.
        String jsString = "javascript:upDateUserJB('" + UserInfoManager.getInstance().getUserData().getMoney() + "')";
        LogUtil.log(TAG, "JS更新用户金币：" + jsString);
        webView.loadUrl(jsString);
    }

    private void updatePayState() {
        // needsPayment re-reads the chapter from the manager, so the flag reflects the purchase
        // once the manager has it.
        String jsString = "javascript:upDatePay('" + (needsPayment() ? 1 : 0) + "')";
        LogUtil.log(TAG, "JS更新支付结果：" + jsString);
        webView.loadUrl(jsString);
    }

    /**
     * 收藏
     */
    public CollectOptPresenter getCollectOptPresenter() {
        // Created lazily on first use.
        if (collectOptPresenter == null) {
            collectOptPresenter = new CollectOptPresenter(this);
        }
        return collectOptPresenter;
    }

    private UiStoryData getStoryData() {
        UiStoryData storyData = StoryDataManager.getInstance().getStory(getChapterData().getStory_id());
        return storyData;
    }

    private void checkLoginForCollect() {
        if (!assertLogin()) {
            return;
        }
        // Requires login, then looks up the story for the current chapter.
        UiStoryData storyData = getStoryData();
        if (storyData == null) {
            return;
        }
    }

    @Override
    public void collectOk(String message) {
        showToast("收藏成功");
        // Pushes 1 to the page's upDateSub; cancelCollectOk pushes 0, and both error callbacks
        // only show the message.
        updateCollectState(true);
    }

    private void updateCollectState(boolean isCollect) {
        String jsString = "javascript:upDateSub('" + (isCollect ? 1 : 0) + "')";
        LogUtil.log(TAG, "JS更新收藏：" + jsString);
        webView.loadUrl(jsString);
    }

    @Override
    public void collectError(String error) {
        showToast(error);
    }

    @Override
    public void cancelCollectOk(String message) {
        showToast("取消收藏成功");
        updateCollectState(false);
    }

    @Override
    public void cancelCollectError(String error) {
        showToast(error);
    }

    private void refreshTokenIfNeeded(String callbackString) {
        // When the network is down this shows a toast and starts no refresh.
        if (!NetworkManager.getInstance().isConnected()) {
            showToast(R.string.czk_network_disconnected);
            return;
        }
        refreshToken(callbackString);
    }

    private void goLogin() {
        // The stored token is cleared before the login screen opens.
        AuthTokenUtil.clearToken();
        ActivityNavigator.toLogin(mActivity);
    }

    private void refreshToken(final String callbackString) {
        i_2.a(new k<Boolean>() {
            @Override
            public void a(j_2<Boolean> e) throws Exception {
                LogUtil.log(TAG, "刷新Token result:" + callbackString);
                e.a(AuthTokenUtil.refreshToken());
            }
        }).b(a.a.h.a_2.b())
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        // On true the token and login status are written into the page before the
                        // chapter is sent again; by then firstLoad is false, so the reset script
                        // is used. False shows a failure toast, and an error shows its message.
                        if (ok) {
                            LogUtil.log(TAG, "刷新Token");
                            setWebData();
                            loadChapter(getChapterData());
                        } else {
                            showToast("数据请求失败");
                        }
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * JavaScript bridge for the page. Methods that touch views or the activity post their work
     * with runOnUiThread.
     */
    public class JsContact {
        /**
         * Holds the name the bridge is registered under; getName returns it.
         */
        private String token = "";

        public JsContact(String token) {
            this.token = token;
        }

        public String getName() {
            return token;
        }

        /**
         * Shared by onRefreshToken and onTokenError and reset by onTokenOK. From zero,
         * onRefreshToken refreshes on six calls; the seventh sees 6 > 5 and closes the page.
         * onTokenError still refreshes on its eleventh call, then sees 11 > 10 and finishes.
         */
        private int failCount = 0;

        @JavascriptInterface
        public void exitApp() {
            LogUtil.log(TAG, "退出应用");
            finish();
        }

        /**
         * 支付
         */
        @JavascriptInterface
        public void doPay() {
            LogUtil.log(TAG, "进行支付");
            if (mActivity != null) {
                // Only logs and shows a short toast.
                Toast.makeText(mActivity, "支付", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showMsg(final String message) {
            LogUtil.log(TAG, "消息提示");
            if (mActivity != null) {
                // Null messages are ignored; the toast is posted to the UI thread.
                if (message != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        /**
         * 网络框架搭建完毕，
         */
        @JavascriptInterface
        public void webFrameworkLoadingOk() {
            LogUtil.log(TAG, "Web框架加载完成：");
            if (mActivity != null) {
                // The token and login status are written before the chapter call, so they are
                // already in localStorage when the page handles it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWebData();
                        loadChapter(getChapterData());
                    }
                });
            }
        }

        /**
         * 加载分镜数据时候，显示遮罩层
         */
        @JavascriptInterface
        public void startLoadingPage() {
            LogUtil.log(TAG, "加载分镜数据遮罩层：");
            if (mActivity != null) {
                // Raises the mask through setMaskVisible, so an animation already running queues
                // the request instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMaskVisible(true);
                    }
                });
            }
        }

        /**
         * 停止加载遮罩层
         */
        @JavascriptInterface
        public void stopLoadingPage() {
            LogUtil.log(TAG, "停止加载分镜数据遮罩层：");
            if (mActivity != null) {
                // Lowers the mask the same way; a hide while an animation runs is queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMaskVisible(false);
                    }
                });
            }
        }
        /**
         * ************************分镜 start***************************
         */

        /**
         * js加载下一话
         */
        @JavascriptInterface
        public void displayNext() {
            LogUtil.log(TAG, "JS下一话");
            // Forwards to displayNextChapter on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayNextChapter();
                }
            });
        }


        /**
         * js加载上一话
         */
        @JavascriptInterface
        public void displayLast() {
            LogUtil.log(TAG, "JS上一话");
            // Forwards to displayLastChapter on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayLastChapter();
                }
            });
        }

        /**
         * js关闭网页
         */
        @JavascriptInterface
        public void onPageClose() {
            LogUtil.log(TAG, "JS返回分镜页");
            // Acts as the back key, on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }

        /****************************分镜 end****************************/

        /**
         * 请求刷新token
         */
        @JavascriptInterface
        public void onRefreshToken(final String callbackString) {
            LogUtil.log(TAG, "JS onRefreshToken");

            // The check comes before the increment, so the call that passes the limit starts no
            // refresh.
            if (failCount > 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("获取数据失败，请检查网络是否正常！");
                        finish();
                    }
                });
            } else {
                refreshTokenIfNeeded(callbackString);
                failCount++;
            }
        }

        /**
         * 请求token
         */
        @JavascriptInterface
        public void onGetToken(final String callbackString) {
            LogUtil.log(TAG, "JS onGetToken");

            // Takes the same refresh path as onRefreshToken but leaves failCount unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestToken(callbackString);
                }
            });
        }

        private void requestToken(String callbackString) {
            refreshTokenIfNeeded(callbackString);
        }

        @JavascriptInterface
        public void onUserLogin() {
            LogUtil.log(TAG, "JS用户进入登录界面");
            // Clears the token and opens login on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goLogin();
                }
            });

        }

        /**
         * 正常了
         */
        @JavascriptInterface
        public void onTokenOK(String callbackString) {
            LogUtil.log(TAG, "Token刷新OK");
            // Any confirmed token restores the full retry budget for both counters' checks.
            failCount = 0;
        }

        @JavascriptInterface
        public void onTokenError(final String callbackString) {
            LogUtil.log(TAG, "Token失效，刷新Token");
            // The refresh starts before the count is checked.
            refreshTokenIfNeeded(callbackString);
            failCount++;
            if (failCount > 10) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }


        @JavascriptInterface
        public void showCommentInputView() {
            LogUtil.log(TAG, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This overload passes an empty chapter id into the comment script.
                    showCommentInput("");
                }
            });
        }

        @JavascriptInterface
        public void showCommentInputView(final String jsChapterId) {
            LogUtil.log(TAG, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommentInput(jsChapterId);
                }
            });
        }

        @JavascriptInterface
        public void showChapterPayView() {
            LogUtil.log(TAG, "显示章节付费弹窗");
            // Both this and payChapter open the same pay check.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPayDialog();
                }
            });
        }

        @JavascriptInterface
        public void payChapter() {
            LogUtil.log(TAG, "显示章节付费");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPayDialog();
                }
            });
        }

        @JavascriptInterface
        public void startReward(final String storyId, final int value2) {
            LogUtil.log(TAG, "作品打赏");
            // Forwards the page's story id and amount to startReward2 on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startReward2(storyId, value2);
                }
            });
        }

        @JavascriptInterface
        public void collectStory() {
            LogUtil.log(TAG, "作品收藏");
            // Runs the login and story checks on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLoginForCollect();
                }
            });
        }

    }

    public boolean isCanLoadAudio() {
        return canLoadAudio;
    }

    public void setCanLoadAudio(boolean isCanLoad) {
        // Only a real change notifies; for example, two onResume calls in a row call notifyAudio
        // once.
        if(isCanLoad!=this.canLoadAudio) {
            this.canLoadAudio = isCanLoad;
            notifyAudio();
        }
    }

    public void notifyAudio(){

    }
}
