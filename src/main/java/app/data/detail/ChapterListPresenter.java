/*
 * Shows one comic's detail and chapters on a ComicDetailView, using a chapter model that
 * CacheManager supplies for the comic id. Each load subscribes to an Observable from that model
 * and moves delivery to the Android main thread. It then passes the result or error to the
 * matching view callback, and does nothing when the view is null. The model is fetched on first
 * use and kept, so stop and destroy act on the same instance the loads used.
 */
package app.data.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.CacheManager;
import app.data.list.ComicChapterModel;
import app.mvp.ViewPresenter;

import com.beltetec.app.cache.page.BasePage;

import io.reactivex.Observable;

import java.util.List;

public class ChapterListPresenter extends ViewPresenter<ComicDetailView> {

  private String comicId;
  private ComicChapterModel chapterRepo;

  public ChapterListPresenter(ComicDetailView view, String comicId) {
    super(view);
    this.comicId = comicId;
  }

  /**
   * Fetches the model lazily on first call and returns the stored one after that.
   */
  private ComicChapterModel getChapterRepo() {
    if (chapterRepo == null) {
      chapterRepo = CacheManager.getInstance()
          .getChapterModel(comicId);
    }
    return chapterRepo;
  }

  /**
   * Calls the presenter's own onDestroy first, then clearAll on the model; destroy differs only in
   * calling the model's onDestroy instead.
   */
  public void stop() {
    super.onDestroy();
    getChapterRepo().clearAll();
  }

  public void destroy() {
    super.onDestroy();
    getChapterRepo().onDestroy();
  }

  /**
   * 订阅监听支付状态刷新
   */
  public void observePayStatus(boolean refresh) {
    // Each emission of loadChapters fires payStatusChange, and the chapter list itself is not
    // passed on. Completion and errors are ignored. It does not touch the loading flag, so it can
    // run alongside loadChapters.
    getChapterRepo().loadChapters(refresh)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.observers.DisposableObserver<List<ChapterObjData>>() {
          @Override
          public void onNext(List<ChapterObjData> chapters) {
            if (view != null) {
              view.payStatusChange();
            }
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

  @SuppressLint("CheckResult")
  public void loadChapters(boolean refresh) {
    // A second call while a load is pending is dropped. The flag is cleared in both
    // onChaptersLoaded and onChaptersError, so either outcome allows the next load.
    if (isLoading()){
      return;
    }
    setLoading(true);
    getChapterRepo().loadChapters(refresh).observeOn(AndroidSchedulers.mainThread()).subscribe(
        chapters -> onChaptersLoaded(chapters),
        e -> onChaptersError(e)
    );
  }

  private void onChaptersLoaded(List<ChapterObjData> chapters) throws Exception {
    if (view != null) {
      view.resetAllDatas(chapters);
    }
    setLoading(false);
  }

  private void onChaptersError(Throwable throwable)
      throws Exception {
    if (view != null) {
      view.loadingAllDatasError(throwable);
    }
    setLoading(false);
  }


  public ChapterObjData getChapter(int order) {
    return getChapterRepo().getCachedChapterByOrder(order);
  }


  /**
   * 获取章节数据，并且异步通知更新界面
   */
  @SuppressLint("CheckResult")
  public ChapterObjData getChapterOrLoad(int chapterIndex, boolean isNext) {
    // Returns the cached chapter at once, possibly null. Only when isNext is true and the cache
    // misses does it start a load whose result reaches dataRequestOk. For example,
    // getChapterOrLoad(5, true) with chapter 5 uncached returns null and delivers chapter 5 later;
    // with isNext false nothing is requested.
    ChapterObjData chapter = getChapterRepo().getCachedChapterByOrder(chapterIndex);
    if (isNext && chapter == null) {
      loadChapter(chapterIndex).observeOn(AndroidSchedulers.mainThread())
          .subscribe(chapterObjData -> onChapterLoaded(chapterObjData),
              e -> onChapterError(e));
    }
    return chapter;
  }

  private void onChapterLoaded(ChapterObjData chapterObjData) throws Exception {
    if (view != null) {
      view.dataRequestOk(chapterObjData);
    }
  }

  private void onChapterError(Throwable throwable) throws Exception {
    if (view != null) {
      view.dataRequestError(throwable);
    }
  }


  /**
   * Always passes refresh=false to loadChapterAsync.
   */
  public Observable<ChapterObjData> loadChapter(int order) {
    return loadChapterAsync(false, order);
  }


  public Observable<ChapterObjData> loadChapterAsync(boolean refresh,
      int chapterOrder) {
    return getChapterRepo().loadChapterAsync(refresh,chapterOrder);
  }


  @SuppressLint("CheckResult")
  public void loadComicDetail(boolean refresh) {
    // No loading guard here, so each call subscribes again and each result reaches setComicDetail.
    getChapterRepo().loadComic(refresh)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(comic -> onComicDetailLoaded(comic),
            e -> onComicDetailError(e));

  }


  private void onComicDetailLoaded(ComicObjData comic) throws Exception {
    if (view != null) {
      view.setComicDetail(comic);
    }
  }


  private void onComicDetailError(Throwable e) throws Exception {
    if (view != null) {
      view.setComicDetailError(e);
    }
  }


  public BasePage getLoadState() {
    return getChapterRepo().getPageState();
  }
}
