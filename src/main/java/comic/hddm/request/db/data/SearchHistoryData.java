package comic.hddm.request.db.data;

import java.io.Serializable;

public class SearchHistoryData implements Serializable {
    private String content;
    private long time;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
