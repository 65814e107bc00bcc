/*
 * Keeps per-chapter download records of comics. saveComicDownload upserts on comic id plus chapter
 * id using findByComicAndChapter. The finders take the first row of a list, so duplicate rows
 * don't cause an error. deleteDownload removes rows by comic id and order through a bulk delete
 * query.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import comic.hddm.lib.db.ComicDownloadDataDao;
import comic.hddm.lib.uimoudel.comic.download.ComicDownloadData;

public class ComicDownloadRepo extends RepoBase<ComicDownloadDataDao> {


  /**
   * Upsert keyed on comic id plus chapter id. Copying db_id makes update() change the existing row
   * instead of adding a new one.
   */
  public void saveComicDownload(ComicDownloadData comicDownloadData) {
    ComicDownloadData downloadData = findByComicAndChapter(comicDownloadData.getComicId(),
        comicDownloadData.getChapterId());
    if (downloadData == null) {
      getWriteDao().insert(comicDownloadData);
    } else {
      comicDownloadData.setDb_id(downloadData.getDb_id());
      getWriteDao().update(comicDownloadData);
    }

  }


  protected ComicDownloadDataDao getReadDao() {
    return readSession().getComicDownloadDataDao();
  }

  protected ComicDownloadDataDao getWriteDao() {
    return writeSession().getComicDownloadDataDao();
  }


  /**
   * serialNum is compared with the Order column. Errors are printed and swallowed, so the caller
   * can't tell whether anything was deleted; entities loaded earlier stay in their session caches.
   */
  public void deleteDownload(String comicId, Integer serialNum) {
    try {
      QueryBuilder<ComicDownloadData> queryBuilder = getWriteDao().queryBuilder();
      queryBuilder
          .where(ComicDownloadDataDao.Properties.ComicId.eq(comicId),
              ComicDownloadDataDao.Properties.Order.eq(serialNum));
      queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public ComicDownloadData findByComicAndOrder(String comicId, Integer order) {
    try {
      QueryBuilder<ComicDownloadData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(ComicDownloadDataDao.Properties.ComicId.eq(comicId),
              ComicDownloadDataDao.Properties.Order.eq(order));
      // An empty result makes get(0) throw, which is caught as null; with several matches and no
      // ordering set, which row comes first is up to the database.
      return queryBuilder.build().list().get(0);
    } catch (Exception e) {
    }
    return null;
  }

  public ComicDownloadData findByComicAndChapter(String comicId, String chapterId) {
    try {
      QueryBuilder<ComicDownloadData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(ComicDownloadDataDao.Properties.ComicId.eq(comicId),
              ComicDownloadDataDao.Properties.ChapterId.eq(chapterId));
      return queryBuilder.build().list().get(0);
    } catch (Exception e) {
    }
    return null;
  }
}
