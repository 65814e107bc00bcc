package com.beltetec.haoduo.request.db.data;

import java.io.Serializable;

public class SearchLabelHistoryData implements Serializable {
    private String content;
    private long DB_ID;
    private long time;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
