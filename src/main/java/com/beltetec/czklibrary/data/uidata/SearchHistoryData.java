/*
 * Stores one search-history record: a database id, the searched text, its creation time and how
 * often it was searched. The text is exposed through IContent.
 */
package com.beltetec.czklibrary.data.uidata;

public class SearchHistoryData implements IContent {
    private Long DB_ID;
    private String content;
    private Long create_time;
    private Integer search_times;
    /**
     * Sets all four fields at once; every field is a boxed type, so any of them may be null.
     */
    public SearchHistoryData(Long DB_ID, String content, Long create_time,
            Integer search_times) {
        this.DB_ID = DB_ID;
        this.content = content;
        this.create_time = create_time;
        this.search_times = search_times;
    }
    public SearchHistoryData() {
    }
    public Long getDB_ID() {
        return this.DB_ID;
    }
    public void setDB_ID(Long DB_ID) {
        this.DB_ID = DB_ID;
    }
    /**
     * Satisfies IContent by returning the searched text.
     */
    @Override
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public Long getCreate_time() {
        return this.create_time;
    }
    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
    public Integer getSearch_times() {
        return this.search_times;
    }
    public void setSearch_times(Integer search_times) {
        this.search_times = search_times;
    }
}
