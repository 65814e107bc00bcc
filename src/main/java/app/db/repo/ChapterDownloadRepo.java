/*
 * Keeps chapter download records. Saving upserts on chapter_id: the stored row's db_id is copied
 * onto the incoming object so update() rewrites that row. Lookups by chapter id, or by comic id
 * with serial number, return null when nothing matches or the query throws; deletion and
 * updateIfExists build on those lookups.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import comic.hddm.lib.db.ChapterDownLoadDataDao;
import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;

import java.util.List;

public class ChapterDownloadRepo extends RepoBase<ChapterDownLoadDataDao> {

  /**
   * 保存或更新章节下载记录（以 chapter_id 为唯一键）
   */
  public void saveChapterDownload(ChapterDownLoadData data) {
    ChapterDownLoadData exist = findByChapterId(data.getChapter_id());
    if (exist == null) {
      getWriteDao().insert(data);
    } else {
      data.setDb_id(exist.getDb_id());
      getWriteDao().update(data);
    }
  }

  /**
   * 根据章节 ID 查询下载记录
   */
  public ChapterDownLoadData findByChapterId(String chapterId) {
    try {
      QueryBuilder<ChapterDownLoadData> qb = getReadDao().queryBuilder();
      qb.where(ChapterDownLoadDataDao.Properties.Chapter_id.eq(chapterId));
      // unique() returns null for no match and throws for several, which is caught, so both cases
      // give null.
      return qb.build().unique();
    } catch (Exception ignore) {
    }
    return null;
  }

  /**
   * 根据漫画 ID 与连载序号查询下载记录
   */
  public ChapterDownLoadData findByComicAndSerial(String comicId, Integer serialNum) {
    try {
      QueryBuilder<ChapterDownLoadData> qb = getReadDao().queryBuilder();
      qb.where(ChapterDownLoadDataDao.Properties.Comic_id.eq(comicId),
          ChapterDownLoadDataDao.Properties.Serial_num.eq(serialNum));
      return qb.build().unique();
    } catch (Exception ignore) {
    }
    return null;
  }

  protected ChapterDownLoadDataDao getReadDao() {
    return readSession().getChapterDownLoadDataDao();
  }

  protected ChapterDownLoadDataDao getWriteDao() {
    return writeSession().getChapterDownLoadDataDao();
  }

  /**
   * 列出全部下载记录
   */
  public List<ChapterDownLoadData> listAll() {
    try {
      // Returns null, not an empty list, when the query fails.
      return getReadDao().queryBuilder().build().list();
    } catch (Exception ignore) {
    }
    return null;
  }

  /**
   * 根据漫画与连载序号删除章节下载记录
   */
  public void deleteByComicAndSerial(String comicId, Integer serialNum) {
    // Removes only the single row the lookup returns; with no match or several matches nothing is
    // deleted.
    ChapterDownLoadData data = findByComicAndSerial(comicId, serialNum);
    if (data != null) {
      getWriteDao().delete(data);
    }
  }

  /**
   * 若存在则更新，返回是否有更新发生
   */
  public boolean updateIfExists(ChapterDownLoadData data) {
    if (data == null) {
      return false;
    }
    // Unlike saveChapterDownload this never inserts: a record with an unseen chapter_id returns
    // false and is not stored.
    ChapterDownLoadData exist = findByChapterId(data.getChapter_id());
    if (exist != null) {
      data.setDb_id(exist.getDb_id());
      getWriteDao().update(data);
      return true;
    }
    return false;
  }
}
