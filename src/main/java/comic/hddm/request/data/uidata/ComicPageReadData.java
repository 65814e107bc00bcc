/*
 * Holds one reader row: the comic, the chapter, a page (null for header and ad rows as built by
 * ComicPageListReadData) and the row type constant. canRead and hasBuy read the comic and the
 * chapter, so both must be non-null.
 */
package comic.hddm.request.data.uidata;

import comic.hddm.request.data.cbdata.PageObjData;

/**
 * 缓存的阅读对象数据
 */
public class ComicPageReadData {


    private ComicObjData mComicObjData;//漫画数据
    private ChapterObjData mChapterObjData;//章节数据
    private PageObjData mPageObjData;//页数据

    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int type = -1;

    public ComicPageReadData(ComicObjData mComicObjData, ChapterObjData mChapterObjData, PageObjData mPageObjData, int type) {
        this.mComicObjData = mComicObjData;
        this.mChapterObjData = mChapterObjData;
        this.mPageObjData = mPageObjData;
        this.type = type;
    }

    //是否可以阅读
    public boolean canRead() {
        // True when the comic is freely readable, or otherwise when the chapter's purchase flag is
        // set.
        return mComicObjData.isCanRead() || hasBuy();
    }

    public ChapterObjData getChapterObjData() {
        return mChapterObjData;
    }

    public ComicObjData getComicObjData() {
        return mComicObjData;
    }

    public PageObjData getPageObjData() {
        return mPageObjData;
    }

    public int getType() {
        return type;
    }

    public boolean hasBuy() {
        return mChapterObjData.getHasBuy();
    }
}
