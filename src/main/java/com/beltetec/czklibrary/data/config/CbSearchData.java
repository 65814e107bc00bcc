package com.beltetec.czklibrary.data.config;

public class CbSearchData {
    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
