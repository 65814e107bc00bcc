/*
 * Stores comic objects keyed by comic id, with two upsert paths. saveComic always clears
 * hasNewUpdate before writing; saveWithUpdateCheck sets the update flags by comparing the incoming
 * updated value with the stored one. Both copy the stored idx onto the incoming object so update()
 * rewrites the existing row.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import comic.hddm.lib.db.ComicObjDataDao;
import comic.hddm.request.data.uidata.ComicObjData;

public class ComicRepo extends RepoBase<ComicObjDataDao> {


  public void saveComic(ComicObjData comic) {
    if (comic == null) {
      return;
    }
    comic.setHasNewUpdate(false);
    ComicObjData comicObjData = findById(comic.getId());
    if (comicObjData == null) {
      getWriteDao().insert(comic);
    } else {
      comic.setIdx(comicObjData.getIdx());
      getWriteDao().update(comic);
    }
  }

  public void saveWithUpdateCheck(ComicObjData comic) {
    if (comic == null) {
      return;
    }
    ComicObjData comicObjData = findById(comic.getId());
    if (comicObjData == null) {
      // A comic seen for the first time counts as updated, and its last-read chapter and types are
      // blanked.
      comic.setHasUpdate(1);
      comic.setHasNewUpdate(true);
      comic.setLastReadChapterId("");
      comic.setTypes("");
      getWriteDao().insert(comic);
    } else {
      // Example: stored updated 100 and incoming 120 sets hasUpdate 1 and hasNewUpdate true;
      // incoming 100 keeps its own hasUpdate, and hasNewUpdate is true only if that is 1.
      if (comic.getUpdated() > comicObjData.getUpdated()) {
        comic.setHasUpdate(1);
        comic.setHasNewUpdate(true);
      } else {
        comic.setHasUpdate(comic.getHasUpdate());
        comic.setHasNewUpdate(comic.getHasUpdate() == 1);
      }
      comic.setIdx(comicObjData.getIdx());
      getWriteDao().update(comic);
    }
  }


  protected ComicObjDataDao getReadDao() {
    return readSession().getComicObjDataDao();
  }

  protected ComicObjDataDao getWriteDao() {
    return writeSession().getComicObjDataDao();
  }

  public ComicObjData findById(String comicId) {
    try {
      QueryBuilder<ComicObjData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(ComicObjDataDao.Properties.Id.eq(comicId));
      // First row of the result; no row makes get(0) throw, which is caught as null.
      return queryBuilder.build().list().get(0);
    } catch (Exception e) {
    }
    return null;
  }
}
