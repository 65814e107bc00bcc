/*
 * Builds the rows a chapter reader shows: position 0 is a header, then one row per page, and an ad
 * row after the pages when hasAd is set. refreshPages precomputes one ComicPageReadData per
 * position into mComicPageReadData. getData serves rows from that cache and builds a row directly
 * when the index is outside it. Row types come from the same branch order in getRealData and
 * getDataType. needBuy is derived from the comic's isCanRead and the chapter's purchase flag.
 */
package comic.hddm.request.data.uidata;

import comic.hddm.request.data.cbdata.PageObjData;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的阅读对象数据
 */
public class ComicPageListReadData {

    /**
     * 标题header
     */
    public static final int TYPE_HEADER_WITH_INFO = 0;//第一章
    public static final int TYPE_HEADER = 1;//默认
    /**
     * 图片itemview
     */
    public static final int TYPE_ITEM = 2;
    /**
     * 尾部,评论footer
     */
    public static final int TYPE_FOOTER_COMMENT = 3;
    /**
     * 尾部,需要购买
     */
    public static final int TYPE_FOOTER_BUY = 4;//需要购买
    /**
     * 尾部,广告
     */
    public static final int TYPE_FOOTER_AD = 5;//广告

    private ComicObjData mComicObjData;//漫画数据
    private ChapterObjData mChapterObjData;//章节数据
    private List<PageObjData> mPageObjDatas;//总共的图片信息
    /**
     * Copied from the chapter; -1 until a chapter is set. A value of 1 selects the header type
     * that carries the extra info.
     */
    private int order = -1;

    /**
     * True when the comic is not freely readable and the chapter is not bought; it turns the last
     * page row into a buy footer.
     */
    private boolean needBuy = false;
    private List<ComicPageReadData> mComicPageReadData = new ArrayList<>();

    private boolean hasAd = false;


    /**
     * The pages must be assigned before setChapterObjData, because that call rebuilds rows through
     * getCount and reads the page list. Both the comic and the chapter must be non-null.
     */
    public ComicPageListReadData(ComicObjData mComicObjData, ChapterObjData mChapterObjData, List<PageObjData> mPageObjDatas) {
        this.mPageObjDatas = mPageObjDatas;
        setChapterObjData(mComicObjData, mChapterObjData);
    }


    /**
     * Maps a row position to its content, with rows 1..n holding page n-1 of the list. For
     * example, with 3 pages, an ad and needBuy: row 0 is the header, rows 1 and 2 are pages, row 3
     * is the buy footer carrying page 3, and row 4 is the ad. Without needBuy, row 3 is a normal
     * page.
     */
    private ComicPageReadData getRealData(int position) {
        if (position == 0) {
            return new ComicPageReadData(mComicObjData, mChapterObjData, null, order == 1 ? TYPE_HEADER_WITH_INFO : TYPE_HEADER);
        } else if (isHasAd() && mPageObjDatas.size() + 1 == position) {
            return new ComicPageReadData(mComicObjData, mChapterObjData, null, TYPE_FOOTER_AD);
        } else if (isNeedBuy() && mPageObjDatas.size() == position) {
            return new ComicPageReadData(mComicObjData, mChapterObjData, mPageObjDatas.get(position - 1), TYPE_FOOTER_BUY);
        } else {
            return new ComicPageReadData(mComicObjData, mChapterObjData, mPageObjDatas.get(position - 1), TYPE_ITEM);
        }
    }

    /**
     * Clears before rebuilding, so the cache always matches the current getCount at the time of
     * the call.
     */
    private void refreshPages() {
        int count = getCount();
        mComicPageReadData.clear();
        for (int i = 0; i < count; i++) {
            mComicPageReadData.add(getRealData(i));
        }
    }

    public ChapterObjData getChapterObjData() {
        return mChapterObjData;
    }

    public ComicObjData getComicObjData() {
        return mComicObjData;
    }

    /**
     * One header row plus the pages, plus one ad row when hasAd is set. For example, 10 pages with
     * no ad gives 11, and a null page list gives 1 or 2.
     */
    public int getCount() {
        int size;
        if (isHasAd()) {
            if (mPageObjDatas != null) {
                size = mPageObjDatas.size() + 2;
            } else {
                size = 2;
            }
        } else {
            if (mPageObjDatas != null) {
                size = mPageObjDatas.size() + 1;
            } else {
                size = 1;
            }
        }
        return size;
    }

    /**
     * An out-of-range index, for example after setHasAd(true) without a rebuild, throws inside get
     * and is answered by building the row directly.
     */
    public ComicPageReadData getData(int i) {
        try {
            return mComicPageReadData.get(i);
        } catch (Exception e) {
            return getRealData(i);
        }
    }

    /**
     * Must keep the same branch order as getRealData, so the reported type matches the row that
     * getData returns.
     */
    public int getDataType(int position) {
        if (position == 0) {
            return order == 1 ? TYPE_HEADER_WITH_INFO : TYPE_HEADER;
        } else if (isHasAd() && mPageObjDatas.size() + 1 == position) {
            return TYPE_FOOTER_AD;
        } else if (isNeedBuy() && mPageObjDatas.size() == position) {
            return TYPE_FOOTER_BUY;
        } else {
            return TYPE_ITEM;
        }
    }


    public int getOrder() {
        return order;
    }

    public List<PageObjData> getPageObjDatas() {
        return mPageObjDatas;
    }

    /**
     * Reads the chapter's flag on every call, so it reflects later changes that needBuy does not.
     */
    public boolean hasBuy() {
        return mChapterObjData.getHasBuy();
    }


    public boolean isHasAd() {
        return hasAd;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    /**
     * Recomputes order and needBuy, then rebuilds every row; both arguments must be non-null.
     */
    public void setChapterObjData(ComicObjData mComicObjData, ChapterObjData mChapterObjData) {
        this.mComicObjData = mComicObjData;
        this.mChapterObjData = mChapterObjData;
        this.order = mChapterObjData.getOrder();
        this.needBuy = !mComicObjData.isCanRead() && !this.mChapterObjData.getHasBuy();
        refreshPages();
    }

    /**
     * Does not rebuild rows. getCount changes at once, and the ad row is produced by getData's
     * fallback until the next setPageObjDatas or setChapterObjData call.
     */
    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Replaces the pages and rebuilds every row using the current hasAd and needBuy.
     */
    public void setPageObjDatas(List<PageObjData> mPageObjDatas) {
        this.mPageObjDatas = mPageObjDatas;
        refreshPages();
    }
}
