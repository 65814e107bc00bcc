/*
 * Detail screen for one comic: a header of stacked cover layers, the comic's info, a horizontal
 * chapter strip, the newest comments and a paged row of recommendations. The comic id comes from
 * saved state or the launching intent; doBusiness and every later switch of comic (front-layer
 * change, recommendation tap, activity result) go through loadComic, which sets comicId and asks
 * the cached detail presenter for that comic. Results come back through the view callbacks:
 * setComicDetail stores the data, binds the views, sizes the chapter strip, refreshes comments and
 * starts an async collect-status query. comicId is the shared key that every presenter lookup, the
 * chapter source and the collect checks read, so it must be set before those calls run.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.hd.ui.view.DataErrorView;
import com.beltetec.hd.ui.view.DataLoadingView;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterNumAdapter;
import com.beltetec.hddm.comic.adapter.PageCommentAdapter;
import com.beltetec.hddm.comic.adapter.RecommendPagerAdapter;
import com.beltetec.hddm.comic.dialog.ChapterDownloadDialogFragment;
import com.beltetec.hddm.comic.dialog.ChapterSelectMaxDialog;
import com.beltetec.hddm.comic.dialog.ComicShareDialog;
import com.beltetec.hddm.comic.ui.popup.BarragePopup;
import com.beltetec.hddm.comic.ui.base.BaseRxMainActivity;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.util.StatsUtils;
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
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Serves as the view for the collect, detail and comment presenters, each of which is constructed
 * with this activity and calls back into the overridden view methods below.
 */
public class ActivityComicChapterUiMax extends BaseRxMainActivity
  implements CollectStatusView,ComicDetailView,CommentView{

  /**
   * Created lazily by getCollectPresenter; unlike the other two presenters it is not cleared in
   * uiDestroy.
   */
  private CollectPresenter<CollectStatusView> collectPresenter;
  /**
   * Created lazily; getDetailPresenter(String) pulls one ChapterListPresenter per comic id out of
   * it, and destroyAll in onActivityResult drops all of them at once.
   */
  private ComicDetailPresenterCache detailPresenter;
  /**
   * Created lazily; getCommentPresenter(String) returns the per-comic CommentPresenter from this
   * group.
   */
  private CommentGroupPresenter commentPresenter;
  /**
   * Holds the latest collect-status subscription so a new query or uiDestroy can dispose it before
   * it updates the views.
   */
  private Disposable collectStatusDisposable;


  /**
   * Current comic id, replaced by loadComic on every switch and written to the saved state bundle.
   */
  private String comicId = "";

  @Override
  public int getLayoutRes() {
    return R.layout.comic_activity_chapter;
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    // The saved id takes priority because loadComic may have moved the screen to a different comic
    // than the intent named.
    if (savedInstanceState != null) {
      comicId = savedInstanceState.getString("comic_id");
    } else {
      comicId = getIntent().getStringExtra("comic_id");
    }
    // A null or empty id returns false without calling super.
    if (TextUtils.isEmpty(comicId)){
      return false;
    }
    return super.initData(savedInstanceState);
  }

  @Override
  public void initView(View view) {
    titleName = (TextView) findViewById(R.id.tv_title_name);
    //下载,收藏,分享
    TextView tvDownloadTitle = (TextView) findViewById(R.id.tv_comic_download_title);
    addTitle = (TextView) findViewById(R.id.tv_comic_add_title);
    shareTitle = (TextView) findViewById(R.id.tv_comic_share_title);
    addTitle.setOnClickListener(this);
    shareTitle.setOnClickListener(this);
    errorView = (DataErrorView) findViewById(R.id.error_view);
    errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
      @Override
      public void onItemClick(AbstractErrorView abstractErrorView, int errorId, View view) {
        // Only errorId -1 triggers a retry, which reloads the current comic together with its
        // chapters.
        if(errorId == -1){
          loadComic(comicId,true);
        }
      }
    });
    loadingView = (DataLoadingView) findViewById(R.id.loading_view);

    AnimationUtils.loadAnimation(activity, R.anim.comment_add_click_bottom);
    initHeader();
    initChapterList();
    initComment();
    initRecommend();
    // Starts with a fraction of 0 so the title bar text stays invisible until the header is
    // scrolled.
    setAlpha(0f);
  }

  @Override
  public void initViewListener(View view) {
    //返回
    findViewById(R.id.iv_back).setOnClickListener(this);
    frontLayout.setOnFrontViewChangeListener(new ParentScrollFrameLayout.OnFrontViewChangeListener() {
      @Override
      public void onFrontViewChanged(ChildFrameLayout childFrameLayout, int i) {
        // The new front layer's first child carries its comic id under R.id.data_tag; if it is
        // null or empty, loadComic returns without loading anything.
        String id = (String) childFrameLayout.getChildAt(0).getTag(R.id.data_tag);
        ActivityComicChapterUiMax.this.onFrontViewChanged(childFrameLayout,id);
      }

      @Override
      public void onScrolled(float v) {

      }
    });
  }

  //头部图层容器
  private ParentScrollFrameLayout frontLayout;
  /**
   * Each caption view is hidden when it sits inside the layer that is now in front and shown
   * otherwise; the comic is then reloaded without its chapter list (loadChapters false).
   */
  private void onFrontViewChanged(ChildFrameLayout childFrameLayout, String id) {
    if (childFrameLayout.indexOfChild(tvLeft) > -1) {
      tvLeft.setVisibility(View.GONE);
    } else {
      tvLeft.setVisibility(View.VISIBLE);
    }
    if (childFrameLayout.indexOfChild(tvRight) > -1) {
      tvRight.setVisibility(View.GONE);
    } else {
      tvRight.setVisibility(View.VISIBLE);
    }
    if (childFrameLayout.indexOfChild(tvFront) > -1) {
      tvFront.setVisibility(View.GONE);
    } else {
      tvFront.setVisibility(View.VISIBLE);
    }
    loadComic(id,false);
  }

  private ChapterNumAdapter chapterNumAdapter;
  private HeaderScrollView headerScroll;
  TextView tvRight;
  private DataErrorView errorView;
  private DataLoadingView loadingView;
  TextView titleName;
  private TextView addTitle;
  private TextView shareTitle;
  ImageView ivAddIcon;
  TextView comicName;
  TextView comicAuthor;
  TextView comicReadNum;
  TextView labels;
  TextView introPage;
  ImageView descIcon;
  TextView tvLeft;
  TextView tvFront;
  //所有章节
  RecyclerView allChapter;
  TextView haveOn;
  TextView lastTime;
  //评论
  RecyclerView commentList;
  TextView tvBgComment;
  PageCommentAdapter commentAdapter;
  private BarragePopup commentPopup;
  //猜你喜欢
  TextView change;
  ViewPager viewPager;
  RecommendPagerAdapter recommentAdapter;

  //简介可以打开
  private boolean descOpen = false;
  //当前显示数据
  private ComicObjData comicData;



  /**
   * An empty id is ignored. comicId must be updated before the presenter lookup, because the
   * chapter source, comment refresh and collect checks all read the field later. The scroll is
   * reset so the new comic is shown from the top.
   */
  private void loadComic(String cId,boolean loadChapters){
    if(TextUtils.isEmpty(cId)){
      return;
    }
    showDefaultLoadingDialog(false);
    this.comicId = cId;
    ChapterListPresenter pre = getDetailPresenter(cId);
    pre.loadComicDetail(loadChapters);
    headerScroll.scrollTo(0,0);
  }



  private void initHeader() {
    //对Header做监听
    headerScroll = (HeaderScrollView) findViewById(R.id.hsv_scroll);
    TextView title = (TextView) findViewById(R.id.tv_title_name);
    headerScroll.setOnScrollerListener(new HeaderScrollView.HeaderScrollListener() {
      private float lastSlid = 0f;

      @Override
      public void onScroll(int l, int t, int oldl, int oldt, int maxRoll) {
        // Turns the vertical offset into a fraction of maxRoll, clamped to 0..1: t=150 with
        // maxRoll=300 gives 0.5, and t=450 gives 1.0. setAlpha runs only when the fraction
        // changes.
        float current = t * 1f / maxRoll;
        if (current > 1.0f) {
          current = 1.0f;
        }
        if (current < 0) {
          current = 0;
        }
        if (lastSlid != current) {
          lastSlid = current;
          setAlpha(current);
        }
      }
    });
    //前面的层
    frontLayout = (ParentScrollFrameLayout) findViewById(R.id.psfl_leo);
    int round = DimenUtils.dp2px(activity, 80f);
    frontLayout.setRound(round);
    frontLayout.setScale(0.7f);
    frontLayout.setOnTouchListener(null);
    ImageView ivFront = (ImageView) findViewById(R.id.iv_front);
    ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
    ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
    ImageView ivAlone = (ImageView) findViewById(R.id.iv_alone);
    tvLeft = (TextView) findViewById(R.id.tv_left);
    tvRight = (TextView) findViewById(R.id.tv_right);
    tvFront = (TextView) findViewById(R.id.tv_front);
    //漫画信息
    ivAddIcon = (ImageView) findViewById(R.id.iv_comic_add);
    comicName = (TextView) findViewById(R.id.tv_comic_name);
    comicAuthor = (TextView) findViewById(R.id.tv_comic_author);
    comicReadNum = (TextView) findViewById(R.id.tv_comic_read_num);
    labels = (TextView) findViewById(R.id.tv_comic_lables);
    TextView tvComicType = (TextView) findViewById(R.id.tv_comic_type);
    introPage = (TextView) findViewById(R.id.tv_comic_desc);
    descIcon = (ImageView) findViewById(R.id.iv_change_desc);
    //下载
    ivAddIcon.setOnClickListener(this);
    descIcon.setOnClickListener(this);
    findViewById(R.id.iv_comic_download).setOnClickListener(this);
    findViewById(R.id.tv_comic_download_title).setOnClickListener(this);
  }

  private void initChapterList() {
    //所有章节
    haveOn = (TextView) findViewById(R.id.tv_comic_on);
    lastTime = (TextView) findViewById(R.id.tv_comic_update_time);
    allChapter = (RecyclerView) findViewById(R.id.rv_all_chapters);
    // Nested scrolling is turned off, so the horizontal strip does not pass vertical drags on to
    // the enclosing header scroll view.
    allChapter.setNestedScrollingEnabled(false);
    allChapter.setLayoutManager(new LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false));
    chapterNumAdapter = new ChapterNumAdapter(this, 0);
    chapterNumAdapter.setClickListener((view, seq, data, position) -> onChapterClick(view, seq, data, position));
    // The adapter receives only a count and asks for each chapter by seq; getChapterOrLoad(seq,
    // true) may start a load and return null, in which case dataRequestOk later redraws the strip.
    // isRead is false until comicData arrives.
    chapterNumAdapter.setChapterSource(new ChapterNumAdapter.ChapterSource() {
      @Override
      public ChapterObjData getChapter(int seq) {
        ComicDetailPresenterCache d = getDetailPresenter();
        return d.getComicDetailPresenter(comicId).getChapterOrLoad(seq,true);
      }

      @Override
      public boolean isRead(int seq) {
        return ActivityComicChapterUiMax.this.comicData != null
                && seq == ActivityComicChapterUiMax.this.comicData.getLastReadChapterSeq();
      }
    });
    int padding = DimenUtils.dp2px(activity, 10f);
    // Adds 10dp of spacing on the right of each chapter cell.
    allChapter.addItemDecoration(new SpacingDecoration(new Rect(0, 0,
            padding, 0)));
    allChapter.setAdapter(chapterNumAdapter);

    findViewById(R.id.tv_all_chapters).setOnClickListener(this);
  }

  //点击章节列表进入某一章
  private void onChapterClick(View view, Integer seq, ChapterObjData data, int position) {
    startIntoPage(seq,data);
  }

  /**
   * position is treated as a chapter seq for the presenter lookup. When no chapter object is
   * passed, a lookup that is still loading yields null and the user sees the loading message
   * instead of navigating.
   */
  public void startIntoPage(int position,ChapterObjData chapterObjData){
    if(chapterObjData==null){
      chapterObjData = getDetailPresenter(comicId).getChapterOrLoad(position,true);
    }
    if(chapterObjData!=null){
      Navigator.openChapter(activity,
              chapterObjData.getComicid(),chapterObjData.getOrder(),true);

    }else{
      showMessageRes(R.string.data_loading);
    }
  }

  public CommentGroupPresenter getCommentPresenter(){
    if(commentPresenter==null){
      commentPresenter = new CommentGroupPresenter(this);
    }
    return commentPresenter;

  }
  public ComicDetailPresenterCache getDetailPresenter(){
    if(detailPresenter==null){
      detailPresenter = new ComicDetailPresenterCache(this);
    }
    return detailPresenter;
  }

  public CollectPresenter<CollectStatusView> getCollectPresenter(){
    if(collectPresenter==null){
      collectPresenter = new CollectPresenter<>(this);
    }
    return collectPresenter;
  }


  /**
   * Both the success and the error path ignore their argument and redraw the icon from the
   * presenter's synchronous isCollected state.
   */
  private void onCollectResult(Boolean isCollected) throws Exception {
    setCollectResult();
  }

  private void onCollectError(Throwable throwable) throws Exception {
    setCollectResult();
  }

  /**
   * Does nothing until setComicDetail has stored data. The labels view shows the formatted
   * bookshelf count, and setCollectResult runs last so the collect icon matches the comic just
   * bound.
   */
  private void bindComicData() {
    ComicObjData comicData = this.comicData;
    if (comicData == null) {
      return;
    }
    comicName.setText(comicData.getName());
    titleName.setText(comicData.getName());
    comicAuthor.setText(comicData.getAuthor());
    String readNumStr = ComicFormatter.formatLargeNumber(comicData.getWatchs());
    comicReadNum.setText(readNumStr);
    String collectionStr = ComicFormatter.formatLargeNumber(comicData.getBookshelfs());
    labels.setText(collectionStr);
    CharSequence descSpannable = ComicFormatter.buildStyledText(activity,
            "简介：", R.color.black, 14,
            comicData.getIntro(),
            R.color.c_999999, 13);
    introPage.setText(descSpannable);
    CharSequence onState = ComicFormatter.getFinishedText(activity,comicData);
    haveOn.setText(onState);
    // The update time is appended to the localized "last update" label.
    String lastTimeStr = getString(R.string.last_update_time)
            + ComicFormatter.formatDate(comicData.getUpdated());
    lastTime.setText(lastTimeStr);
    setCollectResult();
  }

  //设置收藏结果
  public void setCollectResult() {
    // Reads the presenter's cached state for the current comicId; there is no network call here.
    if (isCollected()) {
      ivAddIcon.setImageResource(R.drawable.comic_add_book_ok);
      addTitle.setBackgroundResource(R.drawable.page_add);
    } else {
      ivAddIcon.setImageResource(R.drawable.comic_add_book_no);
      addTitle.setBackgroundResource(R.drawable.page_unadd);
    }
  }
  //触发is收藏状态
  public boolean isCollected() {
    return getCollectPresenter().isCollected(comicId);
  }

  public void isCollectedAsync(){
    // Any earlier query is disposed first, so a slow answer for a previous comic cannot overwrite
    // the icon; results are observed on the main thread because they touch views.
    if (collectStatusDisposable != null) {
      collectStatusDisposable.dispose();
    }
    collectStatusDisposable = getCollectPresenter().loadCollectStatus(comicId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              onCollectResult(result);
            }, error -> {
              onCollectError(error);
            });

  }

  private void updateCommentEmptyState() {
    // Swaps the list for the placeholder text when the adapter holds no comments. It is called
    // after every comment update, including load errors.
    if (commentAdapter.getItemCount() == 0) {
      tvBgComment.setVisibility(View.VISIBLE);
      commentList.setVisibility(View.GONE);
      tvBgComment.setText(R.string.no_comment_add_one_info);
    } else {
      tvBgComment.setVisibility(View.GONE);
      commentList.setVisibility(View.VISIBLE);
    }
  }

  private void initComment() {
    //最新的5条评论
    commentList = (RecyclerView) findViewById(R.id.rv_comment_list);
    commentList.setNestedScrollingEnabled(false);
    commentList.setLayoutManager(new LinearLayoutManager(this));
    TextView title = (TextView) findViewById(R.id.tv_comic_comment_title);
    TextView tvWriteComment = (TextView) findViewById(R.id.tv_write_comment);
    tvBgComment = (TextView) findViewById(R.id.tv_bg_comment);
    // 最多显示5个
    commentAdapter = new PageCommentAdapter(activity, getComicImageLoader(), 5);
    commentList.setAdapter(commentAdapter);

    //more


    findViewById(R.id.tv_comic_comment_more).setOnClickListener(this);
    findViewById(R.id.iv_more_comment).setOnClickListener(this);
    findViewById(R.id.rl_write_comment).setOnClickListener(this);


  }

  //添加评论
  private void showCommentPopup() {
    // The popup is built once and reused; its send listener routes content through sendComment.
    if (commentPopup == null) {
      commentPopup = new BarragePopup(activity);
      commentPopup.setOnSendListener(new BarragePopup.OnSendListener() {

        @Override
        public void onSend(PopupWindow popupWindow, String content) {
          // 提交评论
          sendComment(content);
        }

      });
    }
    commentPopup.showAtBottom(getContentView());
  }

  private void sendComment(String content) {
    // Posting requires login and targets the current comic's CommentPresenter; the outcome arrives
    // in commitCommentOk or commitCommentError.
    if (assertLogin()) {

      getCommentPresenter(comicId).commitComment(content, true);
    }
  }

  /**
   * 初始化猜你喜欢
   */
  private void initRecommend() {
    //换书
    change = (TextView) findViewById(R.id.tv_change_recommend);
    //猜你喜欢的
    LinearLayout llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
    //viewPager与比例
    viewPager = (ViewPager) findViewById(R.id.vp_recommends);
    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
    // Width is split into three items after 10dp of margin, with height = item × 1.39. For
    // example, a 1080px screen at density 3 gives (1080 − 30) / 3 = 350, so the height is 486.
    int width = getWindowManager().getDefaultDisplay().getWidth();
    int itemWidth = (width - DimenUtils.dp2px(activity, 10)) / 3;
    params.width = width;
    params.height = (int) (itemWidth * 1.39f);
    recommentAdapter = new RecommendPagerAdapter(activity, getComicImageLoader());
    recommentAdapter.setListener(new RecommendPagerAdapter.RecommendClickListener() {
      //推荐书籍点击
      @Override
      public void onItemClick(View itemView, ComicObjData itemData) {
        // A tapped recommendation is loaded into this same screen with its chapters, rather than
        // opening a new activity.
        loadComic(itemData.getId(),true);
      }

    });
    viewPager.setAdapter(recommentAdapter);
    change.setOnClickListener(this);
  }

  @Override
  public void onViewClick(View v, int viewId) {
    //返回
    if (viewId == R.id.iv_back) {
        this.onBackPressed();
    //收藏
    } else if (viewId == R.id.iv_comic_add || viewId == R.id.tv_comic_add_title) {
      // The stats event is logged even if the login check then stops the action. Collect or delete
      // is chosen from the synchronous state; collectBookOk and deleteBookOk rebind the views.
      StatsUtils.logEvent(activity,"event78", "点击漫画详情页-收藏（右上）");
      if(!assertLogin()){
        return;
      }
      if (isCollected()) {
        getCollectPresenter().deleteComic(comicId);
      } else {
        getCollectPresenter().collectComic(comicId);
      }
    //分享
    } else if (viewId == R.id.tv_comic_share_title){
      StatsUtils.logEvent(activity,"event79", "点击漫画详情页-分享（右上）");
      shareComic();
    //下载
    } else if (viewId == R.id.iv_comic_download || viewId == R.id.tv_comic_download_title) {
      showDownloadDialog();
    //简介
    } else if (viewId == R.id.iv_change_desc) {
      toggleDesc();
    } else if (viewId == R.id.tv_all_chapters) {
      showChapterDialog();
    } else if (viewId == R.id.tv_comic_comment_more || viewId == R.id.iv_more_comment) {
      Navigator.openComments(activity, comicId, null, false);
    } else if (viewId == R.id.rl_write_comment) {
      if(!assertLogin()){
        return;
      }
      showCommentPopup();
    } else if (viewId == R.id.tv_change_recommend) {
      // Advances one page and wraps around: with 3 pages, current item 2 gives (2 + 1) % 3 = 0.
      // With one page or none, nothing happens.
      if (recommentAdapter.getCount() > 1) {
        int currItem = (viewPager.getCurrentItem() + 1) % recommentAdapter.getCount();
        viewPager.setCurrentItem(currItem, true);
      }
    }
  }

  private void showChapterDialog(){
    // The dialog needs the loaded comic, so the button does nothing before setComicDetail.
    if (comicData == null) {
      return;
    }
    ChapterSelectMaxDialog.showChapterDialog(getSupportFragmentManager(), comicData, new ChapterSelectMaxDialog.OnChapterSelectListener() {
      @Override
      public void onChapterSelected(DialogFragment dialog, View itemView, int position, ChapterObjData itemData) {
          dialog.dismiss();
          startIntoPage(position, itemData);
      }
    });
  }

  private void showDownloadDialog() {
      ChapterDownloadDialogFragment.newInstance(getSupportFragmentManager(), comicData,true);
  }

  private void shareComic(){
    if(comicData!=null){
      // Sharing uses the chapter with seq 1 from the presenter cache; if it is not loaded yet, the
      // tap silently does nothing.
      ChapterObjData chapterObjData = getDetailPresenter(comicId).getChapter(1);
      if(chapterObjData==null){
        return;
      }
      ComicShareDialog.create(getSupportFragmentManager(), comicData, chapterObjData.getId());
    }

  }

  private void toggleDesc() {
    // Alternates between 2 and 10 visible lines; descOpen starts false, so the first tap expands.
    if (descOpen) {
      introPage.setMaxLines(2);
      descIcon.setImageResource(R.drawable.ic_desc_expand);
      descOpen = false;
    } else {
      introPage.setMaxLines(10);
      descIcon.setImageResource(R.drawable.ic_desc_expand_up);
      descOpen = true;
    }
  }


  @Override
  protected View getTitleBarView() {
    return findViewById(R.id.ll_bg_title);
  }

  @Override
  public void doBusiness() {
    // The first load requests the chapter list too.
    loadComic(comicId,true);
  }

  @Override
  public void uiDestroy() {
    // Stops the strip's scroll, tears down the comment and detail presenters, disposes the status
    // query and clears the adapter's listeners. The two presenters are nulled, so the lazy getters
    // would build fresh ones if called afterwards.
    if(allChapter!=null){
      allChapter.stopScroll();
    }
    if(commentPresenter !=null){
      commentPresenter.onDestroy();
    }

    if(detailPresenter !=null){
      detailPresenter.stopAll();
    }
    if (collectStatusDisposable != null) {
      collectStatusDisposable.dispose();
    }
    chapterNumAdapter.clearListeners();
    commentPresenter = null;
    detailPresenter = null;
  }

  @Override
  protected void dismissLoadingDialog() {
    // The loading view reuses the error-view API: hideErrorView hides the spinner.
    loadingView.hideErrorView();
  }


  @Override
  protected void showDefaultLoadingDialog(boolean isFinish) {
    // Hides the error view before showing the loading view, so a retry never shows both; isFinish
    // is ignored.
    errorView.hideErrorView();
    loadingView.showErrorView();
  }

  @Override
  public void refreshCollectStatus(String comicId) {

  }

  @Override
  public void collectBookOk(ComicObjData comicObjData) {
    // Rebinding also reruns setCollectResult, so the icon reflects the new collect state.
    bindComicData();
  }

  @Override
  public void collectBookError(Throwable throwable) {
    showMessage(ComicFormatter.getErrorMessage(throwable));
  }

  @Override
  public void deleteBookOk(String id) {
    bindComicData();
  }

  @Override
  public void deleteBookError(Throwable throwable) {
    showMessage(ComicFormatter.getErrorMessage(throwable));
  }

  @Override
  public void dataRequestError(Throwable throwable) {

  }

  @Override
  public void praiseCommentError(Throwable throwable) {

  }

  public void jubaoCommentError(Throwable throwable) {

  }

  @Override
  public void commitCommentError(Throwable throwable) {
    showMessageRes(R.string.send_comment_fail);
  }

  @Override
  public void praiseCommentOk(CbCommentPraiseResult cbCommentPraiseResult) {

  }

  public void jubaoCommentOk(boolean b) {

  }

  @Override
  public void commitCommentOk(CommentObjData commentData) {
    showMessageRes(R.string.send_comment_ok);
    // The new comment is placed at the top of the list before the empty-state check, so the
    // placeholder disappears on the first comment.
    commentAdapter.addItemAtFirst(commentData,false);
    commentAdapter.notifyDataSetChanged();
    updateCommentEmptyState();
    //加载评论完成后，新评论显示到列表的顶部，然后隐藏弹开的评论窗口
    if (commentPopup != null) {
      commentPopup.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 1101 drops every cached detail presenter and redraws the strip, so chapters are
    // fetched again through the chapter source. Code 1107 with a comic_id extra loads that comic.
    // Anything else is passed to the QQ share result handler.
    if(resultCode == 1101){
      getDetailPresenter().destroyAll();
      chapterNumAdapter.notifyDataSetChanged();
    }else if(resultCode == 1107 && data!=null ){
      String comicId = data.getStringExtra("comic_id");
      if(comicId!=null){
        loadComic(comicId,true);
      }
    }else {
      QQHelper.onShareResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The strip is redrawn on each resume so the read marker can follow a chapter read on another
    // screen; info and comments refresh only once the detail has loaded.
    chapterNumAdapter.notifyDataSetChanged();
    if(comicData!=null){
      bindComicData();
      getCommentPresenter(comicId).refresh(false);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Restored by initData when the activity is recreated.
    outState.putString("comic_id",comicId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void addDatas(List<CommentObjData> list) {
    // addAll appends to the comments already shown, while resetDatas replaces them through
    // setData.
    commentAdapter.addAll(list,true);
    updateCommentEmptyState();
  }

  @Override
  public void resetDatas(List<CommentObjData> list) {
    commentAdapter.setData(list,true);
    updateCommentEmptyState();
  }

  @Override
  public void loadingDatasError(Throwable throwable) {
    updateCommentEmptyState();
  }

  @Override
  public void resetAllDatas(List<ChapterObjData> list) {
    // Only hides the loading view; the chapters themselves are drawn on demand through the
    // adapter's chapter source.
    this.dismissLoadingDialog();
  }

  public void addChapterDatas(List<ChapterObjData> list) {

  }

  public void resetChapterDatas(List<ChapterObjData> list) {
    this.dismissLoadingDialog();
  }

  @Override
  public void loadingAllDatasError(Throwable throwable) {
    errorView.showErrorView();
  }

  public void loadingChapterDatasError(Throwable throwable) {
    showMessage(ComicFormatter.getErrorMessage(throwable));
  }

  public CommentPresenter getCommentPresenter(String comicId) {
    return getCommentPresenter().getCommentGroup(comicId);
  }

  public ChapterListPresenter getDetailPresenter(String comicId){
    return getDetailPresenter().getComicDetailPresenter(comicId);
  }

  @Override
  public void dataRequestOk(ChapterObjData chapter) {
    // Every chapter that finishes loading triggers a full redraw of the strip.
    chapterNumAdapter.notifyDataSetChanged();
  }


  @Override
  public void payStatusChange() {

  }



  public void setAlpha(float slid) {
    // View alpha needs API 11 or later; on older devices only the visibility toggle applies, so
    // the title there is simply hidden at 0 and shown at any other value.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
      titleName.setAlpha(slid);
    }
    if(slid==0){
      titleName.setVisibility(View.INVISIBLE);
    }else{
      titleName.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void setComicDetail(ComicObjData comicObjData) {
    this.comicData = comicObjData;
    bindComicData();
    int count = comicObjData.getNumberOfChapter();
    chapterNumAdapter.setCount(count,true);
    //更新评论+
    getCommentPresenter(comicId).refresh(false);
    //异步查看收藏状态
    isCollectedAsync();
  }

  @Override
  public void setComicDetailError(Throwable throwable) {
    // Shows the error message, hides the loading view and shows the error view, whose retry item
    // (id -1) reloads the comic.
    showMessage(ComicFormatter.getErrorMessage(throwable));
    dismissLoadingDialog();
    errorView.showErrorView();
  }
}
