/*
 * A comment as the screens hold it: the message, its time, its own id, the picture or topic it
 * belongs to, and the commenter's id, nickname, picture and VIP flag. Every field is filled
 * through a setter. Of all these fields, only userPic is read back through a getter.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiCommentData implements Serializable {
    private String commentMsg;
    /**
     * commentTime is a long stored as given; no unit conversion happens here.
     */
    private long commentTime;
    private String id;
    /**
     * picId and topicId are separate fields, and nothing here requires exactly one of them to be
     * set.
     */
    private String picId;
    private String topicId;
    private String userId;
    private String userNickname;
    private boolean vip;
    private String userPic;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
