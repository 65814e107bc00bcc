package comic.hddm.request.db.data;

import java.io.Serializable;

public class SearchHistoryData implements Serializable {
    private String content;
    private long DB_ID;
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDB_ID() {
        return DB_ID;
    }

    public void setDB_ID(long DB_ID) {
        this.DB_ID = DB_ID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
