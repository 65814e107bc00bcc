/*
 * A mutable message entry: author, name, description, icon, URL, a count, a timestamp, a
 * visibility flag and a footer. Every field except footer has a getter and setter pair, while
 * footer can only be set. The int, long and boolean fields start at 0 or false, and the strings
 * start at null.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class MessageData implements Serializable {
    private String author;
    private int count;
    private String description;
    private String icon;
    private String name;
    /**
     * timestamp is a long stored exactly as set; this class fixes no unit for it and converts
     * nothing.
     */
    private long timestamp;
    private String url;
    /**
     * visible starts false, so isVisible reads false for a new entry until setVisible(true) is
     * called.
     */
    private boolean visible;
    private String footer;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is stored as given, with no lower bound, so a negative value is kept.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
