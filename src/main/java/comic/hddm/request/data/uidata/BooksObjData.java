/*
 * Holds a bookshelf entry that links a user id to a comic id. It also keeps a sort index, reading
 * progress, last-read and insertion timestamps, and a status that holds one of the NORMAL, ADD and
 * DELETE values.
 */
package comic.hddm.request.data.uidata;

public class BooksObjData { //书架数据
    /**
     * Values for status; a new object starts at NORMAL.
     */
    public static final int NORMAL = 0;
    public static final int ADD = 1;
    public static final int DELETE = -1;

    private Long db_id;

    private int orderIndex;//排序

    private int progress = 0;//阅读进度

    /**
     * Defaults to 0L, so getLastRead is non-null unless null is passed to the full constructor or
     * to the Long setter.
     */
    private Long lastRead = 0L;//最后一次阅读的时间


    private Long created = 0L;//插入时间
    private int status = NORMAL;//状态

    private String user_id = "";

    private String comic_id = "";

    public BooksObjData(Long db_id, int orderIndex, int progress, Long lastRead,
                        Long created, int status, String user_id, String comic_id) {
        this.db_id = db_id;
        this.orderIndex = orderIndex;
        this.progress = progress;
        this.lastRead = lastRead;
        this.created = created;
        this.status = status;
        this.user_id = user_id;
        this.comic_id = comic_id;
    }

    public BooksObjData() {
    }

    public String getComic_id() {
        return comic_id;
    }

    public Long getCreated() {
        return created;
    }

    public Long getDb_id() {
        return db_id;
    }

    public Long getLastRead() {
        return lastRead;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    /**
     * A primitive long argument resolves to this overload and is boxed, so it can never store
     * null.
     */
    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Boxed overload; passing null here stores null, and getLastRead then returns null.
     */
    public void setLastRead(Long lastRead) {
        this.lastRead = lastRead;
    }
}
