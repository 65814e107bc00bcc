/*
 * Plain holder for one comment on a topic as the UI shows it: comment ID, topic ID, the author's
 * ID, nickname and picture, the text, and a time as a long. The class exposes only setters, and
 * callers fill it field by field.
 */
package com.prisavia.haoduo.data.uidata;

/**
 * 图集评论（界面用）
 */
public class UiCommentData {

    private String id;
    private String topic_id;
    private String user_id;
    private String user_nickname;
    private String user_pic;
    private String comment_msg;
    private long comment_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }
}
