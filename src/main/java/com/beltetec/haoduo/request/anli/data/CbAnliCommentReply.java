/*
 * A comment's reply block: the reply comments themselves, which have no setter, and a replies
 * count kept separately from the list.
 */
package com.beltetec.haoduo.request.anli.data;

import java.util.List;
import java.io.Serializable;

public class CbAnliCommentReply implements Serializable {
    private List<CbAnliComment> data;
    private long replies;

    public List<CbAnliComment> getData() {
        return data;
    }

    public long getReplies() {
        return replies;
    }

    public void setReplies(long replies) {
        this.replies = replies;
    }
}
