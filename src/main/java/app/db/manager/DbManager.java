/*
 * Owns the app's greenDAO database access: it builds one AppDbHelper for the file hddm.comic.db
 * and one instance of each repository, each on first request, and hands out sessions over that
 * helper. Repositories reach this object through AppManager, the same path getInstance uses. Every
 * session request builds a new DaoMaster and DaoSession, so loaded entities are not shared through
 * one session cache between calls. recordComicHistory writes the history row through
 * ComicHistoryRepo before posting a change message.
 */
package app.db.manager;

import android.content.Context;

import app.core.AppManager;
import app.db.repo.AutoBuyRepo;
import app.db.repo.ChapterDownloadRepo;
import app.db.repo.ChapterRepo;
import app.db.repo.ComicDownloadRepo;
import app.db.repo.ComicHistoryRepo;
import app.db.repo.ComicRepo;
import app.db.repo.SearchHistoryRepo;

import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;

import comic.hddm.lib.db.DaoMaster;
import comic.hddm.lib.db.DaoSession;
import comic.hddm.request.data.uidata.ComicObjData;

public class DbManager {

  private Context appContext;
  /**
   * Typed as DevOpenHelper but holds an AppDbHelper, whose onUpgrade keeps existing rows.
   */
  private DaoMaster.DevOpenHelper dbHelper;

  //  读取记录
  private ComicHistoryRepo comicHistoryRepo;
  //章节下载信息
  private ChapterDownloadRepo chapterDownloadRepo;
  // 漫画下载信息
  private ComicDownloadRepo comicDownloadRepo;
  //用于存储漫画信息
  private ComicRepo comicRepo;
  // 缓存漫画章节信息
  private ChapterRepo chapterRepo;
  // 自动购买记录
  private AutoBuyRepo autoBuyRepo;
  // 搜索记录
  private SearchHistoryRepo searchHistoryRepo;

  /**
   * Only stores the context; the database file is not opened until getDbHelper is first called.
   */
  public DbManager(Context context) {
    this.appContext = context;
  }

  /**
   * The shared instance is the one AppManager returns from getDbManager.
   */
  public static DbManager getInstance() {
    return AppManager.getInstance().getDbManager();
  }

  /**
   * Like every repository getter here, the first call creates the instance and later calls return
   * that same one.
   */
  public AutoBuyRepo getAutoBuyRepo() {
    if (autoBuyRepo == null) {
      autoBuyRepo = new AutoBuyRepo();
    }
    return autoBuyRepo;
  }

  public ChapterRepo getChapterRepo() {
    if (chapterRepo == null) {
      chapterRepo = new ChapterRepo();
    }
    return chapterRepo;
  }

  public ComicDownloadRepo getComicDownloadRepo() {
    if (comicDownloadRepo == null) {
      comicDownloadRepo = new ComicDownloadRepo();
    }
    return comicDownloadRepo;
  }

  public ChapterDownloadRepo getChapterDownloadRepo() {
    if (chapterDownloadRepo == null) {
      chapterDownloadRepo = new ChapterDownloadRepo();
    }
    return chapterDownloadRepo;
  }

  public ComicRepo getComicRepo() {
    if (comicRepo == null) {
      comicRepo = new ComicRepo();
    }
    return comicRepo;
  }

  public DaoMaster.DevOpenHelper getDbHelper() {
    if (dbHelper == null) {
      dbHelper = new AppDbHelper(appContext, "hddm.comic.db", null);
    }
    return dbHelper;
  }

  public SearchHistoryRepo getSearchHistoryRepo() {
    if (searchHistoryRepo == null) {
      searchHistoryRepo = new SearchHistoryRepo();
    }
    return searchHistoryRepo;
  }

  public ComicHistoryRepo getComicHistoryRepo() {
    if (comicHistoryRepo == null) {
      comicHistoryRepo = new ComicHistoryRepo();
    }
    return comicHistoryRepo;
  }

  public DaoSession getReadableSession() {
    // A new DaoMaster and session on each call; repositories call this for every query through
    // their getReadDao.
    return new DaoMaster(getDbHelper().getReadableDatabase()).newSession();
  }

  public DaoSession getWritableSession() {
    return new DaoMaster(getDbHelper().getWritableDatabase()).newSession();
  }

  /**
   * 保存 comic
   */
  public void saveComic(ComicObjData comic) {
    getComicRepo().saveComic(comic);
  }

  /**
   * 登记（upsert）阅读记录：若不存在则创建，存在则更新 last_read_time
   */
  public void recordComicHistory(String comicId) {
    // The message is posted even when comicId is empty and recordRead writes nothing.
    getComicHistoryRepo().recordRead(comicId);
    //告知更新
    MessageViewModel.getInstance().postValue("TYPE_COMIC_HISTORY", comicId);
  }
}
