/*
 * Shows one full-size picture at a time with the uploader's header, surf counters, a pop-up of the
 * last pick's result and a comment list, and leaves data loading to subclasses. loadPic only runs
 * when the loading view is hidden. When it runs, it records the current picture, fills the header
 * and fetches the file by detail URL. On success it shows the image, stamps lastShowTime and hides
 * the loading view, then calls the onPicLoaded and prepareNext hooks. initView must run before
 * initViewListener and loadPic, because it assigns the views they use.
 */
package com.prisavia.haoduo.mvp.browserbigimages.surf;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browerimages.FunctionImageMainActivity;
import com.prisavia.haoduo.ui.popwindow.ListPopWindow;
import com.prisavia.haoduo.view.HighImageView;
import com.prisavia.haoduo.view.binding.TextChangeAnimator;
import com.beltetec.app.store.AppContext;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.GiftHolder;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.Insets;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hd.ui.view.visibility.VisibilityAnimator;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.view.text.MultiTextView;

import app.game.support.CommentListController;
import app.dialog.confirm.ConfirmDialogFragment;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityBaseSurfingBigImagesBrowser extends FunctionImageMainActivity {

    /**
     * Large image view; its R.id.tag_image_url tag holds the URL of the latest request, so a late
     * callback can be matched against it.
     */
    private HighImageView highImageView;

    /**
     * Set only when loadPic gets past the loading gate; menu, click and long-press handlers read
     * it through getCurrentPic.
     */
    private UiPicItemData currentPic;

    private CoverHeadImageView avatarView;
    private TextView nameView;
    private TextView loginStatusView;
    private TextView surfCountView;
    private TextView surfScoreView;
    private TextView percentView;
    private View loadingView;
    /**
     * True from the start of a fetch until a successful display; while set, a long press on the
     * big image is refused.
     */
    private boolean imageLoading = false;

    private TextChangeAnimator surfCountChecker;
    private TextChangeAnimator surfScoreChecker;
    /**
     * Wall-clock milliseconds when an image was last displayed, 0 before the first; subclasses use
     * it to throttle user actions.
     */
    protected long lastShowTime = 0;

    private CommentListController commentController;

    /**
     * Runs the delayed auto-hide of the last-result pop-up on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView lastImage;
    private TextView lastScoreView;
    private MultiTextView lastStatsView;
    private ViewGroup lastImageContainer;
    private VisibilityAnimator lastImageHolder;

    /**
     * Stores the uploader id as a tag on the avatar, shows the nickname and loads the avatar, then
     * passes the picture's sort value to the comment controller so the comments follow the
     * picture; a null picture leaves everything unchanged.
     */
    private void bindPicInfo(UiPicItemData pic) {
        if (pic == null) {
            return;
        }
        avatarView.setTag(R.id.tag_user_id, pic.getRelatedInfo().getUserId());
        nameView.setText(pic.getRelatedInfo().getNickname());
        getImageLoader().loadThumbnailFull(pic.getRelatedInfo().getAvatar(), avatarView);
        if (commentController != null) {
            commentController.searchDelayed(pic.getSortValue());
        }
    }

    /**
     * Both dialog buttons only dismiss it.
     */
    private void showSurfTip() {
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.surf_tip), null, "我会加油的",
                new ConfirmDialogFragment.ConfirmCallback() {
                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }

                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                });
    }

    /**
     * Acts as a one-at-a-time gate: returns false when the loading view is already visible,
     * otherwise shows it and returns true.
     */
    private boolean showLoadingIfHidden(boolean forceLoading) {
        if(loadingView.getVisibility() == View.VISIBLE) {
            return false;
        }
        loadingView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Item values 0 to 3 are the keys onMenuItemSelected dispatches on; the second label flips
     * with the current danmaku state.
     */
    private void showMoreMenu(View view) {
        ListPopWindow popWindow = new ListPopWindow(activity);
            List<ListPopWindow.Item> itemList = new ArrayList<>();
            itemList.add(new ListPopWindow.Item("玩法介绍", 0));
            itemList.add(new ListPopWindow.Item(isDanmukuOpen() ? "关闭弹幕" : "开启弹幕", 1));
            itemList.add(new ListPopWindow.Item("评论互动", 2));
            itemList.add(new ListPopWindow.Item("排行榜", 3));
            popWindow.setItems(itemList);
            popWindow.setListener(this::onMenuItemSelected);
        popWindow.showAsDropDown(view, 0, 20);
    }

    /**
     * Created in initView; onPause and onResume guard against null in case it was never built.
     */
    private void initComment() {
        commentController = new CommentListController(null);
        commentController.bindView(findViewById(R.id.comment_list_view), 3);
    }

    /**
     * Hiding the loading view reopens the gate that loadPic checks.
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Needs login and a non-null value in GiftHolder, whose top field is the count that can be
     * exchanged. With top 3, the dialog offers 3 and confirm calls receiveGift(3); with top 0,
     * confirm only dismisses. The negative button opens the surf rank in both cases.
     */
    private void showExchangeDialog() {
        if(assertLogin()) {
            Insets insets = GiftHolder.getInstance().getLiveData().getValue();
            if (insets != null) {
                // Captured here so confirm redeems the count shown in the dialog, even if the live
                // data changes meanwhile.
                final int amount = insets.getTop();
                String text = insets.getTop() > 0 ? String.format("今日可兑换%d个爱心值？", insets.getTop()) : "暂无可兑换的爱心值，更多的冲浪次数可兑换更多的爱心值！";
                String positive = insets.getTop() > 0 ? "立即兑换" : "继续冲浪";
                ConfirmDialogFragment.showDialog(getSupportFragmentManager(), text, "排行榜", positive, new ConfirmDialogFragment.ConfirmCallback() {
                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        if (amount > 0) {
                            GiftHolder.getInstance().receiveGift(amount);
                        }
                        dialogFragment.dismiss();
                    }

                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                        AppNavigator.openSurfRank(activity);
                        dialogFragment.dismiss();
                    }
                });
            }
        }
    }

    private void initHeader() {
        avatarView = findViewById(R.id.user_avatar_icon);
        nameView = findViewById(R.id.user_login_name_text_view);
        findViewById(R.id.more_button).setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View view) {
        showMoreMenu(view);
    }

    /**
     * Bound to a long press on the avatar; it reports the current picture and consumes the event.
     */
    private boolean onImageLongClick(View view) {
        onReportImage(getCurrentPic());
        return true;
    }

    /**
     * Returns false without consuming the press when there is no picture or the image is still
     * loading; otherwise opens the detail URL in the single-image viewer.
     */
    private boolean onHighImageLongClick(View view) {
        UiPicItemData pic = getCurrentPic();
        if(pic == null) {
            return false;
        }
        if(imageLoading) {
            return false;
        }
        AppNavigator.openSingleImage(activity, pic.getDetailUrl());
        return true;
    }

    private void dismissLastImage() {
        lastImageHolder.hide();
    }

    /**
     * The popup closes first; values not in 0 to 3 only close it.
     */
    private void onMenuItemSelected(PopupWindow window, ListPopWindow.Item model) {
        window.dismiss();
        if(model.getValue() == 0){
            showSurfTip();
        } else if(model.getValue()== 1){
            changeDanmukuOpen();
        } else if(model.getValue()== 2){
            onComment(getCurrentPic());
        } else if(model.getValue()== 3){
            AppNavigator.openSurfRank(activity);
        }
    }

    protected void loadPic(UiPicItemData pic) {
        if(pic == null) {
            return;
        }


        // If a load is already showing, the request is dropped entirely and currentPic stays on
        // the old picture.
        if (showLoadingIfHidden(false)) {
            currentPic = pic;
            bindPicInfo(pic);
            imageLoading = true;
            // The picture's detail URL is loaded both here and when preloading the next image.
            final String url = pic.getDetailUrl();
            highImageView.setTag(R.id.tag_image_url, url);
            getImageLoader().fetchFile(url, new LoadCallback<File>() {
                @Override
                public void onComplete(File outFile) {
                    // Skip results for an image that is no longer the current one
                    if(highImageView.getTag(R.id.tag_image_url).equals(url)) {
                        try {
                            // The size is read before display and stored in kilobytes, e.g.
                            // 2,560,000 bytes becomes 2500.
                            long length = outFile.length();
                            highImageView.setImageURI(outFile);
                            UiPicItemData curPic = getCurrentPic();
                            if (curPic != null) {
                                curPic.setUpdateTime(length / 1024);
                            }
                            lastShowTime = System.currentTimeMillis();
                            imageLoading = false;
                        } catch (Exception e) {
                            postMessageRes(R.string.loading_error);
                        }

                        // Runs whether or not display threw, so the gate reopens and the hooks
                        // still fire after a failed display.
                        hideLoading();
                        onPicLoaded(null);
                        prepareNext();
                    }
                }

                @Override
                public void onError(Throwable error, File target) {
                    // A fetch error hides the loading view but skips onPicLoaded and prepareNext.
                    postMessageRes(R.string.loading_error);
                    hideLoading();
                }
            });

        }
    }

    /**
     * Hook called with null after each matching completion; empty here.
     */
    protected void onPicLoaded(Paging paging) {

    }

    @Override
    protected File getCachedImageFile() {
        return highImageView.getCurFile();
    }


    /**
     * Hook run after each matching completion, after onPicLoaded; empty here.
     */
    public void prepareNext() {

    }
    @Override
    public void doBusiness() {
        super.doBusiness();
        ScoreHolder.getInstance().refreshIfEmpty();
        loadInitialData();
        if(!AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_SURF_IN", false)) {
            AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_SURF_IN", true);
            showSurfTip();
        }
    }

    /**
     * Hook for subclasses to start their first load; empty here.
     */
    protected void loadInitialData(){}

    /**
     * Builds the last-result pop-up; the three colours apply in order to the three text parts that
     * setImage passes.
     */
    public void initLastImage() {
        lastImageContainer = findViewById(R.id.last_score_info);
        lastImage = findViewById(R.id.image);
        lastScoreView = findViewById(R.id.score_view);
        lastStatsView = findViewById(R.id.stats_text_view);
        lastStatsView.setColorList(Color.RED, Color.WHITE, Color.GREEN);
        lastImageHolder = new VisibilityAnimator(lastImageContainer);
        lastImageHolder.setAnimations(R.anim.pop_enter, R.anim.pop_exit);
    }

    /**
     * The view argument is not read. The animators wrap the count and score views, so updateText
     * can report whether the text changed.
     */
    public void initUserSurfView(View view) {

        surfScoreView = findViewById(R.id.score_text_view);
        surfCountView = findViewById(R.id.surf_count_text_view);
        percentView = findViewById(R.id.load_stats_text_view);
        loginStatusView = findViewById(R.id.login_status_text_view);
        surfCountChecker = new TextChangeAnimator(surfCountView);
        surfScoreChecker = new TextChangeAnimator(surfScoreView);
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity, 0, false, findViewById(R.id.content_view), true);
        initHeader();
        initUserSurfView(view);
        initLastImage();
        initComment();
        loadingView = findViewById(R.id.loading_container);
        loadingView.setVisibility(View.GONE);
        highImageView = findViewById(R.id.high_image_view);
        highImageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_CROP);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.user_avatar_icon).setOnClickListener(this);
        findViewById(R.id.user_avatar_icon).setOnLongClickListener(this::onImageLongClick);
        findViewById(R.id.download_button).setOnClickListener(this);
        findViewById(R.id.collect_button).setOnClickListener(this);
        findViewById(R.id.exchange_button).setOnClickListener(this);
        highImageView.setOnLongClickListener(this::onHighImageLongClick);
    }

    /**
     * Same visibility test that the loadPic gate uses.
     */
    protected boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(commentController != null) {
            commentController.onStop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(commentController != null) {
            commentController.onStart();
        }
    }

    @Override
    public void onViewClick(View view, int id) {
        if(id == R.id.back_button){
            onBackPressed();
        } else if(id == R.id.collect_button){
            onCollect(getCurrentPic());
        } else if(id == R.id.download_button){
            onDownloadOrigin(getCurrentPic());
        } else if(id == R.id.exchange_button){
            showExchangeDialog();
        } else if(id == R.id.user_avatar_icon){

            EventTracker.onEvent(activity, "event43", "点击图片展示页-他人头像（右上）");

            UiPicItemData pic = getCurrentPic();
            if(pic == null) {
                return;
            }
            AppNavigator.openUserCenterIfValid(activity, pic.getRelatedInfo().getUserId());
        }
    }

    protected UiPicItemData getCurrentPic(){
        return currentPic;
    }

    /**
     * Shows the previous pick's result: thumbnail, score as shareCount / 10 (37 gives "3.7") and
     * picNum "/" replyCount. Pending hides are cleared, so repeated calls restart the 2-second
     * timer instead of stacking.
     */
    public void setImage(UiPicItemData pic) {
        if(pic == null) {
            return;
        }
        getImageLoader().loadImageDefault(pic.getPicUrl(), lastImage);
        lastScoreView.setText(String.valueOf(pic.getShareCount() / 10f));
        lastStatsView.setTextList(String.valueOf(pic.getPicNum()), "/", String.valueOf(pic.getReplyCount()));
        mainHandler.removeCallbacksAndMessages(null);
        lastImageHolder.show();
        mainHandler.postDelayed(() -> dismissLastImage(), 2000);
    }





    /**
     * Maps the fields of insets: top is the exchangeable count, right the score, bottom a
     * percentage and left the login-status text. A null value resets all four to zero and the
     * logged-out label. The toast fires only when the count text changes to a positive value: 2 to
     * 3 posts one naming 3, and a repeated 3 posts nothing.
     */
    public void setUserSurfData(Insets insets) {
        if (insets != null) {
           boolean changed = surfCountChecker.updateText(String.valueOf(insets.getTop()));
            if(changed && insets.getTop() > 0) {
                postMessage(String.format(TextFormatter.pickRandom("NICE，又有%d爱心值可兑换啦!",
                        "主人，有%d爱心值可兑换哦!",
                        "加油加油，已有%d爱心值可兑换!"), insets.getTop()));
            }
            surfScoreChecker.updateText(String.valueOf(insets.getRight()));
            percentView.setText(insets.getBottom() + "%");
            loginStatusView.setText(String.valueOf(insets.getLeft()));
        } else {
            surfScoreView.setText("0");
            surfCountView.setText("0");
            percentView.setText("0%");
            loginStatusView.setText("未登录");
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_surfing_big_images_browse2;
    }

    /**
     * Empty hook for subclasses.
     */
    protected void initDefaultContent() {
    }
}
