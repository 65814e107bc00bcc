/*
 * Holds a single content string with a getter and setter and nothing else.
 */
package com.beltetec.czklibrary.data.uidata;

public class DanmakuContentData {
    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
