/*
 * Holds one label search as a key, the searched text, a time and an int type.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A search for labels the user made, of one type, kept by SearchLabelHistoryDataDao.
 */
public class SearchLabelHistoryData {

    /**
     * A boxed key that is null until set.
     */
    private Long DB_ID;
    private String content;
    /**
     * Boxed, so it can be null.
     */
    private Long time;
    /**
     * Primitive, so it is 0 when never set.
     */
    private int type;

    /**
     * Leaves DB_ID, content and time null and type 0.
     */
    public SearchLabelHistoryData() {
    }

    public SearchLabelHistoryData(Long DB_ID, String content, Long time, int type) {
        this.DB_ID = DB_ID;
        this.content = content;
        this.time = time;
        this.type = type;
    }

    public Long getDB_ID() {
        return DB_ID;
    }

    public void setDB_ID(Long DB_ID) {
        this.DB_ID = DB_ID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
