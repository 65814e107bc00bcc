package app.db.repo;

import comic.hddm.lib.db.ComicDownloadDataDao;
import comic.hddm.lib.uimoudel.comic.download.ComicDownloadData;

public class ComicDownloadRepo extends RepoBase<ComicDownloadDataDao> {


  /**
   * Upsert keyed on comic id plus chapter id. Copying db_id makes B() update the existing row
   * instead of adding a new one.
   */
  public void saveComicDownload(ComicDownloadData comicDownloadData) {
    ComicDownloadData downloadData = findByComicAndChapter(comicDownloadData.getComicId(),
        comicDownloadData.getChapterId());
    if (downloadData == null) {
      getWriteDao().p(comicDownloadData);
    } else {
      comicDownloadData.setDb_id(downloadData.getDb_id());
      getWriteDao().B(comicDownloadData);
    }

  }


  protected ComicDownloadDataDao getReadDao() {
    return readSession().getComicDownloadDataDao();
  }

  protected ComicDownloadDataDao getWriteDao() {
    return writeSession().getComicDownloadDataDao();
  }


  /**
   * Deletes every row matching the comic and order. Failures are printed and otherwise ignored.
   */
  public void deleteDownload(String comicId, Integer serialNum) {
    try {
      k.a.a.j.h_2<ComicDownloadData> queryBuilder = getWriteDao().y();
      queryBuilder
          .t(ComicDownloadDataDao.Properties.ComicId.b(comicId),
              ComicDownloadDataDao.Properties.Order.b(serialNum));
      queryBuilder.e().d();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns the first match. An empty result throws on get(0), and that is caught and turned into
   * null.
   */
  public ComicDownloadData findByComicAndOrder(String comicId, Integer order) {
    try {
      k.a.a.j.h_2<ComicDownloadData> queryBuilder = getReadDao().y();
      queryBuilder
          .t(ComicDownloadDataDao.Properties.ComicId.b(comicId),
              ComicDownloadDataDao.Properties.Order.b(order));
      return queryBuilder.c().d().get(0);
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Returns the first match. An empty result also becomes null through the caught exception.
   */
  public ComicDownloadData findByComicAndChapter(String comicId, String chapterId) {
    try {
      k.a.a.j.h_2<ComicDownloadData> queryBuilder = getReadDao().y();
      queryBuilder
          .t(ComicDownloadDataDao.Properties.ComicId.b(comicId),
              ComicDownloadDataDao.Properties.ChapterId.b(chapterId));
      return queryBuilder.c().d().get(0);
    } catch (Exception e) {
    }
    return null;
  }
}
