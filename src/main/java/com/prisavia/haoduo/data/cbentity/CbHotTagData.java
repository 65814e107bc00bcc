/*
 * Plain holder for one tag pair, an id and its text, with no conversion step of its own.
 */
package com.prisavia.haoduo.data.cbentity;

public class CbHotTagData {
    private String id;
    private String str_tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStr_tag() {
        return str_tag;
    }

    public void setStr_tag(String str_tag) {
        this.str_tag = str_tag;
    }
}
