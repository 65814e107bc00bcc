/*
 * Hands out CommentPresenters for one comic, creating each on first request and reusing it
 * afterwards. Chapter presenters live in one map. Presenters for a chapter plus a type live in a
 * second map, with the type passed in the pageId slot. onDestroy destroys every presenter in both
 * maps, including their loaders, and then empties both maps.
 */
package app.data.detail;

import app.mvp.ViewPresenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommentPresenterCache extends ViewPresenter<CommentView> {

  private String comicId;
  private Map<String, CommentPresenter> presentersByChapter = new ConcurrentHashMap<>();
  /**
   * This map is keyed by the chapter id together with the type.
   */
  private Map<String, CommentPresenter> presentersByChapterAndType = new ConcurrentHashMap<>();

  public CommentPresenterCache(CommentView view, String comicId) {
    super(view);
    this.comicId = comicId;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    for (CommentPresenter p : presentersByChapter.values()) {
      p.destroyPresenter();
    }
    presentersByChapter.clear();

    for (CommentPresenter p : presentersByChapterAndType.values()) {
      p.destroyPresenter();
    }
    presentersByChapterAndType.clear();
  }

  /**
   * Keyed by chapter id alone, and separate from the chapter-plus-type map, so the same chapter
   * can have one presenter in each.
   */
  public CommentPresenter getCommentPresenter(String chapterId) {
    CommentPresenter presenter = presentersByChapter.get(chapterId);
    if (presenter == null) {
      presenter = new CommentPresenter(view, comicId, chapterId);
      presentersByChapter.put(chapterId, presenter);
    }
    return presenter;
  }

  public CommentPresenter getChapterCommentPresenter(String chapterId, String type) {
    // Joins the two parts with a newline, so chapter "12" with type "hot" gives the key "12\nhot".
    String key = chapterId + "\n" + type;
    CommentPresenter presenter = presentersByChapterAndType.get(key);
    if (presenter == null) {
      presenter = new CommentPresenter(view, comicId, chapterId, type);
      presentersByChapterAndType.put(key, presenter);
    }
    return presenter;
  }
}
