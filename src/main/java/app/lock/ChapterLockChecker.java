package app.lock;

import app.db.repo.RepoBase;
import comic.hddm.request.data.uidata.ChapterObjData;

/**
 * Tells from the local store whether a comic or a chapter may be read without the network: a
 * chapter is readable when it is free or bought; a paid chapter not bought stays locked.
 */
public class ChapterLockChecker {

    public static boolean canReadComic(String comicId) {
        return RepoBase.comicRepo().findById(comicId) != null;
    }

    public static boolean canReadChapter(String comicId, int order) {
        ChapterObjData c = RepoBase.chapterRepo().findChapterByComicAndOrder(comicId, order);
        return c != null && (!Boolean.TRUE.equals(c.getIsCharge()) || Boolean.TRUE.equals(c.getHasBuy()));
    }
}
