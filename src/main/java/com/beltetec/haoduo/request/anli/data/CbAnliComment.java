package com.beltetec.haoduo.request.anli.data;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;

public class CbAnliComment implements Serializable {
    private String content;
    private long datetime;
    private String extra;
    private String id;
    private boolean is_liked;
    private int likes;
    private String reply;
    private CbUserData user;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }
}
