/*
 * Plain holder for a comic's read state: the comic id, a boolean read_status and an info string;
 * nothing here sets or interprets them beyond the accessors.
 */
package comic.hddm.request.data.cbdata;

/**
 * 读取漫画状态
 */

public class CbComicReadStatus {
    private String comic_id;
    private String info;
    private boolean read_status;

    public String getComic_id() {
        return comic_id;
    }

    public String getInfo() {
        return info;
    }

    public boolean isRead_status() {
        return read_status;
    }

    public void setComic_id(final String comic_id) {
        this.comic_id = comic_id;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    public void setRead_status(final boolean read_status) {
        this.read_status = read_status;
    }

}
