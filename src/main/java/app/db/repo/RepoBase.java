/*
 * Base class for the greenDAO repositories. Static accessors return the shared repository
 * instances held by DbManager, and subclasses get their DAOs from sessions obtained through the
 * DbManager that AppManager holds.
 */
package app.db.repo;

import app.core.AppManager;
import app.db.manager.DbManager;

import comic.hddm.lib.db.DaoSession;

public abstract class RepoBase<T extends org.greenrobot.greendao.AbstractDao> {

  public static ComicDownloadRepo comicDownloadRepo() {
    return DbManager.getInstance().getComicDownloadRepo();
  }

  public static ChapterRepo chapterRepo() {
    return DbManager.getInstance().getChapterRepo();
  }

  public static ComicRepo comicRepo() {
    return DbManager.getInstance().getComicRepo();
  }

  public static ComicHistoryRepo comicHistoryRepo() {
    return DbManager.getInstance().getComicHistoryRepo();
  }

  public static SearchHistoryRepo searchHistoryRepo() {
    return DbManager.getInstance().getSearchHistoryRepo();
  }

  protected DbManager getDbManager() {
    return AppManager.getInstance().getDbManager();
  }

  /**
   * Every call yields a new session, so subclasses fetch one per query rather than keeping it.
   */
  protected DaoSession readSession() {
    return getDbManager().getReadableSession();
  }


  protected DaoSession writeSession() {
    return getDbManager().getWritableSession();
  }

}
