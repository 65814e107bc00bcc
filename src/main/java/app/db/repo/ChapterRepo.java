/*
 * Caches chapter objects keyed by their id. saveChapter looks the id up, inserts when absent, and
 * otherwise copies the stored idx onto the incoming object so update() overwrites the existing row
 * rather than adding one. Both finders return null when nothing matches, several rows match, or
 * the query throws.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import comic.hddm.lib.db.ChapterObjDataDao;
import comic.hddm.request.data.uidata.ChapterObjData;

public class ChapterRepo extends RepoBase<ChapterObjDataDao> {


  public void saveChapter(ChapterObjData chapterObjData) {
    ChapterObjData exist = findChapterById(chapterObjData.getId());
    if (exist == null) {
      getWriteDao().insert(chapterObjData);
    } else {
      chapterObjData.setIdx(exist.getIdx());
      getWriteDao().update(chapterObjData);
    }

  }


  protected ChapterObjDataDao getReadDao() {
    return readSession().getChapterObjDataDao();
  }

  protected ChapterObjDataDao getWriteDao() {
    return writeSession().getChapterObjDataDao();
  }


  public ChapterObjData findChapterById(String chapterId) {
    try {
      QueryBuilder<ChapterObjData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(ChapterObjDataDao.Properties.Id.eq(chapterId));
      return queryBuilder.build().unique();
    } catch (Exception e) {

    }
    return null;
  }

  /**
   * Matches the comic id and the exact order value together; two chapters with the same pair make
   * unique() throw, giving null.
   */
  public ChapterObjData findChapterByComicAndOrder(String comicId, int order) {
    try {
      QueryBuilder<ChapterObjData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(ChapterObjDataDao.Properties.Comicid.eq(comicId),
              ChapterObjDataDao.Properties.Order.eq(order));
      return queryBuilder.build().unique();
    } catch (Exception e) {

    }
    return null;
  }
}
