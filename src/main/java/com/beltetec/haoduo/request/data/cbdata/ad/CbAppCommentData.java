/*
 * Holds one top-level app comment with its score, reply count and nested replies, and converts the
 * whole tree into a UI-side Post through change(). change() builds a fresh Post from the current
 * field values and hands the children list, whose elements are Changeable<Reply>, to
 * ChangeUtils.changeAll, so one call yields the post together with its converted replies. The
 * setters only store values, so children must be set before change() for replies to appear.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.v.Post;

import java.util.List;

/**
 * 应用 评论相关信息
 */
public class CbAppCommentData implements Changeable<Post> {

    private String id;
    private String oacg_user_id;
    private String apk_id;
    private String comment;
    private float score;
    private long created;
    private String mechine;
    private CbUserData user;
    private long comment_num;
    private List<CbAppCommentChildData> children;

    public String getApk_id() {
        return apk_id;
    }

    public List<CbAppCommentChildData> getChildren() {
        return children;
    }

    public String getComment() {
        return comment;
    }

    public long getComment_num() {
        return comment_num;
    }

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getMechine() {
        return mechine;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public float getScore() {
        return score;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }

    public void setChildren(List<CbAppCommentChildData> children) {
        this.children = children;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_num(long comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMechine(String mechine) {
        this.mechine = mechine;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }

    @Override
    public Post change() {
        Post data = new Post();
        data.setId(id);
        data.setCategory(apk_id);
        // comment_num is a count, yet it is stored in the Post's updatedAt slot, so code reading
        // updatedAt from this Post gets the reply count rather than a time.
        data.setUpdatedAt(comment_num);
        // The comment text becomes the title, while mechine goes into body and oacg_user_id into
        // subtitle.
        data.setTitle(comment);
        data.setCreatedAt(created);
        data.setBody(mechine);
        data.setSubtitle(oacg_user_id);
        data.setAuthor(ChangeUtils.changeOrNull(user));
        data.setRating(score);
        // Each child is converted by its own change(), which maps apk_id, id, comment and
        // parent_id into the Reply's tag, label, content and note.
        data.setReplies(ChangeUtils.changeAll(children));
        return data;
    }
}
