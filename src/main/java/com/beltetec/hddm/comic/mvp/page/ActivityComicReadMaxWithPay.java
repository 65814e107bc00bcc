/*
 * An Android activity that shows a comic's pages in one vertical list and loads neighbouring
 * chapters as the reader reaches either end. initData picks the comic id and a 1-based chapter
 * order from saved state or the launch URI. doBusiness asks the detail presenter for the comic,
 * setComicDetail binds it and requests that chapter's pages, and getAllPageDataOk adds them to the
 * adapter. Scrolling updates the current page, title and last-read record, and after a short
 * debounce it loads comments into the danmaku overlay. Locked chapters go through a purchase check
 * that can pay automatically, open a pay dialog, or reload the chapter once payOk reports success.
 * Presenters are created lazily by getters and released in uiDestroy.
 */
package com.beltetec.hddm.comic.mvp.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.base.core.task.TaskRecorder;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.danmaku.DanmakuPresenter;
import com.beltetec.core.basic.toast.ToastBuilder;
import com.beltetec.common.ui.util.FragmentHelper;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.hd.ui.view.DataErrorView;
import com.beltetec.hd.ui.view.DataLoadingView;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.BlockRangeAdapter;
import com.beltetec.hddm.comic.adapter.ChapterNumAdapter;
import com.beltetec.hddm.comic.adapter.ComicReadAdapter;
import com.beltetec.hddm.comic.dialog.ChapterPayDialogFragment;
import com.beltetec.hddm.comic.ui.popup.BarragePopup;
import com.beltetec.hddm.comic.ui.popup.CommentOptionPopup;
import com.beltetec.hddm.comic.home.PowerPopup;
import com.beltetec.hddm.comic.mvp.catalog.ActivityComicChapterUiMax;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.util.StatsUtils;
import com.beltetec.czklibrary.view.AnimationFrameLayout;
import com.beltetec.hddm.comic.view.AnimationLinearLayout;
import com.beltetec.hddm.comic.view.ReadRecycleView;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lib.util.ScreenUtils;
import com.beltetec.library.ui.activity.ActivityStack;
import com.beltetec.library.ui.view.AbstractErrorView;
import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.sdk.RequestCodeException;
import com.beltetec.task.TaskManager;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.ComicPageListReadData;
import comic.hddm.request.data.uidata.ComicPageReadData;
import comic.hddm.request.data.uidata.CommentObjData;
import comic.hddm.request.db.data.UserPraiseData;

import app.cache.CacheManager;
import app.collect.ui.ComicListCollectView;
import app.collect.ui.ComicListPresenter;
import app.comic.module.collect.presenter.PraisePresenter;
import app.comic.module.collect.presenter.PraiseView;
import app.db.manager.DbManager;
import app.data.detail.ChapterListPresenter;
import app.data.detail.ChapterPresenter;
import app.data.detail.ChapterView;
import app.data.detail.ComicDetailView;
import app.data.detail.CommentPresenterCache;
import app.data.detail.CommentView;
import app.pay.chapter.ChapterPayPresenter;
import app.pay.chapter.PayCallback;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

import java.util.List;

public class ActivityComicReadMaxWithPay
        extends BaseComicActivity
        implements ChapterView,
        ComicDetailView,
        LoadRecycleView.LoadingListener,
        ComicListCollectView,
        CommentView,
        PraiseView,
        PayCallback {

    /**
     * Required key for every presenter built by the lazy getters; initData refuses to start when
     * it is empty, so it must be set before any getter runs.
     */
    private String comicId;
    /**
     * 1-based chapter to show; loadPages and loadLastReadChapter raise anything below 1 to 1, and
     * saveExtraState keeps it across recreation.
     */
    private int chapterOrder = 1;
    /**
     * Gates both tap-zone scrolling in the touch listener and volume-key scrolling in fastRead.
     */
    private boolean fastReadEnabled = true;
    /**
     * Set by the danmaku switch; while true, comment loading, the delayed load message and the
     * comment panel toggling are all skipped.
     */
    private boolean danmakuHidden = false;

    private DrawerLayout drawerLayout;
    private RecyclerView chapterList;
    private RecyclerView quickJumpList;

    private ComicObjData comicObj;
    private ChapterListPresenter detailPresenter;
    private ImageView coverView;
    private TextView nameView, readsView, collectsView, comicOnView;
    private TextView descView, readsLabelView, collectsLabelView;
    private TextView companyView;
    private DataErrorView errorView;
    private DataLoadingView loadingView;
    private ReadRecycleView readRecycleView;
    private ComicReadAdapter readAdapter;
    private LinearLayoutManager layoutManager;
    private ChapterPresenter multiPagePresenter;
    private ComicListPresenter collectPresenter;
    private CommentPresenterCache commentPresenter;
    private ChapterPayPresenter payPresenter;

    private BlockRangeAdapter quickJumpAdapter;
    private ChapterNumAdapter chapterAdapter;
    private TextView titleName;
    private ImageView orderIcon;

    /**
     * Message 1 is the debounce signal for loadCommentsForPage; uiDestroy removes it so no load
     * fires after teardown.
     */
    private Handler handler = new Handler(this::handleMessage);
    AnimationFrameLayout commentsPanel;
    AnimationFrameLayout commentPanel;

    /**
     * Returns true for every message so each is treated as handled, but only what == 1 does any
     * work.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == 1) loadCommentsForPage();
        return true;
    }

    private DanmakuView danmakuView;
    private DanmakuPresenter danmakuController;
    /**
     * True while the comment option popup is open; onPause and onResume leave the danmaku alone in
     * that state so it stays paused until the popup's dismiss listener resumes it.
     */
    private boolean popupShowing = false;
    /**
     * Id of the page or chapter whose comments were last requested; page ids and chapter ids share
     * this one slot.
     */
    private String lastCommentPageId;

    /**
     * Runs when the comment option popup closes; the flag is cleared first so later lifecycle
     * callbacks manage the danmaku again.
     */
    private void resumeDanmaku() {
        popupShowing = false;
        danmakuController.resume();
    }

    /**
     * The popup window is not used here; the input popup is dismissed in commitCommentOk once the
     * send succeeds.
     */
    private void sendCommentAt(ComicPageReadData data, PopupWindow window, String comment) {
        sendComment(data, comment);
    }

    /**
     * With no comic loaded yet the icon is shown as not collected.
     */
    private void refreshCollectIcon() {
        collectIcon.setSelected(comicObj != null
                && comicObj.isCollected());
    }

    /**
     * Loads danmaku comments for the current item. TYPE_ITEM items are real pages and use the page
     * id. Any other type uses the chapter id and loads chapter-level comments. Does nothing while
     * danmaku is hidden or before any page is known.
     */
    private void loadCommentsForPage() {
        if (danmakuHidden || currentPageData == null) return;
        // Anything other than TYPE_ITEM is treated as a chapter-level item.
        final boolean realPage = currentPageData.getType() == ComicPageListReadData.TYPE_ITEM;
        String id = realPage
                ? currentPageData.getPageObjData().getPageId()
                : currentPageData.getChapterObjData().getId();
        // Skips a repeat request; two chapter-level items of the same chapter map to the same
        // chapter id, so only the first one loads.
        if (lastCommentPageId != null && id.equals(lastCommentPageId)) return;
        lastCommentPageId = id;
        // A real page needs both its chapter id and its own page id to reach the per-page comment
        // presenter.
        if (realPage) {
            getCommentPresenter()
                    .getChapterCommentPresenter(currentPageData.getPageObjData().getChapterId(), lastCommentPageId)
                    .refresh(false);
        } else {
            getCommentPresenter()
                    .getCommentPresenter(currentPageData.getChapterObjData().getId())
                    .refresh(false);
        }
    }

    /**
     * The switch is drawn selected when danmaku is visible, and initView calls this once so the
     * first state matches danmakuHidden.
     */
    private void updateDanmakuVisibility() {
        danmakuView.setVisibility(danmakuHidden ? View.GONE : View.VISIBLE);
        danmakuSwitchView.setSelected(!danmakuHidden);
        // The comment panel is only toggled while the comments panel is on screen, which
        // updateCurrentChapter allows only for bought chapters.
        if (!commentsPanel.isShown()) return;
        if (danmakuHidden) commentPanel.dismiss();
        else commentPanel.show();
        // When danmaku was just turned on this fetches comments for the current item; when it was
        // turned off the call returns at once.
        loadCommentsForPage();
    }

    private ComicPageReadData currentPageData = null;
    /**
     * Starts at -1 so the first call to updateCurrentChapter always proceeds.
     */
    private int currentPosition = -1;
    private ChapterObjData currentChapter = null;
    /**
     * Action codes passed to fastRead; -1 scrolls back and 1 scrolls forward.
     */
    private int prevScrollAction = -1;
    private int nextScrollAction = 1;
    /**
     * Mirrors the header's animated state through onHeaderStatusChange; tap handling and
     * scroll-to-hide both read it.
     */
    protected boolean headerVisible = false;

    /**
     * Called on every scroll callback and after pages are added, so it first bails out when the
     * first visible position has not changed.
     */
    private void updateCurrentChapter() {
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos == this.currentPosition) return;
        this.currentPosition = pos;
        ComicPageReadData data = readAdapter.getPageData(pos);
        // Compares by identity, so the same data object at a new position does not redo the title,
        // panel or last-read work.
        if (data == null || currentPageData == data) return;
        currentPageData = data;
        ChapterObjData chapterObjData = data.getChapterObjData();
        if (chapterObjData != null) {
            // Builds a title such as "Name - 3 ChapterName" from the comic name, chapter order and
            // chapter name.
            titleName.setText(data.getComicObjData().getName() + " - " +
                    chapterObjData.getOrder() + " " + chapterObjData.getName());
            // Comment entry is offered only for chapters the user has bought.
            if (data.hasBuy()) commentsPanel.show();
            else commentsPanel.dismiss();
            updateLastRead(chapterObjData);
        }
        // Each page change cancels the pending load and posts a new one 400 ms out, so flicking
        // through ten pages triggers one comment load after scrolling settles.
        if (!danmakuHidden) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 400);
        }
    }

    /**
     * Set after a successful purchase from the pay dialog; setComicDetail passes it as the reload
     * flag for the next page load and then clears it.
     */
    private boolean needReloadDetail = false;
    /**
     * Only one page request runs at a time; calls made while it is true are dropped, not queued,
     * and the flag is cleared in getAllPageDataOk or getAllPageDataError.
     */
    private boolean pageLoading = false;

    /**
     * Time of the last accepted onBottom call, used to ignore repeat bottom events within 500 ms.
     */
    private long lastBottomTime = -1;

    private void loadChapter(int chapterOrder, boolean showLoading) {
        loadPages(chapterOrder, showLoading, false);
    }

    /**
     * With showLoading the current pages are cleared and the loading view shown, as for a jump
     * from the drawer; without it the new chapter's pages are added to the existing list.
     */
    private void loadPages(int order, boolean showLoading, boolean isReload) {
        if (pageLoading) return;
        pageLoading = true;
        if (showLoading) {
            readAdapter.clearPages();
            readAdapter.notifyDataSetChanged();
            // 显示加载窗口
            showDefaultLoadingDialog(false);
        }
        // An order of 0 or a negative value becomes 1.
        this.chapterOrder = order < 1 ? 1 : order;
        getComicMultiPagePresenter().loadPages(isReload, this.chapterOrder);
    }

    /**
     * Runs only when the visible chapter object changes, then writes the chapter's order and id
     * into the shared comic object and clears its update mark.
     */
    private void updateLastRead(ChapterObjData chapterObjData) {
        if (comicObj == null || chapterObjData == null || currentChapter == chapterObjData) return;
        this.currentChapter = chapterObjData;
        comicObj.setLastReadChapterSeq(currentChapter.getOrder());
        comicObj.setLastReadChapterId(currentChapter.getId());
        comicObj.setHasUpdate(ComicObjData.NORMAL);
        // The database save and history record run on a plain background thread so scrolling is
        // not blocked by disk work.
        new Thread() {
            @Override
            public void run() {
                DbManager.getInstance().saveComic(comicObj);
                DbManager.getInstance().recordComicHistory(comicObj.getId());
            }
        }.start();
    }

    /**
     * A null comic leaves the views as they were.
     */
    private void bindComicDetail(ComicObjData comic) {
        if (comic == null) return;
        getComicImageLoader().loadCoverImage(comic.getResourceH2(), coverView);
        companyView.setText(comic.getAuthor());
        nameView.setText(comic.getName());
        descView.setText(comic.getIntro());
        // Counts above 10000 are shown divided by 10000 with the alternate label: 25600 shows "2",
        // while exactly 10000 shows "10000" with the plain label because the test is strict and
        // the division truncates.
        readsView.setText(String.valueOf(comic.getWatchs() > 10000L ? comic.getWatchs() / 10000L : comic.getWatchs()));
        readsLabelView.setText(comic.getWatchs() > 10000L ? R.string.w_read_num : R.string.read_num);
        collectsView.setText(String.valueOf(comic.getBookshelfs() > 10000L ? comic.getBookshelfs() / 10000L : comic.getBookshelfs()));
        collectsLabelView.setText(comic.getBookshelfs() > 10000L ? R.string.w_collect_num : R.string.collect_num);
        // Quick-jump blocks span chapter 1 up to the comic's chapter count.
        quickJumpAdapter.setRange(1, comic.getNumberOfChapter());
        comicOnView.setText(ComicFormatter.getFinishedStatus(comicObj.getFinished()));
        chapterAdapter.setCount(comicObj.getNumberOfChapter(), true);
    }

    private void showChapterOptions(boolean show) {
        if (comicObj == null) return;
    }

    /**
     * x and y are relative to the danmaku view, so the view's screen position is added before
     * placing the popup.
     */
    private void showCommentPopup(int x, int y, CommentObjData item) {
        int[] loc = new int[2];
        danmakuView.getLocationOnScreen(loc);
        // The danmaku is paused while the popup is open and resumed by the dismiss listener
        // through resumeDanmaku.
        danmakuController.pause();
        popupShowing = true;
        PopupWindow window = new CommentOptionPopup(this, item);
        window.setOnDismissListener(() -> resumeDanmaku());
        window.showAtLocation(danmakuView, Gravity.NO_GRAVITY, loc[0] + x, loc[1] + y);
    }

    /**
     * Requires a logged-in user and a loaded comic; the outcome comes back through collectBookOk
     * or deleteBookOk, which refresh the icon.
     */
    private void toggleCollect() {
        if (!assertLogin()) return;
        if (comicObj.isCollected())
            getCollectDataPresenter().deleteComic(comicId);
        else getCollectDataPresenter().collectComic(comicId);
    }

    private Fragment powerFragment;
    private ImageView collectIcon;
    private FrameLayout optionContainer;

    /**
     * The comment panel is shown opposite to the bars, and only while danmaku is enabled, so the
     * two never overlap.
     */
    private void toggleBars(boolean showBars) {
        if (showBars) {
            footerContent.show();
            headerContent.show();
            if (!danmakuHidden) commentPanel.dismiss();
        } else {
            footerContent.hide();
            headerContent.hide();
            if (!danmakuHidden) commentPanel.show();
        }
    }

    /**
     * One fragment instance is created and reused for every later show or hide.
     */
    private void showPowerFragment(boolean show) {
        if (powerFragment == null)
            powerFragment = new PowerPopup();
        FragmentHelper.showFragment(getSupportFragmentManager(), R.id.fl_fragment,
                powerFragment, "FragmentAppPower", show);
    }

    private ChapterPayDialogFragment payDialog;

    /**
     * Called from a page's buy button and from onBottom; allowAuto decides between paying silently
     * and showing the pay dialog.
     */
    private void onPageBuyCheck(ComicPageReadData pageData, boolean autoPay) {
        // A chapter that is already readable is only reloaded in place, without the loading view.
        if (pageData.canRead()) {
            loadPages(pageData.getChapterObjData().getOrder(), false, true);
            return;
        }
        // Auto-pay needs a login and a comic-currency balance of at least the comic's price; for
        // example a balance of 50 and a price of 30 pays straight away.
        if (autoPay
                && isLogin()
                && StatHolder.getInstance().getValue(Balance.CurrencyType.COMIC, true)
                >= pageData.getComicObjData().getPrice().intValue()) {
            getUserPayPresenter().payChapter(comicObj,
                    pageData.getChapterObjData(), autoPay);
            return;
        }
        // An auto-pay attempt that cannot be paid ends here without showing the dialog.
        if (autoPay) return;
        // The dialog reference is kept so payOk can close it after a purchase completes.
        payDialog = ChapterPayDialogFragment.newInstance(getSupportFragmentManager(),
                pageData.getComicObjData(), pageData.getChapterObjData(),
                new ChapterPayDialogFragment.ChapterPayListener() {
                    @Override
                    public void onPaySuccess2() {
                        // Reloading the comic detail leads to setComicDetail, which reloads the
                        // pages with the reload flag set here.
                        needReloadDetail = true;
                        getDetailPresenter().loadComicDetail(false);
                    }

                    @Override
                    public void onChapterPay(ChapterObjData chapter) {
                        // Shows the loading view before paying; payOk and payError hide it again.
                        ActivityComicReadMaxWithPay.super.showDefaultLoadingDialog(false);
                        getUserPayPresenter().payChapter(comicObj, chapter, autoPay);
                    }
                });
    }

    public void canDoPayResult(int errorCode) {

    }

    /**
     * Used only when the launch URI gives no usable chapter order; a cached comic with no history
     * yields 0, which becomes 1.
     */
    private void loadLastReadChapter() {
        ComicObjData localData = CacheManager.getInstance().loadComic(comicId);
        if (localData != null) chapterOrder = localData.getLastReadChapterSeq();
        if (chapterOrder < 1) chapterOrder = 1;
    }

    /**
     * Shows a full-width text toast pinned to the bottom of the screen.
     */
    private void showToast(String msg) {
        ToastBuilder builder = ToastBuilder.create(activity, R.layout.b_layout_text_toast);
        builder.bindView(R.id.tv_content, (TextView view) -> {
            view.setText(msg);
            return false;
        });
        builder.setPosition(Gravity.BOTTOM, 0, 0);
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.show();
    }

    /**
     * TYPE_ITEM comments go to the specific page, and other types go to the chapter. The purchase
     * state is sent along with the comment.
     */
    private void sendComment(ComicPageReadData pageData, String comment) {
        if (!assertLogin()) return;
        // The buy state is taken from the chapter, so a page and its chapter send the same flag.
        final boolean hasPay = pageData.getChapterObjData().getHasBuy();
        if (pageData.getType() == ComicPageListReadData.TYPE_ITEM) {
            // 评论当页
            getCommentPresenter()
                    .getChapterCommentPresenter(pageData.getPageObjData().getChapterId(),
                            pageData.getPageObjData().getPageId())
                    .commitComment(comment, hasPay);
        } else {
            // 评论章节
            getCommentPresenter()
                    .getCommentPresenter(pageData.getChapterObjData().getId())
                    .commitComment(comment, hasPay);
        }
    }

    private BarragePopup commentDialog;

    private void showCommentDialog(ComicPageReadData pageData) {
        if (pageData == null) return;
        // The popup is created once and reused. Its send listener is set again on every call, so
        // sends target the page that last opened it.
        if (commentDialog == null) {
            commentDialog = new BarragePopup(activity);
        }
        commentDialog.setOnSendListener((popupWindow, text) -> sendCommentAt(pageData, popupWindow, text));
        commentDialog.showAtBottom(getContentView());
    }

    /**
     * A chapter row fetched on demand through the chapter source has arrived, so the list is
     * redrawn to fill it in.
     */
    @Override
    public void dataRequestOk(ChapterObjData item) {
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataRequestError(Throwable e) {

    }

    /**
     * Builds the drawer's chapter list, whose rows fetch their chapter objects on demand from the
     * detail presenter and keep the quick-jump bar in step with the first visible row.
     */
    private void initChapterList(View view) {
        this.chapterList = view.findViewById(R.id.rv_list);
        this.comicOnView = view.findViewById(R.id.tv_comic_on);
        this.orderIcon = view.findViewById(R.id.iv_order);
        chapterList.setLayoutManager(new LinearLayoutManager(activity));
        chapterAdapter = new ChapterNumAdapter(activity, 0);
        chapterAdapter.setClickListener(this::onChapterSelected);
        // Rows request chapters by order; getChapterOrLoad is passed true on every lookup.
        chapterAdapter.setChapterSource(new ChapterNumAdapter.ChapterSource() {
            @Override
            public ChapterObjData getChapter(int chapterOrder) {
                return getDetailPresenter().getChapterOrLoad(chapterOrder, true);
            }

            @Override
            public boolean isRead(int chapterOrder) {
                // Only the single last-read chapter is marked as read.
                return comicObj != null && chapterOrder == comicObj.getLastReadChapterSeq();
            }
        });
        chapterAdapter.setOrderListener(this::updateOrderIcon);
        // Acts on scroll state changes only, and only when the first visible row differs from the
        // last one seen.
        chapterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (position != lastPosition) {
                        lastPosition = position;
                        // The adapter maps a row position to a chapter order, so the quick-jump
                        // block is chosen by chapter number, not row index.
                        Integer chapterOrder = chapterAdapter.getItem(position);
                        quickJumpAdapter.selectBlock(chapterOrder);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        chapterList.setAdapter(chapterAdapter);
        orderIcon.setOnClickListener(this::onOrderIconClick);
    }

    /**
     * Closes the drawer and jumps to the chosen chapter with the list cleared and the loading view
     * shown.
     */
    private void onChapterSelected(View v, Integer chapterOrder, ChapterObjData item, int position) {
        this.drawerLayout.closeDrawer(Gravity.END);
        loadChapter(chapterOrder, true);
    }

    private void updateOrderIcon(boolean isAscending) {
        orderIcon.setImageResource(isAscending
                ? R.drawable.start_to_end : R.drawable.end_to_start);
    }

    /**
     * Both adapters are flipped together so block ranges and row order agree; the icon is updated
     * through the order listener set in initChapterList.
     */
    private void onOrderIconClick(View v) {
        boolean prevAscending = chapterAdapter.isAscending();
        boolean newAscending = !prevAscending;
        quickJumpAdapter.setAscending(newAscending);
        chapterAdapter.setAscending(newAscending);
    }

    AnimationLinearLayout headerContent;
    AnimationLinearLayout footerContent;
    TextView commentHintView;
    private View chapterIcon;
    private View lightIcon;
    private View sendCommitFrame;
    private View commentSendLayout;

    /**
     * Both comment panels must exist before initView calls updateDanmakuVisibility, which reads
     * them.
     */
    private void initCommentViews() {
        commentsPanel = findViewById(R.id.afl_comments);
        commentPanel = findViewById(R.id.afl_comment);
        commentPanel.setAnimations(R.anim.footer_option_out2, R.anim.footer_option_in2);
        commentHintView = findViewById(R.id.tv_show_comment_dialog);
        commentHintView.setText("在这里发一条弹幕吧！");
        commentHintView.setOnClickListener(this::onCommentHintClick);
    }

    private void onCommentHintClick(View v) {
        showCommentDialog(currentPageData);
    }

    /**
     * Needs readRecycleView already assigned, since its size listener is attached here.
     */
    private void initDanmaku() {
        danmakuView = findViewById(R.id.danmakuView);
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last of the clicked items is considered, and only one tagged with a
                // comment that has a non-empty id opens the popup; any other returns false and the
                // click is not consumed.
                BaseDanmaku item = danmakus.last();
                if (item == null
                        || item.tag == null
                        || !(item.tag instanceof CommentObjData)
                        || TextUtils.isEmpty(((CommentObjData) item.tag).getCommentId()))
                    return false;
                int x = (int) item.getLeft();
                int y = (int) item.getTop();
                showCommentPopup(x, y, (CommentObjData) item.tag);
                return true;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });
        danmakuController = new DanmakuPresenter(this, danmakuView);
        danmakuController.setOneShot(true);
        // The reading list's height is kept in screenHeight, which the tap zones and fastRead
        // distances depend on.
        readRecycleView.setOnSizeChangeListener((w, h, oldW, oldH) -> onDanmakuSizeChanged(w, h, oldW, oldH));
        ScreenUtils.applyInsetMargin(activity, danmakuView);
    }

    private void onDanmakuSizeChanged(int w, int h, int oldW, int oldH) {
        screenHeight = h;
    }

    /**
     * 1000 px stands in until the first size change reports the real height.
     */
    private int screenHeight = 1000;
    private AppCompatImageView danmakuSwitchView;

    private void initDanmakuSwitch() {
        danmakuSwitchView = findViewById(R.id.iv_change_dm_status);
        danmakuSwitchView.setOnClickListener(v -> onDanmakuToggle(v));
    }

    /**
     * Reads the switch before it is redrawn: a selected switch means danmaku was showing, so this
     * click hides it, and updateDanmakuVisibility then flips the selection.
     */
    private void onDanmakuToggle(View v) {
        danmakuHidden = danmakuSwitchView.isSelected();
        showMessage(danmakuHidden ? "弹幕已关闭" : "弹幕已打开");
        updateDanmakuVisibility();
    }

    /**
     * Footer buttons pass clicks to the activity, where onViewClick branches on the view id.
     */
    private void initFooter() {
        footerContent = findViewById(R.id.footer_content);
        footerContent.setAnimations(R.anim.footer_option_out2, R.anim.footer_option_in2);
        commentSendLayout = findViewById(R.id.ll_send_commit);
        sendCommitFrame = findViewById(R.id.fl_send_commit);
        chapterIcon = findViewById(R.id.iv_change_chapter);
        lightIcon = findViewById(R.id.iv_change_light);
        shadowView = findViewById(R.id.view_shadow);
        optionContainer = findViewById(R.id.fl_fragment);
        commentSendLayout.setOnClickListener(this);
        lightIcon.setOnClickListener(this);
        chapterIcon.setOnClickListener(this);
        collectIcon = footerContent.findViewById(R.id.iv_change_collect);
        collectIcon.setOnClickListener(this);
    }

    private FrameLayout titleLayout;

    /**
     * Changes in the header's visibility are reported to onHeaderStatusChange.
     */
    private void initHeader() {
        headerContent = findViewById(R.id.header_content);
        titleLayout = findViewById(R.id.fl_read_title);
        headerContent.setOnStatusChangeListener(visible -> onHeaderStatusChange(visible));
        headerContent.setAnimations(R.anim.footer_option_out, R.anim.footer_option_in);
        titleName = findViewById(R.id.tv_title_name);
        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(ActivityComicReadMaxWithPay.this);
        ScreenUtils.applyInsets(activity, titleLayout);
    }

    /**
     * showOption handles 1 like 0, so both branches hide the option container and show the shadow;
     * they differ only in the flag and the switch visibility.
     */
    private void onHeaderStatusChange(boolean visible) {
        if (visible) {
            headerVisible = true;
            // danmakuSwitchView is assigned in initDanmakuSwitch, which initView runs after
            // initHeader, so this relies on no status change arriving before then.
            danmakuSwitchView.setVisibility(View.INVISIBLE);
            showOption(1);
        } else {
            headerVisible = false;
            danmakuSwitchView.setVisibility(View.VISIBLE);
            showOption(0);
        }
    }

    /**
     * quickJumpAdapter is created before initChapterList so the chapter list's scroll listener has
     * a block adapter to select.
     */
    private void initDetailViews() {
        View detailFrame = findViewById(R.id.cl_comic_detail);
        ScreenUtils.applyInsets(activity, detailFrame.findViewById(R.id.cl_detail));
        this.coverView = detailFrame.findViewById(R.id.iv_c_cover);
        this.companyView = detailFrame.findViewById(R.id.tv_c_company);
        this.nameView = detailFrame.findViewById(R.id.tv_c_name);
        this.readsView = detailFrame.findViewById(R.id.tv_c_reads);
        this.readsLabelView = detailFrame.findViewById(R.id.tv_c_reads2);
        this.collectsView = detailFrame.findViewById(R.id.tv_c_collects);
        this.collectsLabelView = detailFrame.findViewById(R.id.tv_c_collects2);
        this.descView = detailFrame.findViewById(R.id.tv_c_desc);
        this.quickJumpList = detailFrame.findViewById(R.id.rv_list_qj);
        quickJumpList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        quickJumpList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onQuickJumpScrolled(recyclerView);
            }
        });
        quickJumpAdapter = new BlockRangeAdapter(activity);
        quickJumpAdapter.setItemClickListener((v, range, p) -> onQuickJumpSelected(v, range, p));
        quickJumpList.setAdapter(quickJumpAdapter);
        initChapterList(detailFrame);
    }

    /**
     * In ascending order the range start maps to position start - 1, so range 51-100 scrolls to
     * row 50; otherwise the position is item count minus range end, so with 120 rows and range
     * 51-100 it scrolls to row 20.
     */
    private void onQuickJumpSelected(View v, BlockRangeAdapter.BlockRange range, int p) {
        if (chapterAdapter.isAscending()) {
            ((LinearLayoutManager) chapterList.getLayoutManager()).scrollToPositionWithOffset(range.getStart() - 1, 0);
        } else {
            ((LinearLayoutManager) chapterList.getLayoutManager()).scrollToPositionWithOffset(chapterAdapter.getItemCount() - range.getEnd(), 0);
        }
        quickJumpAdapter.setSelectedItem(range);
    }

    private void onQuickJumpScrolled(RecyclerView recyclerView) {

    }

    private void prepareBusiness() {

    }

    /**
     * Starts the load chain: the detail reply reaches setComicDetail, which then requests the
     * pages.
     */
    @Override
    public void doBusiness() {
        showDefaultLoadingDialog(false);
        getDetailPresenter().loadComicDetail(false);
        prepareBusiness();
    }

    /**
     * Only error number -1 is retried: the comic detail when none is loaded, otherwise the current
     * chapter with the list cleared.
     */
    private void onErrorRetry(AbstractErrorView view, int errorNo, View btn) {
        if (errorNo == -1) {
            if (comicObj == null) {
                showDefaultLoadingDialog(false);
                getDetailPresenter().loadComicDetail(false);
            } else {
                showDefaultLoadingDialog(false);
                loadChapter(chapterOrder, true);
            }
        }
    }

    /**
     * Any touch-down on the drawer layout closes open drawers; returning false lets the touch
     * continue to other handlers.
     */
    private boolean onDrawerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawerLayout.closeDrawers();
        }
        return false;
    }

    /**
     * On login the collect state is fetched again; on logout it is cleared locally and the icon
     * redrawn.
     */
    private void onLoginStatusChanged(Object type) {
        if (isLogin()) {
            getCollectDataPresenter().refreshCollectStatus(comicId);
        } else {
            if (comicObj != null) {
                comicObj.setCollected(false);
                refreshCollectIcon();
            }
        }
        // Pay-status observation is turned on after every login change, whichever way it went.
        getDetailPresenter().observePayStatus(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.c_main_read;
    }

    /**
     * Saved state wins over the launch URI, and the keys match those written in saveExtraState.
     */
    @Override
    public boolean initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            this.comicId = savedInstanceState.getString("comic_id");
            this.chapterOrder = savedInstanceState.getInt("chapter_order", 1);
        } else {
            Uri data = getIntent().getData();
            comicId = UrlBuilder.getStringParam(data, "comic_id", "");

            // 跳转的章节顺序号
            this.chapterOrder = UrlBuilder.getIntParam(data, "chapter_order", 0);
            // A missing or zero chapter order in the URI falls back to the last-read chapter from
            // the cache.
            if (chapterOrder < 1) loadLastReadChapter();
        }

        // Without a comic id nothing can be loaded, so false is returned and the base class is not
        // called.
        if (TextUtils.isEmpty(comicId)) return false;
        return super.initData(savedInstanceState);
    }

    /**
     * Setup order matters: readRecycleView before initDanmaku, and the comment views and switch
     * before the final updateDanmakuVisibility call.
     */
    @Override
    public void initView(View contentView) {
        errorView = findViewById(R.id.error_view);
        errorView.setOnItemClickListener(this::onErrorRetry);

        loadingView = findViewById(R.id.loading_view);

        // 漫画内容
        this.readRecycleView = findViewById(R.id.rrv_list);
        readRecycleView.setLoadingListener(this);
        layoutManager = new LinearLayoutManager(activity);
        readRecycleView.setLayoutManager(layoutManager);
        readAdapter = new ComicReadAdapter(activity, getComicImageLoader());
        // 页监听
        readAdapter.setPageListener(new ComicReadAdapter.PageListener() {

            @Override
            public void onCollectClick(ComicPageReadData pageData, int pos) {
                toggleCollect();
            }

            @Override
            public void onCommentClick(ComicPageReadData pageData, int pos) {
                showCommentDialog(pageData);
            }

            @Override
            public void onBuyClick(ComicPageReadData pageData, int pos, boolean allowAuto) {
                onPageBuyCheck(pageData, allowAuto);
            }

            @Override
            public void onOpenComments(ComicPageReadData pageData, int pos) {
                Navigator.openComments(activity, comicId, pageData.getChapterObjData().getId(), false);
            }

            // Comments come from the page loader of the page's chapter, so every page of one
            // chapter gets the same list.
            @Override
            public List<CommentObjData> getPageComments(ComicPageReadData pageData, int pos) {
                return getComicMultiPagePresenter()
                        .getPageLoader(pageData.getChapterObjData().getId())
                        .getComments();
            }

            // The read notice is shown only for an unbought chapter of a readable comic with
            // non-empty notice text.
            @Override
            public void onReadInfo(ComicPageListReadData data) {
                if (!data.hasBuy()
                        && data.getComicObjData().isCanRead()
                        && !TextUtils.isEmpty(data.getComicObjData().getReadInfo()))
                    ActivityComicReadMaxWithPay.super.showMessage(data.getComicObjData().getReadInfo());
            }

        });
        readRecycleView.setAdapter(readAdapter);

        ThemeUtils.setStatusBar(activity, 0, null);

        //侧边栏
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setOnTouchListener((View view, MotionEvent event) -> onDrawerTouch(view, event));
        // While open the drawer is locked so swipes cannot close it; it is unlocked again once it
        // closes.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 隐藏别的边栏
                ActivityComicReadMaxWithPay.this.toggleBars(false);
                // Redrawn on opening so the read mark and fetched rows are current.
                chapterAdapter.notifyDataSetChanged();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        });
        initHeader();
        initDetailViews();
        initFooter();
        initCommentViews();
        initDanmakuSwitch();
        initDanmaku();
        updateDanmakuVisibility();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewListener(View contentView) {
        // A touch counts as a tap when the finger moves less than 20 px between down and up; other
        // touches are left for normal scrolling.
        readRecycleView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownDirectionY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownDirectionY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        // 是点击事件
                        if (Math.abs(upY - mDownDirectionY) < 20) {
                            // With screenHeight 1500, a tap above 500 scrolls back, below 1000
                            // scrolls forward, and one in the middle shows the bars.
                            if (fastReadEnabled && !headerVisible) {
                                if (upY < screenHeight / 3f) {
                                    fastRead(prevScrollAction);
                                    return true;
                                } else if (upY > screenHeight * 2 / 3f) {
                                    fastRead(nextScrollAction);
                                    return true;
                                }
                                // A middle tap shows the bars; when fast read is off or the header
                                // is showing, a tap toggles the bars instead.
                                toggleBars(true);
                            } else toggleBars(!headerVisible);
                        }
                        break;
                }
                // Returns false so the list still receives every touch for scrolling; only zone
                // taps consume the up event.
                return false;
            }
        });
        // Each scroll updates the current page and hides the bars if the header is showing.
        readRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateCurrentChapter();
                if (headerVisible) toggleBars(false);
            }
        });
        // Tied to this activity's lifecycle, so login changes are delivered only while it is
        // alive.
        MessageViewModel.getInstance().observe("TYPE_LOGIN_STATUS",
                this, (obj) -> onLoginStatusChanged(obj));
    }

    private View shadowView;
    private PraisePresenter praisePresenter;

    /**
     * Request code 101 is the one payError uses to open login, so returning from it reloads the
     * current chapter so a purchase can proceed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        QQHelper.onShareResult(requestCode, resultCode, intent);
        // Both codes refresh the collection and the comic detail.
        if (requestCode == 101
                || requestCode == 11
        ) {
            getCollectDataPresenter().resetBooks(false);
            getDetailPresenter().loadComicDetail(false);
            if (requestCode == 101) {
                ComicPageReadData pageData = readAdapter.getCurrentPageData();
                if (pageData != null)
                    loadPages(pageData.getChapterObjData().getOrder(),
                            false, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Fired when the list reaches its end; it throttles, then buys, stops at the last chapter, or
     * adds the next chapter.
     */
    @Override
    public void onBottom(RecyclerView rv) {
        ComicPageListReadData lastPageData = readAdapter.getBottomPageData();
        ChapterObjData chapterObjData = lastPageData.getChapterObjData();
        if (chapterObjData == null) return;
        long curTime = System.currentTimeMillis();
        // Two calls at 1000 ms and 1300 ms let only the first through; one at 1600 ms passes
        // again.
        if (curTime - lastBottomTime < 500) return;
        this.lastBottomTime = curTime;
        // 需要购买
        if (lastPageData.isNeedBuy()) {
            // The purchase check runs without auto-pay, so a locked chapter at the bottom opens
            // the pay dialog.
            onPageBuyCheck(readAdapter.getPageData(readAdapter.getItemCount() - 1), false);
            return;
        }
        // Reaching the chapter count given by the detail presenter means there is no next chapter,
        // so the bars are shown instead.
        int currentOrder = chapterObjData.getOrder();

        // 最后一章
        if (currentOrder == getDetailPresenter().getLoadState().getTotalElements()) {
            toggleBars(true);
            return;
        }
        // The adapter decides whether the next chapter may be added; each added chapter is also
        // recorded as a read task.
        if (readAdapter.canLoadChapter(lastPageData)) {
            loadChapter(currentOrder + 1, false);
            TaskRecorder.refresh();
            TaskRecorder.record("read_comic");
        }
    }

    /**
     * Volume keys page through the comic and are consumed, so the volume does not change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            fastRead(prevScrollAction);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            fastRead(nextScrollAction);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the comment popup is open the danmaku is already paused and is left for the popup
        // to resume.
        if (!popupShowing) danmakuController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn on every return to the screen.
        readAdapter.refreshList();
        if (!popupShowing) danmakuController.resume();
    }

    /**
     * Mirror of onBottom for the top of the list, without the time throttle or a purchase check.
     */
    @Override
    public void onTop(RecyclerView rv) {
        ComicPageListReadData obj = readAdapter.getTopPageData();
        ChapterObjData chapterObjData = obj.getChapterObjData();
        if (chapterObjData == null) return;
        int currentOrder = chapterObjData.getOrder();
        // Chapter 1 has no previous chapter, so the bars are shown instead.
        if (currentOrder == 1) {
            toggleBars(true);
            return;
        }
        if (readAdapter.canLoadChapter(obj)) {
            loadChapter(currentOrder - 1, false);
        }
    }

    /**
     * Scrolls by half the list height, 500 px with the default of 1000.
     */
    public void fastRead(int action) {
        if (!fastReadEnabled) return;
        if (action == prevScrollAction) {
            readRecycleView.smoothScrollBy(0, -screenHeight / 2);
        } else if (action == nextScrollAction) {
            readRecycleView.smoothScrollBy(0, screenHeight / 2);
        }
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.iv_change_light) {
            StatsUtils.logEvent(activity, "event83", "点击漫画阅读页-亮度调节（下）");
            // The light icon's selected state makes this a toggle: selected goes to option 1,
            // which hides the power panel, and unselected opens it with option 2.
            this.showOption(v.isSelected() ? 1 : 2);
        } else if (viewId == R.id.iv_change_chapter) {
            StatsUtils.logEvent(activity, "event84", "点击漫画阅读页-目录（右下）");
            if (!drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.openDrawer(Gravity.END);
        } else if (viewId == R.id.iv_change_collect) {
            toggleCollect();
        } else if (viewId == R.id.ll_send_commit) {
            showCommentDialog(currentPageData);
        }
    }

    /**
     * Always hides the loading view first so a failed payment does not leave it showing.
     */
    @Override
    public void payError(Throwable e) {
        super.dismissLoadingDialog();
        if (e instanceof RequestCodeException) {
            int code = ((RequestCodeException) e).getCode();
            // Code 34 opens login with request code 101, which onActivityResult handles; code 41
            // opens the wallet; any other code shows the error text.
            if (code == 34) {
                Navigator.openLogin(activity, 101);
            } else if (code == 41) {
                Navigator.openWallet(activity);
            } else {
                showMessage(e.getMessage());
            }
        } else {
            showMessage(e.getMessage());
        }
    }

    /**
     * Closes the dialog if still open, refreshes pay state, reloads the bought chapter in place,
     * shows a toast with its order, and collects the comic if it is not collected yet.
     */
    @Override
    public void payOk(ComicObjData comicObjData, ChapterObjData chapterObjData, boolean isAutoPay) {
        super.dismissLoadingDialog();
        if (payDialog != null && !payDialog.isDismissed())
            payDialog.commitAndDismiss();
        readAdapter.refreshPayState();
        loadPages(chapterObjData.getOrder(), false, true);
        // The chapter order is formatted into the auto-pay or manual-pay string resource.
        if (isAutoPay) showToast(String.format(getString(R.string.chapter_buy_auto), chapterObjData.getOrder()));
        else showToast(String.format(getString(R.string.chapter_buy), chapterObjData.getOrder()));
        if (!getCollectDataPresenter().isCollected(comicObjData.getId())) {
            getCollectDataPresenter().collectComic(comicObjData.getId());
        }
    }

    /**
     * Rows are redrawn so their locked or unlocked state matches the new pay status.
     */
    @Override
    public void payStatusChange() {
        readAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error tip and redraws rows from current data.
     */
    public void praiseError(Throwable e) {
        showMessage(UserCallBackTips.getCodeTip(e));
        readAdapter.refreshList();
    }

    /**
     * The message follows the new praise state, and rows are redrawn to match it.
     */
    public void praiseResult(UserPraiseData data) {
        if (data.hasPraise) {
            showMessage("点赞成功");
        } else {
            showMessage("已取消点赞");
        }
        readAdapter.refreshList();
    }

    @Override
    public void collectBookError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void collectBookOk(ComicObjData item) {
        refreshCollectIcon();
    }

    @Override
    public void loadMoreBooksOk(List<ComicObjData> data) {
        readAdapter.refreshList();
    }

    @Override
    public void loadMoreBooksError(Throwable e) {

    }

    @Override
    public void deleteBookError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void deleteBookOk(String comicId) {
        refreshCollectIcon();
    }

    @Override
    public void resetBooksOk(List<ComicObjData> data) {
        readAdapter.refreshList();
    }

    @Override
    public void resetBooksError(Throwable e) {

    }

    @Override
    public void refreshCollectStatus(String comicId) {
        refreshCollectIcon();
    }

    @Override
    public void praiseCommentOk(CbCommentPraiseResult item) {

    }

    @Override
    public void praiseCommentError(Throwable e) {

    }

    /**
     * Closes the input popup and shows the new comment in the danmaku at once, without waiting for
     * a comment reload.
     */
    @Override
    public void commitCommentOk(CommentObjData item) {
        if (commentDialog != null) commentDialog.dismiss();
        danmakuController.addItem(ChangeUtils.changeOrNull(item), true);
    }

    @Override
    public void commitCommentError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void loadingDatasError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void loadingAllDatasError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    public void jubaoCommentOk(boolean b) {

    }

    public void jubaoCommentError(Throwable e) {

    }

    /**
     * Calls updateCurrentChapter after adding pages so the title, panel and comment load update
     * even if the user never scrolls.
     */
    @Override
    public void getAllPageDataOk(ComicObjData comicObj,
                                 ChapterObjData chapterObj,
                                 boolean isFirstPage,
                                 List<PageObjData> dataList) {
        readAdapter.addPages(comicObj, chapterObj, dataList, isFirstPage);
        updateCurrentChapter();
        // Cleared only after the pages are in the adapter, so no new request can start before they
        // are added.
        pageLoading = false;
        dismissLoadingDialog();
    }

    public void loadingChapterDatasError(Throwable e) {

    }

    public void resetChapterDatas(List<ChapterObjData> data) {

    }

    /**
     * Each new comment list replaces the danmaku items.
     */
    @Override
    public void addDatas(List<CommentObjData> data) {
        danmakuController.setItems(ChangeUtils.changeAll(data));
    }

    public void addChapterDatas(List<ChapterObjData> data) {

    }

    /**
     * A fresh chapter list reloads the current chapter with the list cleared.
     */
    @Override
    public void resetAllDatas(List<ChapterObjData> items) {
        loadChapter(chapterOrder, true);
    }

    @Override
    public void resetDatas(List<CommentObjData> items) {
        danmakuController.setItems(ChangeUtils.changeAll(items));
    }

    /**
     * Ends the load like the success path, but the error view appears only when no pages are
     * shown; otherwise the current pages stay.
     */
    @Override
    public void getAllPageDataError(ComicObjData comicObj, ChapterObjData chapterObj, Throwable e) {
        pageLoading = false;
        dismissLoadingDialog();
        if (this.readAdapter.getItemCount() == 0) {
            errorView.showErrorView();
        }
    }

    public void getAllPageCommentsOk(ComicObjData comicObj,
                                     ChapterObjData chapterObj,
                                     List<CommentObjData> data) {

    }

    public void getAllPageCommentsError(ComicObjData comicObj,
                                        ChapterObjData chapterObj,
                                        Throwable e) {

    }

    /**
     * Uses the same keys that initData reads back.
     */
    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        outState.putString("comic_id", comicId);
        outState.putInt("chapter_order", chapterOrder);
    }

    /**
     * Removes the pending comment load, clears task listeners and releases the page, comment and
     * detail presenters, nulling each so a getter would build a new one.
     */
    @Override
    public void uiDestroy() {
        handler.removeMessages(1);
        TaskManager.getInstance().clearResultListener();
        if (multiPagePresenter != null) {
            multiPagePresenter.onDestroy();
            multiPagePresenter = null;
        }
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        if (detailPresenter != null) {
            // The detail presenter is destroyed only when the previous activity is
            // ActivityComicChapterUiMax; otherwise it is stopped.
            if (ActivityStack.getInstance().getPreviousActivity() instanceof ActivityComicChapterUiMax) {
                detailPresenter.onDestroy();
            } else {
                detailPresenter.stop();
            }
            detailPresenter = null;
        }
    }

    protected void onUiReady() {

    }

    /**
     * The loading indicator is a view, and hiding it goes through its error-view method.
     */
    @Override
    protected void dismissLoadingDialog() {
        loadingView.hideErrorView();
    }

    /**
     * Showing the loading indicator also hides any error view so the two are never on screen
     * together.
     */
    @Override
    protected void showDefaultLoadingDialog(boolean isTransparent) {
        this.errorView.hideErrorView();
        this.loadingView.showErrorView();
    }

    // ================== 漫画章节相关 ===================

    public ChapterListPresenter getDetailPresenter() {
        // Each getter builds its presenter on first use; those taking comicId rely on initData
        // having set it.
        if (detailPresenter == null)
            detailPresenter = new ChapterListPresenter(this, comicId);
        return detailPresenter;
    }

    public ChapterPresenter getComicMultiPagePresenter() {
        if (multiPagePresenter == null) multiPagePresenter = new ChapterPresenter(this, comicId);
        return multiPagePresenter;
    }

    public ComicListPresenter getCollectDataPresenter() {
        if (collectPresenter == null) collectPresenter = new ComicListPresenter(this);
        return collectPresenter;
    }

    public CommentPresenterCache getCommentPresenter() {
        if (commentPresenter == null) commentPresenter = new CommentPresenterCache(this, comicId);
        return commentPresenter;
    }

    public PraisePresenter getPraisePresenter() {
        if (praisePresenter == null) praisePresenter = new PraisePresenter(this);
        return praisePresenter;
    }

    public ChapterPayPresenter getUserPayPresenter() {
        if (payPresenter == null) payPresenter = new ChapterPayPresenter(this);
        return payPresenter;
    }

    /**
     * Every detail reply, including those after a purchase or returning from login, binds the
     * comic, refreshes the collect icon and reloads the pages.
     */
    @Override
    public void setComicDetail(ComicObjData data) {
        this.comicObj = data;
        bindComicDetail(comicObj);
        refreshCollectIcon();
        // Uses the clearing load with the loading view, passing needReloadDetail as the reload
        // flag before resetting it.
        loadPages(chapterOrder, true, needReloadDetail);
        this.needReloadDetail = false;
    }

    /**
     * Shows the message and the error view, whose retry calls onErrorRetry.
     */
    @Override
    public void setComicDetailError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
        dismissLoadingDialog();
        errorView.showErrorView();
    }

    /**
     * Options 0 and 1 hide the option container and show the shadow; 2 shows the container and the
     * power fragment; 3 shows the container and selects the chapter icon.
     */
    public void showOption(int optionType) {
        final boolean showFragment = optionType == 2;
        final boolean showDetail = optionType == 3;
        final boolean photMode = optionType == 0 || optionType == 1;
        final boolean showAll = optionType == 0 || optionType == 1;
        // 类型 1 与类型 0 按同样方式显示
        if (optionType == 1) optionType = 0;
        // Visibility is set only when it differs, which avoids needless layout passes on repeat
        // calls.
        int visibility = photMode ? View.INVISIBLE : View.VISIBLE;
        if (optionContainer.getVisibility() != visibility) {
            optionContainer.setVisibility(visibility);
        }
        visibility = optionType == 1 ? View.VISIBLE : View.INVISIBLE;
        if (sendCommitFrame.getVisibility() != visibility)
            sendCommitFrame.setVisibility(visibility);
        visibility = showAll ? View.VISIBLE : View.INVISIBLE;
        if (shadowView.getVisibility() != visibility)
            shadowView.setVisibility(visibility);
        // Icon selection follows the chosen option, which is how onViewClick later knows the light
        // panel is open.
        chapterIcon.setSelected(showDetail);
        lightIcon.setSelected(showFragment);
        if (showDetail) showChapterOptions(true);
        else if (showFragment) showPowerFragment(true);
    }
}
