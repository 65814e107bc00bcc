package app.db.repo;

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
    if (TextUtils.isEmpty(comicId)) {
      return null;
    }
    ComicHistoryData exists = findByComicId(comicId);
    if (exists == null) {
      ComicHistoryData n = new ComicHistoryData();
      n.setComic_id(comicId);
      n.setLast_read_time(System.currentTimeMillis());
      getWriteDao().p(n);
      return n;
    } else {
      exists.setLast_read_time(System.currentTimeMillis());
      getWriteDao().B(exists);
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
      k.a.a.j.h_2<ComicHistoryData> query = getReadDao().y();
      query.t(ComicHistoryDataDao.Properties.Comic_id.b(comicId));
      return query.c().f();
    } catch (Exception ignore) {
    }
    return null;
  }


  /**
   * 根据时间范围查询阅读历史记录
   */
  public List<ComicHistoryData> listRecent(long startInt, int limit) {
    try {
      long end = System.currentTimeMillis();
      long start = end - startInt;
      if (startInt < 0) {
        start = 0;
      }
      if (limit < 1) {
        k.a.a.j.h_2<ComicHistoryData> q1 = getReadDao().y();
        q1.t(ComicHistoryDataDao.Properties.Last_read_time.a(start, end));
        // The results are ordered by last_read_time through r(). Failures return an empty list.
        q1.r(ComicHistoryDataDao.Properties.Last_read_time);
        return q1.n();
      } else {
        k.a.a.j.h_2<ComicHistoryData> q2 = getReadDao().y();
        q2.t(ComicHistoryDataDao.Properties.Last_read_time.a(start, end));
        q2.r(ComicHistoryDataDao.Properties.Last_read_time);
        q2.m(limit);
        return q2.n();
      }
    } catch (Exception ignore) {
    }
    return new ArrayList<>();
  }


}
