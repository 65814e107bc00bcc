/*
 * Shows a full-screen preview of one story chapter, rendered by a web page in an X5WebView. The
 * preview data comes from the launching intent or saved state, and the page URL comes from the app
 * config. Once the page reports through the JavaScript bridge that its framework is ready, the
 * activity pushes the token, login status, storyboard, actor and scene JSON into the page's
 * localStorage. It then turns on preview mode and asks the page to load or reset the chapter, each
 * step as a JsCommandBuilder string passed to loadUrl. Two animations and three flags drive a
 * loading mask, so a show or hide asked for during a running animation waits until that animation
 * ends.
 */
package com.beltetec.czklibrary.mvp.page;

import android.os.Bundle;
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
import com.beltetec.czklibrary.data.author.UiAuthorPreviewData;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.util.LogUtil;
import com.beltetec.czklibrary.util.js.JsCommandBuilder;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.popup.CommentInputDialog;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.view.X5WebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 说明： 使用X5内核的浏览
 */
public class X5ActivityChapterPagePreview extends BaseMainActivity {
    /**
     * Log tag used by every LogUtil call here, including those made from the bridge class.
     */
    private final static String TAG="ActivityChapterPage";

    /**
     * Holds the loading text; showAnim plays on this view, while dismissAnim plays on maskView.
     */
    private TextView chapterNameView;
    /**
     * Overlay that covers the page while it loads; toggleMask is the only entry point that decides
     * whether it is shown or hidden.
     */
    private View maskView;
    private Animation showAnim;
    private Animation dismissAnim;

    private X5WebView webView;

    private JsAndroidContact jsContact;
    private UiAuthorPreviewData previewData;

    /**
     * True from the start to the end of either animation; toggleMask reads it to decide whether a
     * request must wait.
     */
    private boolean animating = false;
    /**
     * Set when a hide is asked for during an animation, and cleared when dismissAnim starts; the
     * end of showAnim acts on it.
     */
    private boolean pendingHide = false;
    /**
     * Set when a show is asked for during an animation, and cleared when showAnim starts; the end
     * of dismissAnim acts on it.
     */
    private boolean pendingShow = false;

    /**
     * Owns the setup and teardown of webView; onDestroy destroys it and sets it to null.
     */
    private WebController<WebView> webController;
    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // A restored state takes priority over the intent; both read the same key that saveState
        // writes.
        if (savedInstanceState != null) {
            previewData = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_PREVIEW_DATA");
        } else {
            previewData = getIntent().getParcelableExtra("INTENT_STORY_CHAPTER_PREVIEW_DATA");
        }
        // Every later JS command dereferences previewData, so setup stops here by returning false
        // instead of calling super.
        if (previewData == null) {
            return false;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    protected void initWindow() {
        super.initWindow();

        // Full screen and screen-on stay in effect for the whole preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置屏幕不自动熄灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saved under the same key initData reads back, so the preview survives recreation.
        outState.putParcelable("INTENT_STORY_CHAPTER_PREVIEW_DATA", previewData);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_chapter_page_x5;
    }

    @Override
    protected void initViews() {
        chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
        maskView = findViewById(R.id.fl_bg);
        // Placeholder text shown while the page is still generating.
        setChapterName( getString(R.string.czk_preview_is_genrating));

        showAnim = AnimationUtils.loadAnimation(mActivity, R.anim.czk_page_show_anim);
        dismissAnim = AnimationUtils.loadAnimation(mActivity, R.anim.czk_page_dismiss_anim);
        // Starting the show clears pendingShow because the show is now happening; when it ends, a
        // hide queued meanwhile runs at once.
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
                    hideMask();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // dismissAnim never changes visibility by itself, so its end listener either restarts the
        // show when one was queued during the hide, or sets the mask to GONE.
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
                    showMask();
                } else {
                    maskView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        webView=(X5WebView)findViewById(R.id.x5_view);
        webController=new X5WebController(mActivity,webView);
        webController.init();

        // The page reaches the bridge methods under the name czkJsContact, the same name used in
        // the registration below.
        jsContact = new JsAndroidContact("czkJsContact");
        webController.addJavascriptInterface(jsContact,jsContact.getContactName());

    }

    /**
     * Read by initChapter: the first call after the framework is ready sends the update command,
     * and every later call sends the reset command.
     */
    private boolean firstLoad = true;

    @Override
    protected void onDestroy() {
        // The controller is destroyed before super.onDestroy, and the null check stops a second
        // destroy.
        if(webController != null){
            webController.destroy();
            webController = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle so the page pauses and resumes with it.
        if(webView != null){
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    private void setChapterName(String name) {
        // Null and empty names both become "", so setText never receives null.
        if(TextUtils.isEmpty(name)){
            chapterNameView.setText("");
        }else {
            chapterNameView.setText(name);
        }
    }

    @Override
    protected void uiDestroy() {

    }

    /**
     * Example: a show arriving while the mask is fading out finds the mask still shown, so only
     * the second branch applies: with dismissAnim running, it sets pendingShow, and the dismiss
     * end listener then calls showMask instead of hiding. A hide arriving during showAnim sets
     * pendingHide, which the show end listener replays. A request that matches the current state
     * and has no animation running does nothing.
     */
    private void toggleMask(boolean isShow) {
        if (isShow) {
            if (!maskView.isShown()) { // 如果遮罩层是隐藏的
                if (animating) { // 如果正处于动画状态,则需要等待动画完成,避免立即执行
                    pendingShow = true;
                } else {
                    showMask();
                }
            } else if (animating && maskView.getAnimation() == dismissAnim) { // 遮罩层正在隐藏动画中
                pendingShow = true;
            }
        } else {
            if (maskView.isShown()) { // 如果遮罩层显示中
                if (animating) { // 如果正处于动画状态,则需要等待动画完成,避免立即执行
                    pendingHide = true;
                } else {
                    hideMask();
                }
            }
        }
    }

    private void showMask() {
        // Clearing any leftover animation on both views first means the new show starts from a
        // clean state and its listeners see one start event.
        maskView.clearAnimation();
        chapterNameView.clearAnimation();
        maskView.setVisibility(View.VISIBLE);
        chapterNameView.startAnimation(showAnim);
    }

    private void hideMask() {
        // The mask stays VISIBLE here; only the end of dismissAnim sets it to GONE.
        chapterNameView.clearAnimation();
        maskView.clearAnimation();
        maskView.startAnimation(dismissAnim);
    }

    @Override
    protected void initListeners() {
        // The activity is the click listener; onViewClick dispatches by id.
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    protected void updateStatusColor() {

    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.tv_pay) {
            onPayClick();
        }
    }

    /**
     * 显示写评论对话框
     *
     * @param replyId 评论ID ，回复评论时需要
     */
    private void showCommentDialog(final String replyId) {
        //如果未登录，需要先登录
        if (!assertLogin()) {
            // assertLogin returning false stops here, so the dialog opens only for a logged-in
            // user.
            return;
        }
        CommentInputDialog dialog = new CommentInputDialog(mActivity);
        dialog.setOnCommentSubmitListener(new CommentInputDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(PopupWindow pop, String content) {
                // The popup closes before the comment is sent to the page.
                pop.dismiss();
                sendComment(replyId, content);
            }
        });
        // Anchored to maskView only to get a window token; Gravity.BOTTOM with zero offsets places
        // it at the screen bottom.
        dialog.showAtLocation(maskView, Gravity.BOTTOM, 0, 0);
    }

    // region js交互

    /**
     * 发送评论
     *
     * @param replyId 评论ID 默认为空，回复评论时需要
     * @param content 内容
     */
    private void sendComment(String replyId, String content) {

        // Sends oid, cid, replyId and content to the page's sendComment; replyId is "" for a new
        // comment and a comment id for a reply.
        String jsFunction = JsCommandBuilder.build("sendComment",
                previewData.getOid(),
                previewData.getCid(),
                replyId,
                content);
        LogUtil.log(TAG, "JS发送评论：" + jsFunction);
        webView.loadUrl(jsFunction);
    }

    @Override
    protected void doBusiness() {
        // The mask is shown before the URL loads so the page is covered until it calls
        // stopLoadingPage.
        toggleMask(true);
        // Posting defers loadUrl to a later pass of the UI thread, after the current setup
        // finishes.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = getWebUrl();
                LogUtil.log(TAG, "开始加载web:" + url);
                webView.loadUrl(url);
            }
        });

    }

    private String getWebUrl() {
        return AppConfigManager.getInstance().getConfig().getWeb_url();
    }

    /**
     * Runs every time webFrameworkLoadingOk fires, so a reloaded framework gets a reset instead of
     * a second first load.
     */
    protected void initChapter() {
        if (firstLoad) {
            //第一次加载
            firstLoad = false;
            loadProductionChapter();
        } else {
            //重置当前章节
            resetProductionChapter();
        }
    }
    protected void loadProductionChapter() {
        // Passes oid, cid, 0, 0 and 1 to updateProductionChapterInfo.
        String jsFunction = JsCommandBuilder.build("updateProductionChapterInfo", previewData.getOid(), previewData.getCid(), 0, 0,1);
        LogUtil.log(TAG, "JS第一次初始化分镜：" + jsFunction);
        webView.loadUrl(jsFunction);
    }


    protected void resetProductionChapter() {
        // Takes the same arguments as loadProductionChapter, but calls the page's reset function.
        String jsFunction = JsCommandBuilder.build("resetProductionChapterInfo",previewData.getOid(), previewData.getCid(), 0, 0,1);
        LogUtil.log(TAG, "JS第一次初始化分镜：" + jsFunction);
        webView.loadUrl(jsFunction);
    }


    public void setWebData() {
        String client_token = AuthTokenUtil.getClientToken();
        // The page receives login status as 1 or 0, not as a boolean.
        int login = isUserLogin() ? 1 : 0;

        String jsFunction = JsCommandBuilder.build("localStorage.setItem", "client_token", client_token);
        // Only the key name is logged here, not the token value.
        LogUtil.log(TAG, "JS设置web token缓存数据：client_token");
        webView.loadUrl(jsFunction);

        jsFunction = JsCommandBuilder.build("localStorage.setItem", "user_login_status", login);
        LogUtil.log(TAG, "JS设置web token缓存数据：" + jsFunction);
        webView.loadUrl(jsFunction);
    }

    private void setPreviewMode(boolean isPreviewMode) {
        // The boolean is sent as 1 or 0.
        String jsFunction = JsCommandBuilder.build("updatePreView", isPreviewMode ? 1 : 0);
        LogUtil.log(TAG, "JS设置预览模式：" + jsFunction);
        webView.loadUrl(jsFunction);
    }

    private void setPlotData() {
        // Writes the storyboard, actor and scene JSON into three separate localStorage keys, one
        // loadUrl call each.
        String jsFunction = JsCommandBuilder.build("localStorage.setItem", "LOCAL_PLOT_DATA", previewData.getStoryboardJson());
        LogUtil.log(TAG, "JS设置分镜数据：" + jsFunction);
        webView.loadUrl(jsFunction);

        jsFunction = JsCommandBuilder.build("localStorage.setItem", "LOCAL_ACTOR_DATA", previewData.getActorJson());
        LogUtil.log(TAG, "JS设置角色缓存数据：" + jsFunction);
        webView.loadUrl(jsFunction);

        jsFunction = JsCommandBuilder.build("localStorage.setItem", "LOCAL_SCENE_DATA", previewData.getSceneJson());
        LogUtil.log(TAG, "JS设置场景缓存数据：" + jsFunction);
        webView.loadUrl(jsFunction);

    }


    /**
     * 支付，需要先登录
     */
    private void onPayClick() {
        // Stops when assertLogin reports no login.
        if(!assertLogin()){
            return;
        }

    }



    /**
     * 供JS访问的交互类
     */
    public class JsAndroidContact {

        private String mJsContactName = "";
        /**
         * A single counter shared by onRefreshToken and onTokenError, and reset only by onTokenOK.
         */
        private int num = 0;

        public JsAndroidContact(String contactName) {
            mJsContactName = contactName;
        }

        public String getContactName() {
            return mJsContactName;
        }

        /**
         * Clears the activity's mActivity, which several bridge methods below check before acting.
         */
        public void onDestroy() {
            if (mActivity != null) {
                mActivity = null;
            }
        }

        @JavascriptInterface
        public void exitApp() {
            LogUtil.log(TAG, "退出应用");
            finish();
        }

        @JavascriptInterface
        public void doPay() {
            LogUtil.log(TAG, "进行支付");
            if (mActivity != null) {
                Toast.makeText(mActivity, "支付", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showMsg(final String msg) {
            LogUtil.log(TAG, "消息提示");
            // A null msg or a cleared mActivity makes this a no-op besides the log line.
            if(mActivity != null && msg != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void webFrameworkLoadingOk() {
            // Order on the UI thread: token and login status, then plot data, then preview mode,
            // then the chapter command. All of them are queued as loadUrl calls in that sequence.
            LogUtil.log(TAG, "Web框架加载完成：");
            if(mActivity != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWebData();
                        setPlotData();
                        setPreviewMode(true);
                        initChapter();
                    }
                });
            }
        }

        @JavascriptInterface
        public void startLoadingPage() {
            // Lets the page show the mask again, for example when it starts loading other
            // storyboard data.
            LogUtil.log(TAG, "加载分镜数据遮罩层：");
            if(mActivity != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleMask(true);
                    }
                });
            }
        }

        @JavascriptInterface
        public void stopLoadingPage() {
            // The hide goes through toggleMask, so it waits if the show animation is still
            // running.
            LogUtil.log(TAG, "停止加载分镜数据遮罩层：");
            if(mActivity != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleMask(false);
                    }
                });
            }
        }

        @JavascriptInterface
        public void displayNext() {
            LogUtil.log(TAG, "JS下一话");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void displayLast() {
            LogUtil.log(TAG, "JS上一话");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void onPageClose() {
            // Closing from the page behaves like the back key.
            LogUtil.log(TAG, "JS返回分镜页");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }


        @JavascriptInterface
        public void onRefreshToken(final String token) {
            LogUtil.log(TAG, "JS onRefreshToken");
            // Example starting from num 0: calls one to six raise num to 6, and the seventh sees 6
            // > 5, shows the message and finishes. Every call after that also finishes, because
            // num no longer grows.
            if (num > 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("获取数据失败，请检查网络是否正常！");
                        finish();
                    }
                });
            } else {
                num++;
            }
        }

        @JavascriptInterface
        public void onGetToken(final String token) {
            LogUtil.log(TAG, "JS onGetToken");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void onUserLogin() {
            LogUtil.log(TAG, "JS用户进入登录界面");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * token OK
         */
        @JavascriptInterface
        public void onTokenOK(final String token) {
            LogUtil.log(TAG, "Token刷新OK");
            // Clears the failures counted by both onTokenError and onRefreshToken.
            num = 0;
        }

        /**
         * @param token token失效
         */
        @JavascriptInterface
        public void onTokenError(final String token) {
            LogUtil.log(TAG, "Token失效，刷新Token");
            // The increment happens before the check, so from 0 the eleventh error without an
            // onTokenOK in between finishes the activity.
            num++;
            if (num > 10) { //次数限制为10次
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        /**
         * The no-argument overload passes "", so sendComment gets an empty replyId for a top-level
         * comment.
         */
        @JavascriptInterface
        public void showCommentInputView() {
            LogUtil.log(TAG, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommentDialog("");
                }
            });
        }

        /**
         * Overload the page uses to reply to the comment identified by replyId.
         */
        @JavascriptInterface
        public void showCommentInputView(final String replyId) {
            LogUtil.log(TAG, "显示评论输入弹窗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 回复评论
                    showCommentDialog(replyId);
                }
            });
        }

        @JavascriptInterface
        public void showChapterPayView() {
            LogUtil.log(TAG, "显示章节付费弹窗");
            // Both payment entry points from the page go through onPayClick and its login check.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //点击支付
                    onPayClick();
                }
            });
        }

        @JavascriptInterface
        public void payChapter() {
            LogUtil.log(TAG, "显示章节付费");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //点击支付
                    onPayClick();
                }
            });
        }

        @JavascriptInterface
        public void startReward(String storyId, int chapterId) {
            LogUtil.log(TAG, "作品打赏");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void collectStory() {
            LogUtil.log(TAG, "作品收藏");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

// endregion
}
