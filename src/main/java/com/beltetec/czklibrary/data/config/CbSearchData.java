/*
 * Holds one content string and returns it through IContent.getContent, so it fits wherever an
 * IContent is expected.
 */
package com.beltetec.czklibrary.data.config;

import com.beltetec.czklibrary.data.uidata.IContent;

public class CbSearchData implements IContent {
    private String content;


    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
