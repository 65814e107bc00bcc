/*
 * Records whether a uid has praised a given chapter of a comic, with a Long row index. The fields
 * are public and are also reached through plain getters and setters.
 */
package comic.hddm.request.db.data;

public class UserPraiseData {

    public Long Idx;
    public String comic_id;
    public String chapter_id;
    public String uid;
    /**
     * Defaults to false only on the no-arg path. The five-argument constructor and setHasPraise
     * can store null, so callers that unbox getHasPraise must allow for it.
     */
    public Boolean hasPraise = false;

    /**
     * The argument order differs from the field order, with hasPraise coming before uid, so
     * callers must pass them in this order.
     */
    public UserPraiseData(Long idx, String comic_id, String chapter_id, Boolean hasPraise, String uid) {
        this.Idx = idx;
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.hasPraise = hasPraise;
        this.uid = uid;
    }

    public UserPraiseData() {
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public String getComic_id() {
        return this.comic_id;
    }

    public Boolean getHasPraise() {
        return this.hasPraise;
    }

    public Long getIdx() {
        return this.Idx;
    }

    public String getUid() {
        return this.uid;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setHasPraise(Boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public void setIdx(Long Idx) {
        this.Idx = Idx;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
