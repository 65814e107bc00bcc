/*
 * Holds one search entry as a key, the searched text and a time, each of which may be null.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A row of table SEARCH_HISTORY_DATA, kept by SearchHistoryDataDao.
 */
public class SearchHistoryData {

    /**
     * Null until SearchHistoryDataDao stores the inserted row's id here.
     */
    private Long DB_ID;
    private String content;
    /**
     * Boxed, so a missing time is stored as NULL rather than 0.
     */
    private Long time;

    public SearchHistoryData() {
    }

    public SearchHistoryData(Long DB_ID, String content, Long time) {
        this.DB_ID = DB_ID;
        this.content = content;
        this.time = time;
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
}
