/*
 * Shows one large image with its uploader, tags, sizes, counts and a rotating strip of comments;
 * subclasses supply the images through loadPicture and extra data through loadExtraData.
 * loadPicture uses the visible loading view as a busy flag, binds the footer, downloads the detail
 * file and stores the URL on the image view so that a late callback for an earlier image is
 * ignored. Tags follow 500 ms later: a Handler message calls addLabels, which fetches or reuses
 * tags off the main thread and hands them to applyTags. setProgressVisible hides the controls and
 * pauses the comment queue while a dialog is open. initView must run before loadPicture, because
 * the view fields are assigned there.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browerimages.FunctionImageMainActivity;
import com.prisavia.haoduo.mvp.comment.AnimatedViewQueue;
import com.prisavia.haoduo.ui.popwindow.TipPopWindow;
import com.prisavia.haoduo.view.HighImageView;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import com.beltetec.network.api.TagApi;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.CbTipsData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;

import app.velrilor.comment.CommentListDialog;
import app.dialog.confirm.ConfirmDialogFragment;
import app.ui.dialog.TagLinkTipDialog;
import app.navigation.AppNavigator;
import app.intent.LinkHandler;
import app.intent.TextFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public abstract class BaseActivityBigImagesBrowser extends FunctionImageMainActivity {
  // 底部：用户名、头像、标签
  private TextView userNameView;
  private CoverHeadImageView avatarView;
  private TextView tagsView;
  private ImageView backButton;
  private ImageView moreButton;

  private View footerView;

  private View loadingView;
  private HighImageView bigImageView;

  /**
   * Holds the running tag subscription so that a new request, or teardown, can dispose it before a
   * stale result reaches applyTags.
   */
  private Disposable labelsDisposable;

  /**
   * Set just before a download starts and cleared only after the file has been set on the image
   * view; long press is refused while it is true.
   */
  private boolean isLoading = false;

  private DrawableTextView sizeView, originSizeView, commentCountView,
      collectCountView;
  private ViewGroup commentContainer;

  protected abstract void loadExtraData();

  private AnimatedViewQueue.AnimatedLayoutQueue<CbAnliComment> commentAdapter;

  // 当前图片
  private UiPicItemData currentData;
  /**
   * Returns whatever file the big image view currently holds; edit, wallpaper, game and
   * more-options actions all receive it.
   */
  @Override
  protected File getCachedImageFile() {
    return bigImageView.getCurFile();
  }

  protected void loadPicture(UiPicItemData data){
    if(data==null){
      return;
    }
    // beginLoading fails while the loading view is already visible, so a second image request made
    // during a running download is dropped, not queued.
    if (!beginLoading(false)) {
      return;
    }
    // The old image's danmaku presenter and comment queue are released before currentData changes,
    // so comments of the previous image do not carry over.
    if(this.currentData!=null){
      //不同图片
      releaseDpCommentPresenter();
    }
    currentData = data;
    if(data!=null){
      //打开弹幕
      if (isDanmukuOpen()) {
        // The presenter is looked up by the image's sort value, the same id later used to fetch
        // tags.
        getPicDpCommentPresenter(currentData.getSortValue()).refresh(false);
      }
    }

    bindData(data);

    isLoading = true;
    final String url = data.getDetailUrl();
    // The URL tag lets the async callback tell whether the view still expects this image.
    bigImageView.setTag(R.id.img_url_tag,url);
    getImageLoader().downloadFile(url, new LoadCallback<File>() {
      @Override
      public void onComplete(final File file) {
        //标记是否载入了当前图片
          if(bigImageView.getTag(R.id.img_url_tag).equals(url)) {
            try {
              long length = file.length();
              bigImageView.setImageURI(file);
              UiPicItemData item = getCurrentData();
              if (item != null) {
                // The file length in bytes divided by 1024 is stored as the loaded size in k, e.g.
                // 307200 bytes gives 300; showSizes then compares it with the size in
                // getPicSize.
                item.setUpdateTime(length / 1024L);
                showSizes(item);
              }
              // Reached only when setting the image did not throw, so after a failure isLoading
              // stays set and long press stays blocked.
              isLoading = false;
            } catch (Exception ex) {
              postMessageRes(R.string.tip_analysis_error);
            }
            // Runs on both the success and the exception path, so the loading view never stays up
            // after a matching callback.
            hideLoading();
            onImageLoaded(null);
          }
      }

      @Override
      public void onError(Throwable throwable, File defaultValue) {
        postMessageRes(R.string.tip_analysis_error);
        hideLoading();
      }
    });
    // 延迟加载标签
    handler.removeCallbacksAndMessages(null);
    tagsView.setSelected(false);
    tagsView.setText("");
    handler.sendEmptyMessageDelayed(100,500L);
  }
  /**
   * Message 100 reads getCurrentData when it is delivered, not when it was posted.
   */
  private Handler handler= new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if(msg.what==100){
           addLabels(getCurrentData());
      }
    }
  };



  // 显示图片大小
  private void showSizes(UiPicItemData item){
    // The larger of the loaded size and the listed size is shown on the original-download button
    // and the smaller on the normal one, e.g. loaded 300 and listed 512 gives "512k" and "300k";
    // loaded 600 and listed 512 gives "600k" and "512k".
    long oldSize = item.getUpdateTime();
    long newSize = item.getPicSize();
    if(oldSize<newSize){
        originSizeView.setText(newSize+"k");
      sizeView.setText(oldSize+ "k");
    }else{
        originSizeView.setText(oldSize+"k");
      sizeView.setText(newSize+"k");
    }

  }


  /**
   * Runs on the main thread and stores the tags on whatever image is current when the result
   * arrives, so a later addLabels can reuse them.
   */
  private void applyTags(List<TagSimpleData> tags) throws Exception {
    UiPicItemData data = getCurrentData();
    if(data!=null){
      data.setTags(tags);
    }
    tagsView.setSelected(false);
      // 显示标签
    if (!tags.isEmpty()) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
          if (i != 0) {
            s.append("、");
          }
          s.append(tags.get(i).getName());
        }
      tagsView.setText(s.toString());
      tagsView.setSelected(true);
    } else if (isLogin() && getOacgUserData() != null) {
      tagsView.setText(AppContext.getFormattedString(tagsView, R.string.tip_first_tag_is,
        getOacgUserData().getName()));
      tagsView.setSelected(true);
    } else {
      tagsView.setText(R.string.tip_no_tag);
    }
  }

  public void addLabels(UiPicItemData data) {
    if(data==null){
      return ;
    }
    // Disposing first keeps an older request from overwriting the tags of the image now shown.
    if (labelsDisposable != null && !labelsDisposable.isDisposed()) {
      labelsDisposable.dispose();
    }
    final String sortValue = data.getSortValue();
    List<TagSimpleData> tagSimpleDataList = data.getTags();
    // With no cached tags, TagApi is called on the io scheduler with type "image" and the sort
    // value; otherwise the cached list is simply re-emitted so both paths end in applyTags.
    if(tagSimpleDataList==null || tagSimpleDataList.isEmpty()){
        labelsDisposable = Observable.just(sortValue)
            .map(id -> TagApi.getTagsByLink("image", id))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::applyTags);
    }else{
      labelsDisposable = Observable.just(tagSimpleDataList)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::applyTags);
    }

  }


  // 设置需要载入图片时的加载框显示状态
  protected boolean beginLoading(boolean animate) {
    // The visible loading view doubles as the busy flag: true means this call claimed it, false
    // means a load is already running.
    if (loadingView.getVisibility() == View.VISIBLE) {
      return false;
    }
    loadingView.setVisibility(View.VISIBLE);
    return true;
  }


  private void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  @Override
  protected void setProgressVisible(boolean visible) {
    // The back button's visibility acts as the state check, so repeated calls in the same
    // direction return early and the comment queue is not stopped or started twice.
    if (visible) {
      if (backButton.getVisibility() == View.INVISIBLE) return;
      backButton.setVisibility(View.INVISIBLE);
      moreButton.setVisibility(View.INVISIBLE);
      footerView.setVisibility(View.INVISIBLE);
      commentContainer.setVisibility(View.INVISIBLE);
      commentAdapter.stop();
    } else {
      if (backButton.getVisibility() == View.VISIBLE) return;
      backButton.setVisibility(View.VISIBLE);
      moreButton.setVisibility(View.VISIBLE);
      footerView.setVisibility(View.VISIBLE);
      commentContainer.setVisibility(View.VISIBLE);
      commentAdapter.start();
    }
  }


  /************************************底部处理*************************************************/

  public void initComment() {
    // The queue rotates comments through three slots built from the given layout; when it runs
    // empty it calls reloadComments to fetch more.
    commentContainer = findViewById(R.id.comments_tags_container);
    (commentAdapter = new AnimatedViewQueue.AnimatedLayoutQueue<CbAnliComment>(
        commentContainer, 3, R.layout.item_comment_text_browser_big_image_activity) {

      private final LinkSpan.LinkClickListener<LinkText> clickListener = (view, linkData) -> LinkHandler.open(view.getContext(), linkData);

      @Override
      public void bindView(View view, CbAnliComment data) {

        TextView contentView = view.findViewById(R.id.tv_content);

        // The link movement is attached before the null check, so a reused slot stays clickable
        // even when it gets no data.
        ClickableSpanMovement.attach(contentView);

        if (data == null) return;

        CbUserData user = data.getUser();
        if (user != null) {
          SpannableStringBuilder builder = new SpannableStringBuilder();
          // The nickname becomes a clickable span carrying the user id, followed by the content
          // with its extra link data highlighted, both using clickListener to open links.
          builder.append(new LinkSpan(
            new LinkText("@_", user.getOacg_user_id(), user.getUser_nickname() + "："),
            clickListener).buildSpannableText());
          LinkTextUtils.appendHighlighted(builder, data.getContent(), data.getExtra(), clickListener);
          contentView.setText(builder);
        }
      }
    }).setEmptyCallback(this::reloadComments);
  }

  @Override
  public void resetCommentDatas(List<CbAnliComment> allDatas) {
    // Only the first configured tip is used, and only when its notice text is non-empty.
    List<CbTipsData> tipsDataList = ConfigCache.getInstance().getTips();
    if(tipsDataList!=null&&!tipsDataList.isEmpty()) {
      CbTipsData tipsData = tipsDataList.get(0);
      CbAnliComment cbAnliComment = null;
      //只添加通告
      if(tipsData!=null && !TextUtils.isEmpty(tipsData.getNotice_text())){
        cbAnliComment = new CbAnliComment();
        CbUserData userData = new CbUserData();
        userData.setIs_vip(false);
        userData.setUser_pic(tipsData.getIcon());
        cbAnliComment.setUser(userData);
        cbAnliComment.setContent(tipsData.getNotice_text());
      }
      if(cbAnliComment!=null){
        // The notice is inserted into the caller's list: with five comments it becomes the third
        // item; with three or fewer it is appended at the end.
        if(allDatas.size()>3){
          allDatas.add(2,cbAnliComment);
        }else{
          allDatas.add(cbAnliComment);
        }
      }
    }
    commentAdapter.replaceItems(allDatas);
  }

  @Override
  public void addCommentDatas(List<CbAnliComment> allDatas) {
    commentAdapter.appendItems(allDatas);
  }

  @Override
  public void loadingCommentError(Throwable e) {
  }

  private void reloadComments() {
    // Null before any presenter exists or after it is released, in which case an empty queue just
    // stays empty.
    if (dpCommentPresenter != null) {
      dpCommentPresenter.loadMore();
    }
  }


  @Override
  protected void releaseDpCommentPresenter() {
    // Clearing the queue here is what empties the comment strip when loadPicture switches images.
    super.releaseDpCommentPresenter();
    commentAdapter.clearAll();
  }

  /**
   * 显示评论弹出层
   *
   * @param c 点中的评论，为null时不显示
   */
  public void showComment(CbAnliComment c) {
    if (c == null) return;

    UiPicItemData item = getCurrentData();
    if (item == null) return;

    // Controls are hidden while the comment dialog is open; the dismiss listener brings them back.
    setProgressVisible(true);
    CommentListDialog
      .newInstance(getSupportFragmentManager(), c, item.getUser().getUserId(), true)
      .setDismissListener(this::restoreControlsOnCommentClosed);
  }

  private void restoreControlsOnCommentClosed() {
    setProgressVisible(false);
  }

  /*****************************************点击事件*******************************************************/


  private boolean onImageLongClick(View view) {
    UiPicItemData data = getCurrentData();
    // Long press does nothing without a current image or while its download is still running.
    if(data==null||isLoading){
      return false;
    }
    AppNavigator.openSingleImage(activity, data.getDetailUrl());
    return true;
  }


  /**
   * The picker is closed before the link tip dialog opens for the chosen tags.
   */
  private void onTagsPicked(DialogFragment dialog,List<TagSimpleData> tagSimpleDataList) {
    dialog.dismiss();
    TagLinkTipDialog.newInstance(getSupportFragmentManager(), tagSimpleDataList);
  }

  protected void onAddTagClick(UiPicItemData data) {
    //标签点击
    if (data != null) {
      EventTracker.onEvent(activity,"event127","点击大图页-添加标签");
      setProgressVisible(true);
      // This tag picker is the CommentListDialog from app.ui.dialog, not the imported one used by
      // showComment; it receives the image's current tags.
      app.ui.dialog.CommentListDialog tagDialog = app.ui.dialog.CommentListDialog.newInstance
          (getSupportFragmentManager(), "image", data.getSortValue(), data.getTags());
      tagDialog.setSelectListener((dialog,tagSimpleDataList)-> onTagsPicked(dialog,tagSimpleDataList));
      tagDialog.setDismissListener(() -> restoreControlsOnDismiss());
    }
  }

  private void restoreControlsOnDismiss() {
    setProgressVisible(false);
  }

  @Override
  public void onViewClick(View v, int vId) {
    // Every action gets getCurrentData, which is null until loadPicture has accepted an image, so
    // each handler must cope with null.
    if (vId == R.id.back_button_id) {
      onBackPressed();
    } else if (vId == R.id.img_edit_pic_id) {
      onEditPic(getCurrentData(),getCachedImageFile());
    } else if (vId == R.id.img_set_wallar_paper_id) {
      onSetWallerPage(getCurrentData(), getCachedImageFile());
    } else if (vId == R.id.img_collect_id) {
      onCollect(getCurrentData());
    } else if (vId == R.id.img_comment_id) {
      onComment(getCurrentData());
    } else if (vId == R.id.img_download_id) {
      onDownload(getCurrentData());
    } else if (vId == R.id.img_download_origin_id) {
      onDownloadOrigin(getCurrentData());
    } else if (vId == R.id.img_add_tag_id) {
      onAddTagClick(getCurrentData());
    } else if (vId == R.id.txt_more_topics_id) {
      onMoreTopics(getCurrentData());
    } else if (vId == R.id.img_comment_game_id) {
      onGame(getCurrentData(),getCachedImageFile());
    } else if (vId == R.id.img_avatar_id) {
      UiPicItemData data = getCurrentData();
      // Unlike the footer binding, this path checks for a missing image before reading its user.
      if (data == null) return;
      EventTracker.onEvent(activity, "event43", "点击图片展示页-他人头像（右上）");
      AppNavigator.openUserCenterIfValid(activity, data.getUser().getUserId());
    } else if (vId == R.id.img_bar_more_id) {
      onMoreOption(getCurrentData(),getCachedImageFile());
    }
  }


  /**********************************************初始化****************************************************/
  @Override
  public void initView(View parentView) {
    // bindViews and initComment must run here before any load, since bindData, showSizes and
    // setProgressVisible use these fields without null checks.
    ThemeUtils.applyTheme(activity, findViewById(R.id.comment_add_button_id));

    bindViews();
    loadingView = findViewById(R.id.image_loading_view);
    loadingView.setVisibility(View.GONE);
    // 大图
    bigImageView = findViewById(R.id.high_image_view);

    bigImageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_CROP);

    backButton = findViewById(R.id.back_button_id);
    moreButton = findViewById(R.id.img_bar_more_id);
    footerView = findViewById(R.id.footer_layout);
    initComment();

    tagsView = findViewById(R.id.txt_image_page_classification_tag);
    tagsView.setSelected(true);
  }

  @Override
  public void initViewListener(View parentView) {
    findViewById(R.id.back_button_id).setOnClickListener(this);
    findViewById(R.id.img_bar_more_id).setOnClickListener(this);
    findViewById(R.id.img_avatar_id).setOnClickListener(this);
    findViewById(R.id.img_edit_pic_id).setOnClickListener(this);
    findViewById(R.id.img_set_wallar_paper_id).setOnClickListener(this);
    findViewById(R.id.img_collect_id).setOnClickListener(this);
    findViewById(R.id.img_comment_id).setOnClickListener(this);
    findViewById(R.id.img_comment_game_id).setOnClickListener(this);
    findViewById(R.id.img_download_origin_id).setOnClickListener(this);
    findViewById(R.id.img_download_id).setOnClickListener(this);
    findViewById(R.id.img_bar_tool_id).setOnClickListener(this);
    findViewById(R.id.img_bar_option_id).setOnClickListener(this);
    findViewById(R.id.img_add_tag_id).setOnClickListener(this);
    findViewById(R.id.txt_more_topics_id).setOnClickListener(this);
    bigImageView.setOnLongClickListener(view -> onImageLongClick(view));
  }

  @Override
  protected void updateThemeColor() {

  }

  // 绑定数据到底部
  private void bindData(UiPicItemData item) {
    // The footer reads item.getUser() directly, so every item passed to loadPicture needs a user.
    if (item == null) return;
    //头像
    avatarView.setTag(R.id.tag_first, item.getUser().getUserId());
    getImageLoader().loadThumbnailFull(item.getUser().getAvatarUrl(), avatarView);
    avatarView.setCover(item.getUser().isCover());
    // 用户名称
    userNameView.setText(item.getUser().getNickname());

    // 评论数
    String commentCount = TextFormatter.formatCountOr(
        item.getCommentCount(), getString(R.string.tip_bar_0_text_not_present));

    commentCountView.setText(commentCount);

    // 收藏数
    String collectCount = TextFormatter.formatCountOr(
        item.getCollect()+item.getPicNum(), getString(R.string.tip_bar_collect_not_present));
    collectCountView.setText(collectCount);

    //大小
      originSizeView.setText(item.getPicSize()+"k");
  }


  protected void onImageLoaded(Paging paging) {
  }

  private void showGuideTips() {
    // 是否提示过长按图片
    if (!AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_LONG_CLICK", false)) {
      AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_LONG_CLICK", true);
      //显示提示
      ConfirmDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.tip_long_click),
          null, getString(R.string.btn_i_know_it), new ConfirmDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
              dialog.dismiss();
            }

            @Override
            public void onCancel(DialogFragment dialog) {
              dialog.dismiss();
            }
          });
    }

    if (!AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_GAME_TIPS2", false)) {
      AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_GAME_TIPS2", true);
      // The game-button popup is posted 500 ms later on the image view, not shown straight away.
      bigImageView.postDelayed(() -> {
        // 游戏按钮提示
        showNewTipPopup();
      }, 500L);
    }

  }

  private void showNewTipPopup() {
    // The popup is placed top-right, 65 dp from the right edge, at the game button's top plus a
    // quarter of its height, e.g. top 800 and height 120 give 830.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      View target = findViewById(R.id.img_comment_game_id);
      int[] loc = new int[2];
      target.getLocationOnScreen(loc);
      int width = DimenUtils.dpToPx(activity, 65.0F);
      TipPopWindow popWindow = new TipPopWindow(activity);
      popWindow.setMessage("咦，这是什么新玩法？");
      popWindow.showAtLocation(getContentView(), Gravity.TOP | Gravity.RIGHT, width,
          loc[1] + target.getHeight() / 4);
    }
  }



  protected UiPicItemData getCurrentData() {
    return currentData;
  }

  // 更新收藏数
  protected void updateCollectCount(int offset) {
    UiPicItemData data = getCurrentData();
    if (data == null) return;

    data.setCollect(data.getCollect()+offset);
    collectCountView.setText(TextFormatter.formatCountOr(
        data.getCollect()+data.getPicNum(), getString(R.string.tip_bar_collect_not_present)));
  }

  @Override
  public void doBusiness() {
    super.doBusiness();
    // 刷新签到信息
    ScoreHolder.getInstance().refreshIfEmpty();

    showGuideTips();
    //加载列表
    loadExtraData();
  }

  @Override
  protected void initWindow() {
    super.initWindow();
  }


  @Override
  public int getLayoutRes() {
    return R.layout.activity_big_image_for_browser;
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The comment queue is paused while the screen is stopped and restarted in onResume.
    commentAdapter.stop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    commentAdapter.start();
  }

  @Override
  public void collectPicOk(String id) {
    super.collectPicOk(id);
    updateCollectCount(1);
  }

  @Override
  public void uiDestroy() {
    super.uiDestroy();
    // The queue, pending tag message and tag subscription are all cleared so that no late callback
    // writes into destroyed views.
    if (commentAdapter != null) {
      commentAdapter.clearAll();
      commentAdapter = null;
    }
    handler.removeCallbacksAndMessages(null);
    if (labelsDisposable != null && !labelsDisposable.isDisposed()) {
      labelsDisposable.dispose();
    }
  }

  /**
   * The count and size labels are the action buttons themselves, e.g. the collect button shows the
   * collect count and the two download buttons show the sizes.
   */
  private void bindViews() {
    this.userNameView = findViewById(R.id.txt_user_name_id);
    this.avatarView = findViewById(R.id.img_avatar_id);
    this.collectCountView = findViewById(R.id.img_collect_id);
    this.commentCountView = findViewById(R.id.img_comment_id);
    this.originSizeView = findViewById(R.id.img_download_origin_id);
    this.sizeView = findViewById(R.id.img_download_id);
  }
}
