/*
 * Pages comments for a comic, optionally narrowed to a chapter and a page id (null when not
 * given), 20 per page and newest first, and converts them with ChangeUtils. It also posts comments
 * and toggles likes, each as an Observable that runs the repository call on the io scheduler. The
 * inherited items list is the shared state: prependComment inserts new comments at its head.
 */
package app.data.list;

import app.comic.api.ComicRepository;
import app.rx.task.SimpleRxTask;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.CachedPagedLoader;
import com.beltetec.app.store.LoginUtil;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.cbdata.CbHdCommentData;
import comic.hddm.request.data.uidata.CommentObjData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentListLoader extends CachedPagedLoader<CommentObjData, CbHdCommentData> {

  private String comicId;
  private String chapterId;
  private String pageId;


  /**
   * The shorter constructors chain to the full one and fill missing ids with null.
   */
  public CommentListLoader(String comicId) {
    this(comicId, null);
  }

  public CommentListLoader(String comicId, String chapterId) {
    this(comicId, chapterId, null);
  }

  public CommentListLoader(String comicId, String chapterId, String pageId) {
    super(20);
    this.comicId = comicId;
    this.chapterId = chapterId;
    this.pageId = pageId;
  }


  @Override
  protected Page<CbHdCommentData> fetchPage(int page) throws IOException {
    return ComicRepository
        .getComments(comicId, chapterId, pageId, page, getPageSize(), getSortOrder());
  }

  @Override
  protected List<CommentObjData> convert(List<CbHdCommentData> data) {
    return ChangeUtils.changeAll(data);
  }


  /**
   * A subclass can override this to change the sort string sent with every page request.
   */
  protected String getSortOrder() {
    return "created,desc";
  }

  /**
   * 上传
   */
  public Observable<CommentObjData> postComment(final String content,
      final boolean anonymous) {
    // Nothing runs until subscription. The new comment then passes through a CommentMapper built
    // with this loader, and because subscribeOn sits downstream, both the request and the mapping
    // run on an io thread.
    return Observable.create(new SimpleRxTask<CommentObjData>() {
      @Override
      public CommentObjData compute() throws Exception {
        return ComicRepository
            .postComment(comicId, chapterId, pageId, content, anonymous);
      }
    }).map(new CommentMapper(this))
        .subscribeOn(Schedulers.io());
  }

  /**
   * 点赞评论
   *
   * @param commentId 评论id
   * @param isLike 是否点赞
   */
  public Observable<CbCommentPraiseResult> praiseComment(final String commentId,
      final boolean isLike) {
    // Returns the server's like result; the local comment list is not changed here.
    return Observable.create(new SimpleRxTask<CbCommentPraiseResult>() {
      @Override
      public CbCommentPraiseResult compute() throws Exception {
        return ComicRepository
            .changeCommentLike(commentId, isLike);
      }
    }).subscribeOn(Schedulers.io());
  }


  /**
   * 添加到列表头部
   */
  private CommentObjData addCommentInternal(final CommentObjData comment) throws Exception {
    //权限判断，是否是vip用户
    prependComment(comment);
    return comment;
  }

  /**
   * Null input is ignored. The vip flag comes from the current login state, and the list is
   * created if no page has been loaded yet. Inserting at index 0 puts the comment at the top, so a
   * page with 3 comments then holds 4 with the new one first.
   */
  public void prependComment(CommentObjData comment) {
    if (comment == null) {
      return;
    }
    boolean isVip = LoginUtil.checkUserState();
    comment.setVip(isVip);
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(0, comment);
  }

  /**
   * addCommentInternal declares Exception; rethrow lets any throwable escape unchanged without
   * this method declaring it.
   */
  public CommentObjData prependCommentAndReturn(CommentObjData comment) {
    try {
      return addCommentInternal(comment);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // 不声明受检异常，原样抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable, checked or not, is thrown as is. The
    // method never returns; its RuntimeException return type lets callers write "throw
    // rethrow(e)".
    throw (T) thrown;
  }

}
