package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class MessageData implements Serializable {
    private long timestamp;
    private String author;
    private int count;
    private String footer;
    private String name;
    private String url;
    private boolean visible;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
