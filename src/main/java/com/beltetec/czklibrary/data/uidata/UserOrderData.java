/*
 * Records that a user ordered a story, with a local database id, user id, story id, creation time
 * and a status flag.
 */
package com.beltetec.czklibrary.data.uidata;

public class UserOrderData {
    private Long DB_ID;

    private String user_id;
    private String story_id;
    private Long create_time;
    /**
     * The no-argument constructor keeps this at true; the full constructor replaces it with
     * whatever is passed, including null.
     */
    private Boolean order_status = true;//是否存储到数据成功

    public UserOrderData() {
    }

    /**
     * Assigns all five fields directly, so callers must supply order_status themselves; passing
     * null here does not fall back to true.
     */
    public UserOrderData(Long DB_ID, String user_id, String story_id, Long create_time,
            Boolean order_status) {
        this.DB_ID = DB_ID;
        this.user_id = user_id;
        this.story_id = story_id;
        this.create_time = create_time;
        this.order_status = order_status;
    }

    public Long getDB_ID() {
        return DB_ID;
    }

    public void setDB_ID(Long DB_ID) {
        this.DB_ID = DB_ID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Boolean getOrder_status() {
        return order_status;
    }

    public void setOrder_status(Boolean order_status) {
        this.order_status = order_status;
    }
}
