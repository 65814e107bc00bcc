/*
 * Handles loading, posting and liking of comments for one comic, chapter and optional page, with a
 * CommentListLoader from CacheManager as its model. praiseComment and commitComment each keep a
 * flag that drops new calls while one request is outstanding. Results arrive on the main thread,
 * go to the CommentView when one is set, and then clear the flag.
 */
package app.data.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.cbdata.CbHdCommentData;
import comic.hddm.request.data.uidata.CommentObjData;

import app.cache.CacheManager;
import app.data.list.CommentListLoader;
import app.mvp.ListPresenter;

import io.reactivex.Observable;

public class CommentPresenter extends
    ListPresenter<CommentObjData, CbHdCommentData, CommentView, CommentListLoader> {

  private String comicId;
  private String chapterId;
  private String pageId;

  private boolean committing = false;
  private boolean praising = false;

  /**
   * Chapter-level presenter: pageId is null.
   */
  public CommentPresenter(CommentView view, String comicId, String chapterId) {
    this(view, comicId, chapterId, null);
  }

  public CommentPresenter(CommentView view, String comicId, String chapterId, String pageId) {
    super(view);
    this.comicId = comicId;
    this.chapterId = chapterId;
    this.pageId = pageId;
  }

  @Override
  public CommentListLoader createModel() {
    // The loader comes from the shared cache, so presenters with the same comic, chapter and
    // page share the comment list.
    return CacheManager.getInstance()
        .getComment(comicId, chapterId, pageId);
  }

  /**
   * Ends this presenter and then calls onDestroy on its loader as well.
   */
  public void destroyPresenter() {
    onDestroy();
    getModel().onDestroy();
  }

  public void praiseComment(String commentId, final boolean isLike) {
    // A like request made while another is pending is dropped, not queued. The flag is cleared in
    // onNext or onError after the view is told.
    if (praising) {
      return;
    }
    praising = true;
    getModel().praiseComment(commentId, isLike)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.observers.DisposableObserver<CbCommentPraiseResult>() {
          @Override
          public void onNext(CbCommentPraiseResult result) {
            if (view != null) {
              view.praiseCommentOk(result);
            }
            praising = false;
          }

          @Override
          public void onError(Throwable e) {
            if (view != null) {
              view.praiseCommentError(e);
            }
            praising = false;
          }

          @Override
          public void onComplete() {

          }
        });

  }


  /**
   * Same single-request rule as praiseComment. postComment runs on the io scheduler, and the
   * outcome reaches notifyCommitOk or notifyCommitError on the main thread.
   */
  public void commitComment(final String content, final boolean anonymous) {
    if (committing) {
      return;
    }
    committing = true;
    Observable<CommentObjData> observable = getModel()
        .postComment(content, anonymous);
    observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            comment -> notifyCommitOk(comment),
            throwable -> notifyCommitError(throwable));
  }


  private void notifyCommitError(Throwable throwable) throws Exception {
    if (view != null) {
      view.commitCommentError(throwable);
    }
    committing = false;
  }

  private void notifyCommitOk(CommentObjData comment) throws Exception {
    if (view != null) {
      view.commitCommentOk(comment);
    }
    committing = false;
  }

}
