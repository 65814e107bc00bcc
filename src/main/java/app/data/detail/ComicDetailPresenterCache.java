/*
 * Keeps one ChapterListPresenter per comic id, created on first request, and every one shares this
 * cache's view. stopAll and destroyAll tear down every stored presenter and empty the map, so
 * later requests build fresh presenters.
 */
package app.data.detail;

import app.mvp.ViewPresenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComicDetailPresenterCache extends ViewPresenter<ComicDetailView> {
  private Map<String, ChapterListPresenter> presenters = new ConcurrentHashMap<>();


  public ComicDetailPresenterCache(ComicDetailView view) {
    super(view);
  }

  public ChapterListPresenter getComicDetailPresenter(String comicId) {
    ChapterListPresenter presenter = presenters.get(comicId);
    if (presenter == null) {
      presenter = new ChapterListPresenter(view, comicId);
      presenters.put(comicId, presenter);
    }
    return presenter;
  }

  /**
   * Unlike destroyAll, stopAll also runs this cache's own onDestroy and stops each presenter
   * rather than destroying it.
   */
  public void stopAll() {
    super.onDestroy();
    for (ChapterListPresenter p :presenters.values()){
      p.stop();
    }
    presenters.clear();
  }

  public void destroyAll() {
    for (ChapterListPresenter p :presenters.values()){
      p.destroy();
    }
    presenters.clear();
  }
}
