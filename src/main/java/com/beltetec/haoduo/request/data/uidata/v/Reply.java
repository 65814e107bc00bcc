/*
 * Holds one reply to a post as a serializable bean: author state, content, a creation time, and
 * label, note and tag strings. Each setter stores its argument as given, with no checks or copies.
 */
package com.beltetec.haoduo.request.data.uidata.v;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.uidata.UserState;

public class Reply implements Serializable {
    private UserState author;
    private String content;
    /**
     * Primitive long, so a reply whose time was never set reads 0, not null.
     */
    private long createdAt;
    private String label;
    private String note;
    private String tag;

    public UserState getAuthor() {
        return author;
    }

    public void setAuthor(UserState author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
