/*
 * Holds one reply under an app comment and turns it into the UI-side Reply through change(). The
 * fields are plain state filled by the setters; change() reads them at call time into a new Reply,
 * so later setter calls do not alter a Reply that was already built.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.v.Reply;

/**
 * 评论 回复 相关信息
 */
public class CbAppCommentChildData implements Changeable<Reply> {

    private String id;
    private String oacg_user_id;
    private String apk_id;
    // 被回复的评论 id
    private String parent_id;
    private String comment;
    private long created;
    private CbUserData user;

    public String getApk_id() {
        return apk_id;
    }

    public String getComment() {
        return comment;
    }

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }

    @Override
    public Reply change() {
        // Fields land in differently named Reply slots: apk_id becomes the tag, id the label,
        // comment the content and parent_id the note, so code reading a Reply has to follow this
        // mapping.
        Reply data = new Reply();
        data.setTag(apk_id);
        data.setLabel(id);
        data.setContent(comment);
        data.setNote(parent_id);
        data.setCreatedAt(created);
        // oacg_user_id is not copied; the author comes only from the nested user object, converted
        // through ChangeUtils.
        data.setAuthor(ChangeUtils.changeOrNull(user));
        return data;
    }
}
