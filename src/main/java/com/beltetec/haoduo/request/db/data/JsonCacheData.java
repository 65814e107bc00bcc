/*
 * Mutable holder pairing a Long Db_ID and an Integer type with a json_data string; every field is
 * boxed or a reference, so each can be null.
 */
package com.beltetec.haoduo.request.db.data;

public class JsonCacheData {
    private Long Db_ID;
    private Integer type;

    private String json_data;

    public JsonCacheData() {
    }

    public JsonCacheData(Long db_ID, Integer type, String json_data) {
        // The assignment needs no this because the parameter db_ID differs in case from the field
        // Db_ID.
        Db_ID = db_ID;
        this.type = type;
        this.json_data = json_data;
    }

    public Long getDb_ID() {
        return Db_ID;
    }

    public String getJson_data() {
        return json_data;
    }

    public Integer getType() {
        return type;
    }

    public void setDb_ID(Long db_ID) {
        Db_ID = db_ID;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
