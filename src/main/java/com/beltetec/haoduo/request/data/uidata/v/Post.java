package com.beltetec.haoduo.request.data.uidata.v;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.uidata.UserState;
import java.util.List;

public class Post implements Serializable {
    private UserState author;
    private String body;
    private String category;
    private long createdAt;
    private String id;
    private float rating;
    private List<Reply> replies;
    private String subtitle;
    private String title;
    private long updatedAt;

    public void setAuthor(UserState author) {
        this.author = author;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
