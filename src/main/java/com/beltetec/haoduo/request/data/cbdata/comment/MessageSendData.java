/*
 * Request body for sending a message tied to a link: content, extra, link_id, link_type and
 * link_count, all set through write-only setters.
 */
package com.beltetec.haoduo.request.data.cbdata.comment;

import java.io.Serializable;

public class MessageSendData implements Serializable {
    private String content;
    private String extra;
    private int link_count;
    private String link_id;
    private String link_type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLink_count(int link_count) {
        this.link_count = link_count;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    /** Link types of a message: a prompt from a profile page, or any other message. */
    public static final String TYPE_PROMPT = "prompt";
    /**
     * setLink_type accepts any string; it does not check the value against these two constants.
     */
    public static final String TYPE_OTHER = "other";
}
