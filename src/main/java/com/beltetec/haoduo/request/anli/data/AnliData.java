package com.beltetec.haoduo.request.anli.data;

import java.io.Serializable;

public class AnliData implements Serializable {
    private String content;
    private String tags;
    private String text;

    public String getContent() {
        return content;
    }

    public String getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }
}
