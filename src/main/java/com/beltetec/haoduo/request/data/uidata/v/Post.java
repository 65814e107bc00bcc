/*
 * Holds one post as a serializable bean: author state, title, subtitle, body, category, creation
 * and update times, a rating and the Reply objects under it. Each accessor reads or writes its
 * field directly with no checks, so any field may be null or zero until something sets it.
 */
package com.beltetec.haoduo.request.data.uidata.v;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.uidata.UserState;

public class Post implements Serializable {
    private UserState author;
    private String body;
    private long createdAt;
    private String id;
    /**
     * A primitive float, so a post whose rating was never set reads 0.0 rather than null.
     */
    private float rating;
    /**
     * Stored and returned by reference: getReplies hands back the very list passed to setReplies,
     * so edits to it change this post; null until set.
     */
    private List<Reply> replies;
    private String title;
    private long updatedAt;
    private String category;
    private String subtitle;

    public UserState getAuthor() {
        return author;
    }

    public void setAuthor(UserState author) {
        this.author = author;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
