/*
 * Holds one row of the chapter download table: the comic and chapter it belongs to, the chapter's
 * number in the comic, and the JSON text of its page list. ComicDownloadDataDao builds it through
 * the five-argument constructor when reading, and sets db_id after an insert.
 */
package comic.hddm.lib.uimoudel.comic.download;

/**
 * The page list of one downloaded chapter, kept as JSON so the chapter can be read offline.
 */
public class ComicDownloadData {

    /**
     * Null until the row is inserted; ComicDownloadDataDao treats a null id as an object with no
     * row yet.
     */
    private Long db_id;// 数据库id
    private String comicId;// 漫画id
    private String chapterId;// 章节id
    private Integer order;// 章节序号
    private String content;// 页面列表 json

    public ComicDownloadData(Long db_id, String comicId, String chapterId, Integer order, String content) {
        this.db_id = db_id;
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.order = order;
        this.content = content;
    }

    public ComicDownloadData() {
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
