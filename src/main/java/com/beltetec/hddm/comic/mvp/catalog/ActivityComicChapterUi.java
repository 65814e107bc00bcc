/*
 * Runs a comic's detail screen: the header info, a horizontal chapter strip, a short comment list,
 * a pager of recommended comics, and buttons to collect, share, comment or open chapters. Each
 * load goes through loadComic, which stores comicId and asks the per-comic chapter presenter for
 * the details. setComicDetail then saves comicData, fills the header, and starts the chapter load,
 * the comment refresh and an async collect-status check. Results come back through the view
 * callbacks (resetAllDatas, resetDatas, addDatas and the others). Presenters are created lazily
 * and looked up by comicId, so every click and callback acts on whichever comic was loaded last.
 * uiDestroy stops and releases them.
 */
package com.beltetec.hddm.comic.mvp.catalog;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.hd.ui.view.DataErrorView;
import com.beltetec.hd.ui.view.DataLoadingView;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterAdapter;
import com.beltetec.hddm.comic.adapter.PageCommentAdapter;
import com.beltetec.hddm.comic.adapter.RecommendPagerAdapter;
import com.beltetec.hddm.comic.dialog.ChapterSelectDialog;
import com.beltetec.hddm.comic.dialog.ComicShareDialog;
import com.beltetec.hddm.comic.ui.popup.BarragePopup;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hddm.comic.view.ChildFrameLayout;
import com.beltetec.lib.view.HeaderScrollView;
import com.beltetec.hddm.comic.view.ParentScrollFrameLayout;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.library.ui.view.AbstractErrorView;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.CommentObjData;

import app.data.detail.ChapterListPresenter;
import app.data.detail.CommentGroupPresenter;
import app.data.detail.CommentPresenter;
import app.data.detail.CommentView;
import app.data.detail.ComicDetailPresenterCache;
import app.data.detail.ComicDetailView;
import app.collect.ui.CollectPresenter;
import app.collect.ui.CollectStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements three view interfaces, so comment, detail/chapter and collect presenters all report
 * back to this one activity.
 */
public class ActivityComicChapterUi extends BaseComicActivity implements CommentView, ComicDetailView,
        CollectStatusView {

    /**
     * Fades in as the header scrolls up, through setAlpha, and receives the comic name in
     * refreshComicInfo.
     */
    TextView titleName; // 漫画标题

    private DataErrorView errorView;
    private DataLoadingView loadingView;

    private TextView addTitle;
    private TextView shareTitle;

    ImageView addIcon; // 收藏按钮
    ImageView descToggle;

    TextView comicName; // 漫画名称
    TextView comicAuthor; // 作者
    TextView comicReadNum; // 阅读
    TextView comicLabels; // 标签
    TextView comicDesc; // 内容

    /**
     * These three labels sit in the swipeable header cards; onFrontViewChanged hides whichever of
     * them is inside the current front card and shows the others.
     */
    TextView leftView;
    TextView rightView;
    TextView frontView;
    private ParentScrollFrameLayout scrollLayout;

    private ChapterAdapter chapterAdapter;
    RecyclerView chapterList;

    TextView comicStatus; // 状态
    TextView updateTime; // 最后更新时间


    RecyclerView commentList;
    TextView commentEmpty; // 没有评论

    PageCommentAdapter commentAdapter;
    private BarragePopup commentPopup; // 写评论

    TextView changeRecommend;
    ViewPager recommendPager;
    RecommendPagerAdapter recommendAdapter;

    // 异步加载的数据
    private CommentGroupPresenter commentPresenter;
    /**
     * Created on first use by getDetailPresenter(); it hands out one ChapterListPresenter per
     * comic id, and uiDestroy stops it and sets it back to null.
     */
    private ComicDetailPresenterCache detailPresenter;

    // 当前的漫画
    private String comicId = "";
    /**
     * Stays null until the first setComicDetail, so the info refresh, chapter dialog, share and
     * last-read check all return early or give false before then.
     */
    private ComicObjData comicData;
    private CollectPresenter<CollectStatusView> collectPresenter;
    /**
     * Holds at most one pending collect-status query; isCollectedAsync disposes the old one before
     * it starts a new one, so a stale result cannot arrive after a newer one.
     */
    private Disposable collectStatusDisposable;

    private HeaderScrollView headerScroll;

    // 加载一部漫画
    private void loadComic(String comicId, boolean show) {
        // An empty id is ignored without showing the loading view, so the screen keeps what it
        // last showed.
        if (TextUtils.isEmpty(comicId)) {
            return;
        }
        // 显示loading
        showDefaultLoadingDialog(false);
        // The id is set before the request so that callbacks and later clicks resolve their
        // presenters against the new comic.
        this.comicId = comicId;
        // 加载数据
        getDetailPresenter(comicId).loadComicDetail(false);
        // Scrolls the header back to the top so a newly loaded comic starts fully expanded, with
        // the title alpha driven back toward 0 by the scroll listener.
        headerScroll.scrollTo(0, 0);
    }

    //切换简介
    private boolean descExpanded = false;
    private void toggleDesc() {
        // Switches the intro between 2 and 10 visible lines and flips the arrow icon to match;
        // descExpanded stays the single source of which state is showing.
        if (descExpanded) {
            comicDesc.setMaxLines(2);
            descToggle.setImageResource(R.drawable.ic_desc_expand);
            descExpanded = false;
        } else {
            comicDesc.setMaxLines(10);
            descToggle.setImageResource(R.drawable.ic_desc_expand_up);
            descExpanded = true;
        }
    }

    // 发送评论
    private void sendComment(String content) {
        // Nothing is sent unless assertLogin passes; success or failure returns through
        // commitCommentOk or commitCommentError.
        if (assertLogin()) {
            getCommentPresenter(comicId).commitComment(content, true);
        }
    }

    /**
     * 推荐漫画
     */
    private void initRecommend() {
        changeRecommend = (TextView) findViewById(R.id.tv_change_recommend);
        LinearLayout ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
        recommendPager = (ViewPager) findViewById(R.id.vp_recommends);
        ViewGroup.LayoutParams param = recommendPager.getLayoutParams();
        int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
        // Each recommendation cell is a third of the screen width less 10dp, and the pager height
        // is that width times 1.39. For example, a 1080px screen with 10dp = 30px gives (1080 -
        // 30) / 3 = 350, so the height is (int) 486.5 = 486.
        int width = (widthPixels - DimenUtils.dp2px(activity, 10f)) / 3;
        // The pager spans the full screen width; the params object is changed in place before the
        // adapter is attached.
        param.width = widthPixels;
        param.height = (int) (width * 1.39f);

        recommendAdapter = new RecommendPagerAdapter(activity, getComicImageLoader());
        recommendAdapter.setListener(new RecommendPagerAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(View view, ComicObjData data) {
                // A tap on a recommendation reloads this same screen with the chosen comic instead
                // of opening a new one.
                loadComic(data.getId(), true);
            }
        });

        recommendPager.setAdapter(recommendAdapter);
        // The button is handled in onViewClick, where it moves the pager to the next page.
        changeRecommend.setOnClickListener(this);
    }

    /**
     * 漫画头部简介
     */
    private void initHeader() {
        headerScroll = (HeaderScrollView) findViewById(R.id.hsv_scroll);
        TextView title = (TextView) findViewById(R.id.tv_title_name);
        headerScroll.setOnScrollerListener(new HeaderScrollView.HeaderScrollListener() {
            private float lastScroll = 0;

            @Override
            public void onScroll(int l, int t, int oldl, int oldt, int range) {
                // Maps scroll offset to title opacity: with range 400, t = 100 gives 0.25 and t =
                // 600 gives 1.5, which is clamped to 1. Negative overscroll is clamped to 0.
                float alpha = t * 1f / range;
                if (alpha > 1) {
                    alpha = 1;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                // setAlpha runs only when the value actually changes, which avoids redundant view
                // updates on every scroll event.
                if (lastScroll != alpha) {
                    lastScroll = alpha;
                    setAlpha(alpha);
                }
            }
        });
        scrollLayout = (ParentScrollFrameLayout) findViewById(R.id.psfl_leo);
        // The card stack gets an 80dp corner value and a 0.7 scale for its back cards.
        int round = DimenUtils.dp2px(activity, 80f);
        scrollLayout.setRound(round);
        scrollLayout.setScale(0.7f);

        // 去掉滚动
        scrollLayout.setOnTouchListener(null);

        ImageView frontIcon = (ImageView) findViewById(R.id.iv_front);
        ImageView leftIcon = (ImageView) findViewById(R.id.iv_left);
        ImageView rightIcon = (ImageView) findViewById(R.id.iv_right);
        ImageView nullIcon = (ImageView) findViewById(R.id.iv_alone);

        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        frontView = (TextView) findViewById(R.id.tv_front);

        addIcon = (ImageView) findViewById(R.id.iv_comic_add);
        comicName = (TextView) findViewById(R.id.tv_comic_name);

        comicAuthor = (TextView) findViewById(R.id.tv_comic_author);
        comicReadNum = (TextView) findViewById(R.id.tv_comic_read_num);
        comicLabels = (TextView) findViewById(R.id.tv_comic_lables);
        TextView comicType = (TextView) findViewById(R.id.tv_comic_type);
        comicDesc = (TextView) findViewById(R.id.tv_comic_desc);
        descToggle = (ImageView) findViewById(R.id.iv_change_desc);

        addIcon.setOnClickListener(this);
        descToggle.setOnClickListener(this);
        findViewById(R.id.iv_comic_download).setOnClickListener(this);
    }


    /**
     * 漫画 目录
     */
    private void initChapters() {
        comicStatus = (TextView) findViewById(R.id.tv_comic_on);
        updateTime = (TextView) findViewById(R.id.tv_comic_update_time);
        chapterList = (RecyclerView) findViewById(R.id.rv_all_chapters);
        LinearLayoutManager manager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        chapterList.setLayoutManager(manager);

        chapterAdapter = new ChapterAdapter(this, null);
        chapterAdapter.setItemClickListener((view, data, position) -> onChapterItemClick(view, data, position));
        // The adapter asks isLastRead for each chapter id, so the highlighted chapter depends on
        // comicData being loaded.
        chapterAdapter.setSelectionChecker(chapterId -> isLastRead(chapterId));
        int size = DimenUtils.dp2px(activity, 10f);
        // Adds 10dp of space only on the right of each chapter item, which separates items in the
        // horizontal strip.
        SpacingDecoration divider = new SpacingDecoration(new Rect(0, 0, size, 0));
        chapterList.addItemDecoration(divider);
        chapterList.setAdapter(chapterAdapter);

        findViewById(R.id.tv_all_chapters).setOnClickListener(this);
    }

    private void onErrorRetry(AbstractErrorView view, int statusCode, View layout) {
        // Only status code -1 triggers a reload of the current comic; other codes leave the error
        // view as it is.
        if (statusCode == -1) {
            loadComic(comicId, true);
        }
    }

    private void onChapterItemClick(View view, ChapterObjData chapter, int position) {
        // Opens the reader by comic id and chapter order, not by chapter id.
        Navigator.openChapter(activity, chapter.getComicid(), chapter.getOrder(), true);
    }

    private boolean isLastRead(String chapterId) {
        // Returns false when either the id or comicData is null, so nothing is highlighted before
        // the details arrive.
        if (chapterId != null && comicData != null &&
                chapterId.equals(comicData.getLastReadChapterId())) {
            return true;
        }
        return false;
    }

    /**
     * The dialog is dismissed before navigation so it does not remain over this screen on return.
     */
    private void onChapterSelected(DialogFragment dialog, View view, ChapterObjData data) {
        dialog.dismiss();
        Navigator.openChapter(activity, data.getComicid(), data.getOrder(), true);
    }

    /**
     * 显示漫画数据
     */
    private void refreshComicInfo() {
        if (comicData == null) {
            return;
        }
        comicName.setText(comicData.getName());
        titleName.setText(comicData.getName());

        comicAuthor.setText(comicData.getAuthor());
        // Both counts go through formatLargeNumber; the labels view is filled with the bookshelf
        // count, not with tags.
        comicReadNum.setText(ComicFormatter.formatLargeNumber(comicData.getWatchs()));
        comicLabels.setText(ComicFormatter.formatLargeNumber(comicData.getBookshelfs()));
        // 设置格式化
        comicDesc.setText(ComicFormatter.buildStyledText(activity, "简介：", R.color.black, 14, comicData.getIntro(), R.color.c_999999, 13));

        comicStatus.setText(ComicFormatter.getFinishedText(activity, comicData));
        updateTime.setText(getString(R.string.last_update_time) + ComicFormatter.formatDate(comicData.getUpdated()));

        // Re-reads the collect state synchronously, so the collect and delete callbacks can reuse
        // this method to update the button.
        setCollectResult();
    }

    /**
     * 刷新 是否评论为空.
     */
    private void refreshCommentEmpty() {
        // Shows either the empty hint or the list, never both; it is called after every change to
        // the comment adapter's contents.
        if (commentAdapter.getItemCount() == 0) {
            commentEmpty.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
            commentEmpty.setText(R.string.no_comment_add_one_info);
        } else {
            commentEmpty.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        }
    }

    // 翻页结束
    private void onFrontViewChanged(ChildFrameLayout layout, String comicId) {
        // A label that belongs to the current front card is hidden, and the labels outside it are
        // shown.
        if (layout.indexOfChild(leftView) > -1) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
        }
        if (layout.indexOfChild(rightView) > -1) {
            rightView.setVisibility(View.GONE);
        } else {
            rightView.setVisibility(View.VISIBLE);
        }
        if (layout.indexOfChild(frontView) > -1) {
            frontView.setVisibility(View.GONE);
        } else {
            frontView.setVisibility(View.VISIBLE);
        }
        // Loads the comic whose id was tagged on the new front card, replacing all sections of the
        // screen.
        loadComic(comicId, false);
    }

    /**
     * 显示所有的章节
     */
    private void showChapterList() {
        // The dialog needs the full comic object, so it cannot open before details have loaded.
        if (comicData == null) {
            return;
        }
        ChapterSelectDialog.showChapterDialog(getSupportFragmentManager(), comicData, (dialog, v, chapter) ->
                onChapterSelected(dialog, v, chapter));
    }

    /**
     * 显示写评论的弹窗
     */
    private void showCommentInput() {
        // The popup is built once and reused; commitCommentOk dismisses it after a successful
        // send.
        if (commentPopup == null) {
            commentPopup = new BarragePopup(activity);
            commentPopup.setOnSendListener(new BarragePopup.OnSendListener() {
                @Override
                public void onSend(PopupWindow popupWindow, String value) {
                    sendComment(value);
                }
            });
        }
        commentPopup.showAtBottom(getContentView());
    }


    private void onDownloadClick() {
        showMessage("下载");
    }

    /**
     * 分享漫画接口.
     */
    private void shareComic() {
        if (comicData == null) {
            return;
        }

        // Sharing needs the id of the chapter the presenter returns for 1; if chapters have not
        // loaded and it returns null, nothing happens.
        ChapterObjData chapterObjData = getDetailPresenter(comicId).getChapter(1);
        if (chapterObjData == null) {
            return;
        }
        ComicShareDialog.create(getSupportFragmentManager(), comicData, chapterObjData.getId());
    }

    // 初始化评论列表
    private void initComment() {
        commentList = (RecyclerView) findViewById(R.id.rv_comment_list);
        // Turns off the list's own nested scrolling so the outer header scroll view drives all
        // scrolling.
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        TextView commentTitle = (TextView) findViewById(R.id.tv_comic_comment_title); // 标题
        TextView writeComment = (TextView) findViewById(R.id.tv_write_comment);
        commentEmpty = (TextView) findViewById(R.id.tv_bg_comment);
        // 评论列表适配器
        commentAdapter = new PageCommentAdapter(activity, getComicImageLoader(), 5);
        commentList.setAdapter(commentAdapter);

        findViewById(R.id.tv_comic_comment_more).setOnClickListener(this); // 更多评论
        findViewById(R.id.iv_more_comment).setOnClickListener(this);

        // 添加评论的按钮点击事件
        findViewById(R.id.rl_write_comment).setOnClickListener(this);
    }

    public void addChapterDatas(List<ChapterObjData> datas) {
        // Appends a further page of chapters to the strip.
        chapterAdapter.addAll(datas, true);
    }

    @Override
    public void addDatas(List<CommentObjData> datas) {
        // Appends a page of comments and then re-checks the empty state.
        commentAdapter.addAll(datas, true);
        refreshCommentEmpty();
    }


    @Override
    public void collectBookError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void collectBookOk(ComicObjData data) {
        // Re-running the info refresh updates the collect icon through setCollectResult; if
        // comicData is null it does nothing.
        refreshComicInfo();
    }

    @Override
    public void commitCommentError(Throwable e) {
        showMessageRes(R.string.send_comment_fail);
    }

    @Override
    public void commitCommentOk(CommentObjData data) {
        // 显示发送成功
        showMessageRes(R.string.send_comment_ok);
        // The new comment goes to the top of the list, followed by a full rebind of the adapter.
        commentAdapter.addItemAtFirst(data, false);
        commentAdapter.notifyDataSetChanged();

        refreshCommentEmpty();
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
    }

    @Override
    public void deleteBookError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void deleteBookOk(String id) {
        refreshComicInfo();
    }

    @Override
    public void doBusiness() {
        // The first load uses the id that initData read from saved state or from the intent.
        loadComic(comicId, true);
    }

    public CollectPresenter<CollectStatusView> getCollectPresenter() {
        // Created on first use; it is not released in uiDestroy.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter<>(this);
        }
        return collectPresenter;
    }

    public CommentGroupPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            commentPresenter = new CommentGroupPresenter(this);
        }
        return commentPresenter;
    }

    public ComicDetailPresenterCache getDetailPresenter() {
        if (detailPresenter == null) {
            detailPresenter = new ComicDetailPresenterCache(this);
        }
        return detailPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_chapter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // A restored state takes priority over the launching intent, and both use the "comic_id"
        // key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            comicId = savedInstanceState.getString("comic_id");
        } else {
            comicId = getIntent().getStringExtra("comic_id");
        }
        if (TextUtils.isEmpty(comicId)) {
            // Without an id, this returns false before reaching the base class.
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        // 标题
        titleName = (TextView) findViewById(R.id.tv_title_name);
        TextView downloadTitle = (TextView) findViewById(R.id.tv_comic_download_title);
        addTitle = (TextView) findViewById(R.id.tv_comic_add_title);
        shareTitle = (TextView) findViewById(R.id.tv_comic_share_title);

        addTitle.setOnClickListener(this);
        shareTitle.setOnClickListener(this);

        errorView = (DataErrorView) findViewById(R.id.error_view);
        errorView.setOnItemClickListener((v, code, l) -> onErrorRetry(v, code, l));
        loadingView = (DataLoadingView) findViewById(R.id.loading_view);


        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.comment_add_click_bottom);

        initHeader();// 头部内容
        initChapters(); // 加载目录列表
        initComment(); // 漫画的评论
        initRecommend(); // 推荐
        // Starts with the title hidden, matching a header scrolled to the top.
        setAlpha(0);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        scrollLayout.setOnFrontViewChangeListener(new ParentScrollFrameLayout.OnFrontViewChangeListener() {
            @Override
            public void onScrolled(float distance) {
            }

            @Override
            public void onFrontViewChanged(ChildFrameLayout layout, int position) {
                // The front card's first child carries the comic id as a String tag under
                // R.id.data_tag; a missing tag gives null, and loadComic then ignores it.
                View view = layout.getChildAt(0);
                String key = (String) view.getTag(R.id.data_tag);
                ActivityComicChapterUi.this.onFrontViewChanged(layout, key);
            }
        });
    }

    public boolean isCollected() {
        // A synchronous check of the presenter's current state, used for both the button state and
        // the collect/delete decision.
        return getCollectPresenter().isCollected(comicId);
    }

    public void isCollectedAsync() {
        if (collectStatusDisposable != null) {
            collectStatusDisposable.dispose();
        }
        // Results are delivered on the main thread because the callbacks touch views. Success and
        // error both just redraw the button from isCollected, and the emitted flag is not used.
        collectStatusDisposable = getCollectPresenter()
                .loadCollectStatus(comicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean flag) throws Exception {
                        setCollectResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        setCollectResult();
                    }
                });
    }

    @Override
    public void loadingAllDatasError(Throwable e) {
        // A failed detail load replaces the loading view with the error view, whose retry goes
        // through onErrorRetry.
        dismissLoadingDialog();
        errorView.showErrorView();
    }

    public void loadingChapterDatasError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void loadingDatasError(Throwable e) {
        // A failed comment load still updates the empty hint, based on whatever the adapter
        // already holds.
        refreshCommentEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1107 with a comic id reloads that comic here; results with neither handled
        // code are passed to QQHelper as a share result.
        if (resultCode == 1101) {
            if (requestCode == 8
                    && data != null) {
                boolean isCommentOk = data.getBooleanExtra("login_state", false);
            }
        } else if (resultCode == 1107 && data != null) {
            String comicId = data.getStringExtra("comic_id");
            // 刷新漫画数据
            if (comicId != null) {
                loadComic(comicId, true);
            }
        } else {
            // QQ 结束
            QQHelper.onShareResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 显示评论.
        if (comicData != null) {
            refreshComicInfo();
            getCommentPresenter(comicId).refresh(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding re-runs the last-read selection checker, so the highlight follows the current
        // comicData.
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current id, which changes after swipes or recommendation taps, so a recreated
        // activity reopens the same comic.
        outState.putString("comic_id", comicId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_comic_add || id == R.id.tv_comic_add_title) {
            // 收藏
            if (assertLogin()) {
                // 设置收藏
                if (isCollected()) {
                    getCollectPresenter().deleteComic(comicId);
                } else {
                    getCollectPresenter().collectComic(comicId);
                }
            }
        } else if (id == R.id.tv_comic_share_title) {
            // 分享
            shareComic();
        } else if (id == R.id.iv_comic_download) {
            // 下载
            onDownloadClick();
        } else if (id == R.id.iv_change_desc) {
            // 简介展开
            toggleDesc();
        } else if (id == R.id.tv_all_chapters) {
            // 实现章节的展开
            showChapterList();
        } else if (id == R.id.tv_comic_comment_more || id == R.id.iv_more_comment) {
            // 更多评论的按钮
            Navigator.openComments(activity, comicId, null, false);
        } else if (id == R.id.rl_write_comment) {
            if (assertLogin()) {
                showCommentInput();
            }
        } else if (id == R.id.tv_change_recommend) {
            // Advances one page and wraps around: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
            // With one page or none, nothing happens.
            if (recommendAdapter.getCount() > 1) {
                int cur = recommendPager.getCurrentItem();
                cur = (cur + 1) % recommendAdapter.getCount();
                recommendPager.setCurrentItem(cur, true);
            }
        }
    }

    @Override
    protected View getTitleBarView() {
        return findViewById(R.id.ll_bg_title);
    }

    @Override
    public void resetAllDatas(List<ChapterObjData> datas) {
        // Replaces the chapter strip and scrolls it to the adapter's selected position, then hides
        // the loading view, which ends the load started in loadComic.
        chapterAdapter.setData(datas, true);
        chapterList.scrollToPosition(chapterAdapter.getSelectedPosition());

        dismissLoadingDialog();
    }

    public void resetChapterDatas(List<ChapterObjData> datas) {
        // Same as resetAllDatas: replaces the chapters, scrolls to the selection, and hides
        // loading.
        chapterAdapter.setData(datas, true);
        chapterList.scrollToPosition(chapterAdapter.getSelectedPosition());
        dismissLoadingDialog();
    }

    @Override
    public void resetDatas(List<CommentObjData> datas) {
        // Replaces the comment list with a fresh first page and updates the empty state.
        commentAdapter.setData(datas, true);
        refreshCommentEmpty();
    }

    public void setAlpha(float alpha) {
        // View.setAlpha exists only above API 10; on older devices the title is simply shown or
        // hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            titleName.setAlpha(alpha);
        }
        // At exactly 0 the title is made invisible, and any positive alpha shows it.
        if (alpha == 0) {
            titleName.setVisibility(View.INVISIBLE);
        } else {
            titleName.setVisibility(View.VISIBLE);
        }
    }

    public void setCollectResult() {
        // The icon and the title background always switch together, so the two collect controls
        // never disagree.
        if (isCollected()) {
            addIcon.setImageResource(R.drawable.comic_add_book_ok);
            addTitle.setBackgroundResource(R.drawable.page_add);
        } else {
            addIcon.setImageResource(R.drawable.comic_add_book_no);
            addTitle.setBackgroundResource(R.drawable.page_unadd);
        }
    }

    @Override
    public void setComicDetail(ComicObjData data) {
        // Order matters here: comicData must be set before refreshComicInfo and before chapter
        // loading, because the refresh and the last-read checker both read it.
        this.comicData = data;
        // 刷新缓存的页面
        refreshComicInfo();
        // 加载漫画的目录
        getDetailPresenter(comicId).loadChapters(false);
        // 加载评论
        getCommentPresenter(comicId).refresh(false);
        // 刷新收藏状态.
        isCollectedAsync();
    }

    @Override
    public void setComicDetailError(Throwable e) {
        // Shows the error message and swaps the loading view for the error view, from which the
        // user can retry.
        showMessage(ComicFormatter.getErrorMessage(e));
        dismissLoadingDialog();
        errorView.showErrorView();
    }

    @Override
    public void uiDestroy() {
        if (chapterList != null) {
            chapterList.stopScroll();
        }
        // Presenters are stopped and set to null; a later getter call would create new ones.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        if (detailPresenter != null) {
            detailPresenter.stopAll();
            detailPresenter = null;
        }

        chapterAdapter.clearListeners();
        // Disposes any pending collect-status query so its callback cannot touch views after
        // teardown.
        if (collectStatusDisposable != null) {
            collectStatusDisposable.dispose();
            collectStatusDisposable = null;
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        // Uses the inline loading view instead of the base class's dialog.
        loadingView.hideErrorView();
    }

    @Override
    protected void showDefaultLoadingDialog(boolean flag) {
        // The flag is ignored; any error view is hidden first so the two views are not shown
        // together.
        errorView.hideErrorView();
        loadingView.showErrorView();
    }

    public CommentPresenter getCommentPresenter(String comicId) {
        // Returns the comment presenter for one comic from the group, so each comic id keeps its
        // own comment state.
        return getCommentPresenter().getCommentGroup(comicId);
    }

    public ChapterListPresenter getDetailPresenter(String comicId) {
        // Returns the chapter/detail presenter for one comic from the cache, keyed by id.
        return getDetailPresenter().getComicDetailPresenter(comicId);
    }

    /**
     * These callbacks take no action on this screen.
     */
    @Override
    public void dataRequestError(Throwable e) {
    }

    @Override
    public void dataRequestOk(ChapterObjData data) {

    }

    public void jubaoCommentError(Throwable e) {
    }

    public void jubaoCommentOk(boolean flag) {
    }

    @Override
    public void payStatusChange() {
    }

    @Override
    public void praiseCommentError(Throwable e) {
    }

    @Override
    public void praiseCommentOk(CbCommentPraiseResult data) {
    }

    @Override
    public void refreshCollectStatus(String comicId) {

    }
}
