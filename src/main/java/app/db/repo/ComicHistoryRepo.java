/*
 * Keeps one reading-history row per comic id, with a last-read time in milliseconds. recordRead
 * upserts: it finds the row by comic id and either inserts one stamped with the current time or
 * refreshes the stamp. listRecent returns rows read within a time window ending now, newest first,
 * optionally capped.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import android.text.TextUtils;

import comic.hddm.lib.db.ComicHistoryDataDao;
import comic.hddm.request.data.uidata.ComicHistoryData;

import java.util.ArrayList;
import java.util.List;

public class ComicHistoryRepo extends RepoBase<ComicHistoryDataDao> {

  /**
   * 记录阅读历史（upsert）
   */
  public ComicHistoryData recordRead(String comicId) {
    // A null or empty id writes nothing and returns null.
    if (TextUtils.isEmpty(comicId)) {
      return null;
    }
    ComicHistoryData exists = findByComicId(comicId);
    if (exists == null) {
      ComicHistoryData n = new ComicHistoryData();
      n.setComic_id(comicId);
      n.setLast_read_time(System.currentTimeMillis());
      getWriteDao().insert(n);
      return n;
    } else {
      exists.setLast_read_time(System.currentTimeMillis());
      getWriteDao().update(exists);
      return exists;
    }
  }

  protected ComicHistoryDataDao getReadDao() {
    return getDbManager().getReadableSession().getComicHistoryDataDao();
  }


  protected ComicHistoryDataDao getWriteDao() {
    return getDbManager().getWritableSession().getComicHistoryDataDao();
  }

  /**
   * 根据漫画 ID 查询阅读历史记录
   */
  protected ComicHistoryData findByComicId(String comicId) {
    try {
      QueryBuilder<ComicHistoryData> query = getReadDao().queryBuilder();
      query.where(ComicHistoryDataDao.Properties.Comic_id.eq(comicId));
      // uniqueOrThrow throws for no match and for several, so both return null; with duplicate
      // rows, recordRead inserts yet another.
      return query.build().uniqueOrThrow();
    } catch (Exception ignore) {
    }
    return null;
  }


  /**
   * 根据时间范围查询阅读历史记录
   */
  public List<ComicHistoryData> listRecent(long timeSpan, int limit) {
    try {
      long end = System.currentTimeMillis();
      // Example: timeSpan 3600000 at now T covers [T-3600000, T] inclusive; a negative timeSpan
      // sets start to 0, covering all times up to now.
      long start = end - timeSpan;
      if (timeSpan < 0) {
        start = 0;
      }
      // A limit of 0 or below returns every row in the window; limit 5 returns the five most
      // recent.
      if (limit < 1) {
        QueryBuilder<ComicHistoryData> q1 = getReadDao().queryBuilder();
        q1.where(ComicHistoryDataDao.Properties.Last_read_time.between(start, end));
        // The results are ordered by last_read_time through orderDesc(). Failures return an empty list.
        q1.orderDesc(ComicHistoryDataDao.Properties.Last_read_time);
        return q1.list();
      } else {
        QueryBuilder<ComicHistoryData> q2 = getReadDao().queryBuilder();
        q2.where(ComicHistoryDataDao.Properties.Last_read_time.between(start, end));
        q2.orderDesc(ComicHistoryDataDao.Properties.Last_read_time);
        q2.limit(limit);
        return q2.list();
      }
    } catch (Exception ignore) {
    }
    return new ArrayList<>();
  }


}
