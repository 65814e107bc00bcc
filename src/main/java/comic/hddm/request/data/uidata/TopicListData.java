/*
 * Holds one row of a list screen: uiType picks the layout, and the constructor used decides what
 * the row carries. A row holds either a topic with its comics, a single comic, a banner list, or a
 * topic list. canShow checks whether the row has anything to draw, using getDisplayNum to cap a
 * list's size at maxNum. getInfo turns a comic's fields into one line of text chosen by infoType.
 * getType maps layout strings to the list uiType codes.
 */
package comic.hddm.request.data.uidata;

import android.text.TextUtils;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbTopicData;

import java.util.List;

public class TopicListData {

    /**
     * These keys are matched with equals in getInfo, and any other value makes getInfo return an
     * empty string.
     */
    public static final String INFO_TYPE_INTRO = "intro";// 显示Intro
    public static final String INFO_TYPE_TAGS = "tags";// 显示Tags
    public static final String INFO_TYPE_CHAPTERS = "chapters";// 显示章节
    public static final String INFO_TYPE_READS = "reads";// 显示阅读数量
    public static final String INFO_TYPE_COMMENTS = "comments";// 显示评论数量

    /**
     * Container codes are single digits, and their per-item codes are the container code times ten
     * plus one or two, e.g. 2 gives 21 and 5 gives 51 and 52.
     */
    public static final int TYPE_H_ITEM = 0;
    public static final int TYPE_W_ITEM = 1;
    public static final int TYPE_HORIZONTAL_LIST_W = 2;
    public static final int TYPE_HORIZONTAL_LIST_W_ITEM = 21;
    public static final int TYPE_HORIZONTAL_LIST_H = 3;
    public static final int TYPE_HORIZONTAL_LIST_H_ITEM = 31;
    public static final int TYPE_VERTICAL_LIST_H = 4;
    public static final int TYPE_VERTICAL_LIST_H_ITEM = 41;
    public static final int TYPE_VERTICAL_LIST_W = 5;
    public static final int TYPE_VERTICAL_LIST_W_ITEM = 51;
    public static final int TYPE_VERTICAL_LIST_W_D_ITEM = 52;
    public static final int TYPE_VERTICAL_LIST_S = 6;
    public static final int TYPE_VERTICAL_LIST_S_ITEM = 61;
    public static final int TYPE_VP = 7;
    public static final int TYPE_VP_ITEM = 71;
    public static final int TYPE_HORIZONTAL_TOPIC = 8;
    public static final int TYPE_HORIZONTAL_TOPIC_ITEM = 81;
    public static final int TYPE_FOOTER_ITEM = 9;
    private CbTopicData mTopicData;// 当前Banner数据
    private List<ComicObjData> mDataList;// 当前Banner数据
    private int uiType = TYPE_W_ITEM;
    /**
     * The single-comic and banner constructors keep this default of 5. A negative value also
     * counts as "show all", because getDisplayNum only caps when maxNum is above 0.
     */
    private int maxNum = 5;// 最大显示数量，0表示全部显示
    private String infoType;
    /**
     * This default is kept by constructors that take no label.
     */
    private String moreText = "更多";
    private List<CbBannerData> mBannerDataList;
    private List<CbTopicData> mTopicDataList;
    private ComicObjData mComicObjData;

    /** 构造 Banner Item Data List */
    public TopicListData(CbTopicData mTopicData, List<ComicObjData> mDataList, int itemType, int maxNum) {
        // Passes the same label as the field default, so both paths yield "更多".
        this(mTopicData, mDataList, itemType, maxNum, "更多");
    }

    /** 构造 Banner Item Data List */
    public TopicListData(CbTopicData mTopicData, List<ComicObjData> mDataList, int itemType, int maxNum, String moreText) {
        this.mTopicData = mTopicData;
        this.mDataList = mDataList;
        this.uiType = itemType;
        this.maxNum = maxNum;
        this.moreText = moreText;
        // mTopicData must be non-null here. Its info type may be empty, and getInfo then falls
        // back to tags.
        this.infoType = mTopicData.getInfo_type();
    }

    /** 构造 Banner Item Data */
    public TopicListData(ComicObjData mComicObjData, int itemType) {
        this.mComicObjData = mComicObjData;
        this.uiType = itemType;
        // Single-comic rows always show tags.
        this.infoType = INFO_TYPE_TAGS;
    }

    /** 构造 Banner ViewPager Item Data */
    public TopicListData(List<CbBannerData> mBannerDataList) {
        this.mBannerDataList = mBannerDataList;
        // Banner rows ignore maxNum, and canShow only checks that the banner list is non-empty.
        this.uiType = TYPE_VP;
        this.infoType = INFO_TYPE_INTRO;
    }

    /** 构造 热门介绍 多栏列表 */
    public TopicListData(List<CbTopicData> mTopicDataList, int maxNum) {
        this.mTopicDataList = mTopicDataList;
        this.maxNum = maxNum;
        this.uiType = TYPE_HORIZONTAL_TOPIC;
        this.infoType = INFO_TYPE_INTRO;
    }

    /**
     * type must be non-null because equals is called on it. Any unmatched string falls back to
     * TYPE_VERTICAL_LIST_H, the same result as "LIST_V_THREE".
     */
    public static int getType(String type) {
        if (type.equals("LIST_V_TWO"))
            return TYPE_VERTICAL_LIST_S;
        else if (type.equals("LIST_V_THREE"))
            return TYPE_VERTICAL_LIST_H;
        else if (type.equals("LIST_V_TWO_W"))
            return TYPE_VERTICAL_LIST_W;
        else if (type.equals("LIST_H_WIDTH"))
            return TYPE_HORIZONTAL_LIST_W;
        else if (type.equals("LIST_H_HEIGHT"))
            return TYPE_HORIZONTAL_LIST_H;
        return TYPE_VERTICAL_LIST_H;
    }

    /**
     * With maxNum 5 and 8 items this gives 5, and with maxNum 0 and 8 items it gives 8. A null
     * list counts as 0, so callers never need their own null check.
     */
    private <T> int getDisplayNum(List<T> mDataList) {
        int num = mDataList == null ? 0 : mDataList.size();
        return maxNum > 0 ? Math.min(maxNum, num) : num;
    }

    /**
     * The single-item types need a comic, the banner type needs a non-empty banner list, and the
     * topic row counts mTopicDataList. Every other type counts mDataList, so a list row whose list
     * is null or empty is hidden.
     */
    public boolean canShow() {
        if (uiType == TYPE_H_ITEM || uiType == TYPE_W_ITEM) {
            return mComicObjData != null;
        } else if (uiType == TYPE_VP) {
            return mBannerDataList != null && mBannerDataList.size() > 0;
        } else if (uiType == TYPE_HORIZONTAL_TOPIC) {
            return getDisplayNum(mTopicDataList) > 0;
        }
        return getDisplayNum(mDataList) > 0;
    }

    /**
     * Static so adapters can format any comic. Chapters: last read 0 with 30 chapters gives "30话",
     * and last read 12 gives "12话 /30话". Counts above 10000 are divided by 10000 with integer
     * division, so 25300 becomes "2万人已评论". Exactly 10000 stays as "10000 人已评论".
     */
    public static String getInfo(String infoType, ComicObjData mData) {
        if (mData == null)
            return "";
        if (TextUtils.isEmpty(infoType)) infoType = INFO_TYPE_TAGS;
        if (infoType.equals(INFO_TYPE_CHAPTERS)) {
            int curReadSeq = mData.getLastReadChapterSeq();
            return curReadSeq < 1 ? mData.getNumberOfChapter() + "话" : curReadSeq + "话 /" + mData.getNumberOfChapter() + "话";
        } else if (infoType.equals(INFO_TYPE_INTRO)) {
            return mData.getIntro();
        } else if (infoType.equals(INFO_TYPE_COMMENTS)) {
            int comments = mData.getComments();
            return comments > 10000 ? comments / 10000 + "万人已评论" : comments + " 人已评论";
        } else if (infoType.equals(INFO_TYPE_READS)) {
            long cmtWatchs = mData.getWatchs();
            return cmtWatchs > 10000 ? cmtWatchs / 10000 + "万人正在看" : cmtWatchs + " 人正在看";
        } else if (infoType.equals(INFO_TYPE_TAGS)) {
            List<String> tags = mData.getTags();
            if (tags != null && !tags.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // Each tag gets a trailing space, so the result ends with a space. A null or empty
                // tag list falls through to the empty string.
                for (String tag : tags) {
                    builder.append(tag + " ");
                }
                return builder.toString();
            }
        }
        return "";
    }

    public List<CbBannerData> getBannerDataList() {
        return mBannerDataList;
    }

    public ComicObjData getComicObjData() {
        return mComicObjData;
    }

    public List<ComicObjData> getDataList() {
        return mDataList;
    }

    public String getInfoType() {
        return infoType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getMoreText() {
        return moreText;
    }

    public CbTopicData getTopicData() {
        return mTopicData;
    }

    public List<CbTopicData> getTopicDataList() {
        return mTopicDataList;
    }

    public int getUiType() {
        return uiType;
    }

    /**
     * Replacing the list changes what canShow and getDisplayNum report on their next call.
     */
    public void setDataList(List<ComicObjData> mDataList) {
        this.mDataList = mDataList;
    }

    public void setTopicData(CbTopicData mTopicData) {
        this.mTopicData = mTopicData;
    }
}
