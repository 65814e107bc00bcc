/*
 * A comment as received: text, time, links, like count and whether the current user liked it, plus
 * its author and a nested reply block.
 */
package com.beltetec.haoduo.request.anli.data;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;

public class CbAnliComment implements Serializable {
    private String content;
    private long datetime;
    /**
     * The comment's links, as LinkText.
     */
    private List<LinkText> extra;
    private String id;
    private int likes;
    /**
     * The reply block holds its own CbAnliComment list, so one comment type serves both levels.
     */
    private CbAnliCommentReply reply;
    private CbUserData user;
    private boolean is_liked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public List<LinkText> getExtra() {
        return extra;
    }

    public void setExtra(List<LinkText> extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public CbAnliCommentReply getReply() {
        return reply;
    }

    public void setReply(CbAnliCommentReply reply) {
        this.reply = reply;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }

    /**
     * The getter name comes from the field name is_liked with is prefixed to it.
     */
    public boolean isIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }
}
