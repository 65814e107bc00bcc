/*
 * Outgoing form of a comment: its text, a picture id and its links as LinkSimpleText; it has
 * setters only.
 */
package com.beltetec.haoduo.request.anli.data;

import java.util.List;
import java.io.Serializable;

public class AnliSimpleData implements Serializable {
    private String comment_content;
    private String pic_id;
    /**
     * Holds the links in the server's form, as a type and a tag.
     */
    private List<LinkSimpleText> extra;

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setExtra(List<LinkSimpleText> extra) {
        this.extra = extra;
    }
}
