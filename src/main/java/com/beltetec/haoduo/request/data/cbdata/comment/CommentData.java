/*
 * Holds one comment with its author, text and counts, and nests its shown replies as further
 * CommentData. Only the like state (praises and praised) can be changed after filling, so a caller
 * can update it in place.
 */
package com.beltetec.haoduo.request.data.cbdata.comment;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;

public class CommentData implements Serializable {
    private String content;
    private long created;
    private String id;
    private int praises;
    /**
     * replies is a long count kept apart from the reply list; nothing here ties the two, so they
     * can differ.
     */
    private long replies;
    /**
     * reply holds the same type as its parent, so each reply can carry its own reply list.
     */
    private List<CommentData> reply;
    private String subcontent;
    private UserSimpleData user;
    private boolean praised;

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public long getReplies() {
        return replies;
    }

    public List<CommentData> getReply() {
        return reply;
    }

    public String getSubcontent() {
        return subcontent;
    }

    public UserSimpleData getUser() {
        return user;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
