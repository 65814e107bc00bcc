package app.db.repo;

import comic.hddm.lib.db.ChapterObjDataDao;
import comic.hddm.request.data.uidata.ChapterObjData;

public class ChapterRepo extends RepoBase<ChapterObjDataDao> {


  /**
   * Upsert keyed on chapter id. Taking the stored idx over keeps the primary key, so the row is
   * updated.
   */
  public void saveChapter(ChapterObjData chapterObjData) {
    ChapterObjData exist = findChapterById(chapterObjData.getId());
    if (exist == null) {
      getWriteDao().p(chapterObjData);
    } else {
      chapterObjData.setIdx(exist.getIdx());
      getWriteDao().B(chapterObjData);
    }

  }


  protected ChapterObjDataDao getReadDao() {
    return readSession().getChapterObjDataDao();
  }

  protected ChapterObjDataDao getWriteDao() {
    return writeSession().getChapterObjDataDao();
  }


  /**
   * Both finders turn any failure into null, so a failed query looks the same as no row.
   */
  public ChapterObjData findChapterById(String chapter_id) {
    try {
      k.a.a.j.h_2<ChapterObjData> queryBuilder = getReadDao().y();
      queryBuilder
          .t(ChapterObjDataDao.Properties.Id.b(chapter_id));
      return queryBuilder.c().e();
    } catch (Exception e) {

    }
    return null;
  }

  public ChapterObjData findChapterByComicAndOrder(String comicid, int order) {
    try {
      k.a.a.j.h_2<ChapterObjData> queryBuilder = getReadDao().y();
      queryBuilder
          .t(ChapterObjDataDao.Properties.Comicid.b(comicid),
              ChapterObjDataDao.Properties.Order.b(order));
      return queryBuilder.c().e();
    } catch (Exception e) {

    }
    return null;
  }
}
