/*
 * Holds a comic's display data: identity, text, cover resources, counters, paid-content fields,
 * update flags, reading position, comments and publisher entries. Most members are plain
 * accessors, but a few add logic. getCompanyData(type) finds a publisher entry by its vendor type,
 * and the two resized-cover getters derive a URL from resource and cache it. getPublished maps
 * null to false, and isCollected reports false while LoginUtil says nobody is logged in.
 * ComicPageListReadData and ComicPageReadData read isCanRead to decide whether a chapter must be
 * bought.
 */
package comic.hddm.request.data.uidata;

import android.text.TextUtils;

import com.beltetec.app.store.LoginUtil;

import app.core.image.util.ImageUrlUtil;

import java.util.List;

public class ComicObjData {

    /**
     * Values for hasUpdate; new objects start at UPDATE.
     */
    public static final int NORMAL = 0;
    public static final int UPDATE = 1;

    /**
     * Vendor type strings that can be passed to getCompanyData(type), which compares them with
     * equals.
     */
    public static final String TYPE_CP = "cp";
    public static final String TYPE_RELEASE = "release";

    //评论数据
    private List<CommentObjData> mCommentObjDataList;
    //所属发布方
    private List<ComicCompanyData> mCompanyData;

    private Long idx;

    private String id;

    /**
     * Counters and strings start non-null, but the full constructor and the setters can still
     * store null.
     */
    private Integer numberOfChapter = 0;
    private String name = "";
    private String resource = "";
    private String infoResource = "";
    private String intro = "";
    private Boolean published = true;
    private Boolean finished = false;

    private Long created = 0L;
    private Long updated = 0L;
    private String types = "";
    private Integer comments = 0;
    private Integer thumbs = 0;

    private Long watchs = 0L;

    private Long bookshelfs = 0L;
    private String lables = "";
    private String author = "";
    private Boolean isCharge = false;
    private Integer price = 0;

    private List<String> tags;

    private String author_id = "";

    private Long author_created = 0L;

    private Long last_read_time = 0L;

    /**
     * Raw stored flag; readers go through isCollected(), which also checks login state.
     */
    private boolean isCollected = false;//是否被收藏

    /**
     * Caches for resized cover URLs, filled on first get from resource or set directly.
     */
    private String resourceW2;

    private String resourceH2;

    //更新状态
    private Integer hasUpdate = UPDATE;
    private Boolean hasNewUpdate = false;

    private Boolean hasPraise = false;


    private Long bookCreate = 0L;

    private String readInfo = "";

    /**
     * Defaults to false, so until setCanRead(true) runs, ComicPageListReadData treats a chapter as
     * needing purchase unless it is bought.
     */
    private boolean canRead = false;//是否可以阅读

    private String lastReadChapterId = "";

    private int lastReadChapterSeq = 0;

    /**
     * Leaves the comment and company lists, tags, author id and time, last read time, bookCreate,
     * readInfo, hasNewUpdate, hasPraise, canRead, the collected flag and the resized URLs at their
     * field defaults.
     */
    public ComicObjData(Long idx, String id, Integer numberOfChapter, String name, String resource,
            String infoResource, String intro, Boolean published, Boolean finished,
            Long created, Long updated, String types, Integer comments, Integer thumbs,
            Long watchs, Long bookshelfs, String lables, String author, Boolean isCharge, Integer price,
            Integer hasUpdate, String lastReadChapterId, int lastReadChapterSeq) {
        this.idx = idx;
        this.id = id;
        this.numberOfChapter = numberOfChapter;
        this.name = name;
        this.resource = resource;
        this.infoResource = infoResource;
        this.intro = intro;
        this.published = published;
        this.finished = finished;
        this.created = created;
        this.updated = updated;
        this.types = types;
        this.comments = comments;
        this.thumbs = thumbs;
        this.watchs = watchs;
        this.bookshelfs = bookshelfs;
        this.lables = lables;
        this.author = author;
        this.isCharge = isCharge;
        this.price = price;
        this.hasUpdate = hasUpdate;
        this.lastReadChapterId = lastReadChapterId;
        this.lastReadChapterSeq = lastReadChapterSeq;
    }

    public ComicObjData() {
    }


    public String getAuthor() {
        return this.author;
    }

    public Long getAuthor_created() {
        return this.author_created;
    }

    public String getAuthor_id() {
        return this.author_id;
    }

    public Long getBookCreate() {
        return this.bookCreate;
    }

    public Long getBookshelfs() {
        return this.bookshelfs;
    }

    public List<CommentObjData> getCommentObjDataList() {
        return mCommentObjDataList;
    }

    public Integer getComments() {
        return this.comments;
    }

    /**
     * Scans the list and returns the first entry whose vendor type equals type. It returns null
     * when the list was never set or nothing matches. For example, with entries typed "cp" and
     * "release", a lookup for TYPE_RELEASE returns the second. Every entry's vendor type must be
     * non-null, because equals is called on it.
     */
    public ComicCompanyData getCompanyData(String type) {
        if (mCompanyData == null) return null;
        for (ComicCompanyData data : mCompanyData) {
            if (data.getVendor_type().equals(type)) {
                return data;
            }
        }
        return null;
    }

    public List<ComicCompanyData> getCompanyData() {
        return mCompanyData;
    }

    public Long getCreated() {
        return this.created;
    }

    public Boolean getFinished() {
        return this.finished;
    }

    public Boolean getHasNewUpdate() {
        return this.hasNewUpdate;
    }

    public Boolean getHasPraise() {
        return this.hasPraise;
    }

    /**
     * Unboxes hasUpdate, so a null passed to the constructor or to setHasUpdate(Integer) makes
     * this call throw NullPointerException.
     */
    public int getHasUpdate() {
        return this.hasUpdate;
    }

    public String getId() {
        return this.id;
    }

    public Long getIdx() {
        return this.idx;
    }

    public String getInfoResource() {
        return this.infoResource;
    }

    public String getIntro() {
        return this.intro;
    }

    public Boolean getIsCharge() {
        return this.isCharge;
    }

    public String getLables() {
        return this.lables;
    }

    public Long getLast_read_time() {
        return this.last_read_time;
    }

    public String getName() {
        return this.name;
    }

    public Integer getNumberOfChapter() {
        return this.numberOfChapter;
    }

    public Integer getPrice() {
        return this.price;
    }

    /**
     * Only this Boolean getter maps null to false; getFinished, getIsCharge, getHasPraise and
     * getHasNewUpdate return whatever is stored, including null.
     */
    public Boolean getPublished() {
        if (published == null) return false;
        return this.published;
    }

    public String getReadInfo() {
        return this.readInfo;
    }

    public String getResource() {
        return this.resource;
    }

    /**
     * Derives and caches the "428x616" variant when the cache is null or empty. Later changes to
     * resource do not refresh it; setting the cache to null or "" makes the next call derive it
     * again.
     */
    public String getResourceH2() {
        if (android.text.TextUtils.isEmpty(resourceH2)) {
            resourceH2 = ImageUrlUtil.getResizedUrl(resource, "428x616");
        }
        return resourceH2;
    }

    /**
     * Same lazy caching as getResourceH2, with the "858x552" size.
     */
    public String getResourceW2() {
        if (android.text.TextUtils.isEmpty(resourceW2)) {
            resourceW2 = ImageUrlUtil.getResizedUrl(resource, "858x552");
        }
        return resourceW2;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public Integer getThumbs() {
        return this.thumbs;
    }

    public String getTypes() {
        return this.types;
    }

    public Long getUpdated() {
        return this.updated;
    }

    public Long getWatchs() {
        return this.watchs;
    }

    public boolean isCanRead() {
        return canRead;
    }

    /**
     * The stored flag is kept while logged out, so the earlier value shows again once a user logs
     * in.
     */
    public boolean isCollected() {
        if (!LoginUtil.isLoggedIn()) return false;
        return this.isCollected;
    }




    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_created(Long author_created) {
        this.author_created = author_created;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setBookCreate(Long bookCreate) {
        this.bookCreate = bookCreate;
    }

    public void setBookshelfs(Long bookshelfs) {
        this.bookshelfs = bookshelfs;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    /**
     * Writes the raw flag regardless of login state.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCommentObjDataList(List<CommentObjData> mCommentObjDataList) {
        this.mCommentObjDataList = mCommentObjDataList;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setCompanyData(List<ComicCompanyData> mCompanyData) {
        this.mCompanyData = mCompanyData;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public void setHasNewUpdate(Boolean hasNewUpdate) {
        this.hasNewUpdate = hasNewUpdate;
    }

    public void setHasPraise(Boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    /**
     * A primitive int argument such as setHasUpdate(UPDATE) resolves to this overload.
     */
    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(Long idx) {
        this.idx = idx;
    }

    public void setInfoResource(String infoResource) {
        this.infoResource = infoResource;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsCharge(Boolean charge) {
        isCharge = charge;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public void setLast_read_time(Long last_read_time) {
        this.last_read_time = last_read_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfChapter(Integer numberOfChapter) {
        this.numberOfChapter = numberOfChapter;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public void setReadInfo(String readInfo) {
        this.readInfo = readInfo;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Overrides the derived URL; an empty value makes getResourceH2 rebuild it from resource.
     */
    public void setResourceH2(String resourceH2) {
        this.resourceH2 = resourceH2;
    }

    public void setResourceW2(String resourceW2) {
        this.resourceW2 = resourceW2;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumbs(Integer thumbs) {
        this.thumbs = thumbs;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setWatchs(Long watchs) {
        this.watchs = watchs;
    }

    /**
     * Boxed overload; null is accepted here but makes getHasUpdate throw.
     */
    public void setHasUpdate(Integer hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getLastReadChapterId() {
        return this.lastReadChapterId;
    }
    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }
    public int getLastReadChapterSeq() {
        return this.lastReadChapterSeq;
    }
    public void setLastReadChapterSeq(int lastReadChapterSeq) {
        this.lastReadChapterSeq = lastReadChapterSeq;
    }
}
