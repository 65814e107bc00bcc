/*
 * Plain holder pairing a hot tag's text in str_tag with its id, with no conversion logic.
 */
package com.beltetec.haoduo.request.data.cbentity;

public class CbHotTagData {
    private String str_tag;
    private String id;

    public String getId() {
        return id;
    }

    public String getStr_tag() {
        return str_tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStr_tag(String str_tag) {
        this.str_tag = str_tag;
    }
}
