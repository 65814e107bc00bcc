package comic.hddm.request.data.cbdata;

import java.io.Serializable;

public class CbPayChapterData implements Serializable {
    private String chapter_id;
    private String comic_id;
    private long buy_time;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    public long getBuy_time() {
        return buy_time;
    }


    public CbPayChapterData() {
    }

    /** A chapter bought now: the comic, the chapter and the time of purchase in seconds. */
    public CbPayChapterData(String comic_id, String chapter_id, long buy_time) {
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.buy_time = buy_time;
    }
}
