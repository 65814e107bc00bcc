/*
 * A comment screen for one comic, with an optional chapter, whose ids come from saved state or the
 * launching intent. initData returns false when the comic id is empty. A CommentPresenter, built
 * lazily with those ids, loads pages that resetDatas and addDatas put into the list, while
 * doBusiness starts an automatic refresh. An input box limited to ten lines posts the trimmed text
 * once login is confirmed. A successful post clears the box and inserts the new comment at the
 * top. A login result delivered to onActivityResult retries the send.
 */
package com.beltetec.hddm.comic.mvp.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.CommentAdapter;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.StatsUtils;
import com.beltetec.hddm.comic.ui.base.BaseLoadingActivity;
import com.beltetec.lib.net.NetworkMonitor;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.CommentObjData;

import app.cache.CacheManager;
import app.data.detail.CommentPresenter;
import app.data.detail.CommentView;

import java.util.List;

/**
 * 评论页面
 */

public class ActivityComments extends BaseLoadingActivity implements CommentView{

  private CommentPresenter commentPresenter;
  private CommentAdapter commentAdapter;
  private EditText commentEdit;
  private TextView commitView;

  private String comicId = null;
  private String chapterId = null;

  @Override
  public int getLayoutRes() {
    return R.layout.comic_activity_comic_comment;
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    if(savedInstanceState!=null){
      comicId=savedInstanceState.getString("comic_id");
      chapterId=savedInstanceState.getString("chapter_id");
    }else{
      Intent intent=getIntent();
      comicId=intent.getStringExtra("comic_id");
      chapterId=intent.getStringExtra("chapter_id");
    }
    // Returns false for a null or empty comic id; the other ids may be null.
    return !TextUtils.isEmpty(comicId);
  }

  @Override
  public void initView(View rootView) {
    super.initView(rootView);
    // Uses the cached comic's name as the title, falling back to a fixed label when the comic is
    // not in the cache.
    ComicObjData comic = CacheManager.getInstance().getCachedComic(comicId);
    ((TextView) findViewById(R.id.tv_title_name)).setText(comic == null?"评论":comic.getName());
    commentEdit= (EditText) findViewById(R.id.et_comment);
    commitView= (TextView) findViewById(R.id.tv_commit);
    recycleView.setLayoutManager(new LinearLayoutManager(activity));
    commentAdapter=new CommentAdapter(activity,getComicImageLoader());
    commentAdapter.setCommentListener(new CommentAdapter.CommentActionListener() {
      @Override
      public void onPraiseChanged(CommentObjData data, boolean praise) {
        // A praise is sent only while the network is connected; otherwise only the disconnected
        // message is shown.
        if (NetworkMonitor.getInstance().isConnected()) {
          getCommentPresenter().praiseComment(data.getCommentId(), praise);
        }else{
          showMessageRes(R.string.network_disconnected);
        }
      }

      @Override
      public void onReport(CommentObjData data) {
        if (NetworkMonitor.getInstance().isConnected()) {
          // A report only shows a confirmation toast while connected; the presenter is not called.
          showMessage("已举报");
        }else{
          showMessageRes(R.string.network_disconnected);
        }

      }
    });
    recycleView.setAdapter(commentAdapter);

  }

  @Override
  public void initViewListener(View rootView) {
    super.initViewListener(rootView);
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.tv_commit).setOnClickListener(this);
    commentEdit.addTextChangedListener(new TextWatcher() {
      // Holds the last text that fit within ten lines, used to undo an edit that goes over the
      // limit.
      private String lastText="";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int lineCount = commentEdit.getLineCount();
        // Pasting text that wraps to 12 lines restores lastText and moves the cursor to its end;
        // that setText fires this method again with ten or fewer lines, storing lastText once
        // more.
        if (lineCount > 10) {
          commentEdit.setText(lastText);
          commentEdit.setSelection(lastText.length());
        } else if (lineCount <= 10) {
          lastText = s!=null?s.toString():"";
        }

        // The send label is dimmed while the box is empty; lastText is not trimmed, so spaces
        // alone still show it at full white.
        if(lastText.isEmpty()){
          commitView.setTextColor(ContextCompat.getColor(activity, R.color.white50));
        }else{
          commitView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }

      }

    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves both ids so initData can restore them after the activity is recreated.
    outState.putString("comic_id",comicId);
    outState.putString("chapter_id",chapterId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewClick(View v, int viewId) {
    if (viewId == R.id.iv_back) {
      onBackPressed();
    }else if (viewId == R.id.tv_commit) {
      StatsUtils.logEvent(this,"send_comment","发送评论");
      sendComment();
    }

  }

  private void sendComment() {

    // Sends only when assertLogin returns true.
    if (assertLogin()) {
      // Trimming means input of only spaces has length 0 and shows the empty-comment message
      // instead of posting.
      String content = commentEdit.getText().toString().trim();
      if(content.length()>0) {
        getCommentPresenter().commitComment(content, true);
      }else{
        showMessageRes(R.string.comment_empty);
      }
    }
  }

  @Override
  public void doBusiness() {
    refreshLayout.autoRefresh();
  }

  /**
   * 刷新数据
   */
  @Override
  public void refresh() {
    getCommentPresenter().refresh(true);
  }

  /**
   * 加载更多数据
   */
  @Override
  public void loadMore() {
    getCommentPresenter().loadMore();
  }

  @Override
  public void uiDestroy() {
    super.uiDestroy();
    if(commentPresenter!=null){
      commentPresenter.onDestroy();
      commentPresenter=null;
    }
  }

  public CommentPresenter getCommentPresenter(){
    if(commentPresenter==null){
      // The presenter keeps the ids it is built with, so initData must have run before the first
      // call.
      commentPresenter=new CommentPresenter(this,comicId,chapterId);
    }
    return commentPresenter;
  }

  @Override
  public void commitCommentOk(CommentObjData comment) {
    // Clearing the box fires the text watcher, which resets lastText to "" and dims the send
    // label.
    commentEdit.setText("");
    showMessageRes(R.string.send_comment_ok);
    if(commentAdapter!=null){
      commentAdapter.addItemAtFirst(comment,true);
      // Scrolls to the top so the newly inserted comment is visible.
      recycleView.scrollToPosition(0);
    }
  }

  @Override
  public void commitCommentError(Throwable e) {
    showMessage(ComicFormatter.getErrorMessage(e));
  }

  @Override
  public void loadingDatasError(Throwable e) {
    // On a load failure the indicator is stopped and the current list is kept as it is.
    stopRefreshOrLoading();
  }

  @Override
  public void resetDatas(List<CommentObjData> commentList) {
    if(commentAdapter!=null){
      commentAdapter.setData(commentList,true);
    }
    stopRefreshOrLoading();
  }

  @Override
  public void addDatas(List<CommentObjData> commentList) {
    if(commentAdapter!=null){
      commentAdapter.addAll(commentList,true);
    }
    stopRefreshOrLoading();
  }

  @Override
  public void praiseCommentError(Throwable e) {

  }

  @Override
  public void praiseCommentOk(CbCommentPraiseResult result) {

  }

  public void jubaoCommentOk(boolean notifyDataChanged) {

  }

  public void jubaoCommentError(Throwable e) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 1101 for request code 8 with non-null data is handled; if login_state is
    // true, the text still in the box is sent.
    if(resultCode== 1101 && requestCode == 8 && data != null){
      //登录回调
      boolean login_state = data.getBooleanExtra("login_state", false);
      if (login_state) {
        sendComment();
      }
    }
  }
}
