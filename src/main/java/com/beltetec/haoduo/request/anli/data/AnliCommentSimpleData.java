/*
 * Holds one simple comment reply as plain fields: its id, the reply text and a list of link spans.
 * It has no logic, so callers read and write it only through the getters and setters.
 */
package com.beltetec.haoduo.request.anli.data;

import java.util.List;

public class AnliCommentSimpleData {

    private List<LinkSimpleText> extra;
    private String pic_comment_id;
    private String reply_content;

    public List<LinkSimpleText> getExtra() {
        return extra;
    }

    public String getPic_comment_id() {
        return pic_comment_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setExtra(List<LinkSimpleText> extra) {
        this.extra = extra;
    }

    public void setPic_comment_id(String pic_comment_id) {
        this.pic_comment_id = pic_comment_id;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
