/*
 * Holds one danmaku entry as an id and a content string, with plain getters and setters only.
 */
package com.beltetec.czklibrary.data.cbentity;

public class CbDanmakuData {
    private String id;
    private String content;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
