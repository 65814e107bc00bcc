/*
 * Keeps search history rows keyed by search text, with a millisecond time. recordSearch upserts
 * through findByContent, refreshing the time of an existing entry; listRecent returns entries
 * newest first; clearAll deletes every row.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import android.text.TextUtils;

import comic.hddm.lib.db.SearchHistoryDataDao;
import comic.hddm.request.db.data.SearchHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录仓库。使用 SearchHistoryData + SearchHistoryDataDao。
 */
public class SearchHistoryRepo extends RepoBase<SearchHistoryDataDao> {

  /**
   * 记录一次搜索（upsert）。若内容存在则仅更新 time
   */
  public SearchHistoryData recordSearch(String content) {
    // A null or empty query is not stored and returns null.
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    //保存之前去重
    SearchHistoryData exists = findByContent(content);
    // If the text already has two rows, findByContent returns null and a third row is inserted.
    if (exists == null) {
      SearchHistoryData s = new SearchHistoryData();
      s.setContent(content);
      s.setTime(System.currentTimeMillis());
      getWriteDao().insert(s);
      return s;
    } else {
      exists.setTime(System.currentTimeMillis());
      getWriteDao().update(exists);
      return exists;
    }
  }

  /**
   * 清空全部搜索历史
   */
  public boolean clearAll() {
    try {
      SearchHistoryDataDao dao = getWriteDao();
      // A delete query with no condition removes all rows; true means it ran without throwing.
      dao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
      return true;
    } catch (Exception ignore) {
    }
    return false;
  }

  protected SearchHistoryDataDao getReadDao() {
    return getDbManager().getReadableSession().getSearchHistoryDataDao();
  }

  protected SearchHistoryDataDao getWriteDao() {
    return getDbManager().getWritableSession().getSearchHistoryDataDao();
  }

  /**
   * 根据内容查找搜索历史
   */
  protected SearchHistoryData findByContent(String content) {
    try {
      SearchHistoryDataDao dao = getReadDao();
      QueryBuilder<SearchHistoryData> q = dao.queryBuilder();
      q.where(SearchHistoryDataDao.Properties.Content.eq(content));
      // Null for no match, for several matches and for query errors alike.
      return q.build().uniqueOrThrow();
    } catch (Exception ignore) {
    }
    return null;
  }

  /**
   * 按时间排序列出搜索历史，limit 小于 1 时不限条数
   */
  public List<SearchHistoryData> listRecent(int limit) {
    try {
      if (limit < 1) {
        QueryBuilder<SearchHistoryData>q2=getReadDao().queryBuilder();
        q2.orderDesc(SearchHistoryDataDao.Properties.Time);
        return q2.list();
      } else {
        // Same query as the branch above plus a cap: limit 10 returns the ten most recent entries.
        QueryBuilder<SearchHistoryData>q2=getReadDao().queryBuilder();
        q2.orderDesc(SearchHistoryDataDao.Properties.Time);
        q2.limit(limit);
        return q2.list();
      }
    } catch (Exception ignore) {
    }
    // On failure an empty list comes back, unlike ChapterDownloadRepo.listAll, which returns null.
    return new ArrayList<>();
  }


}
