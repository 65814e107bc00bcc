/*
 * Request body for committing a comment with an int score for apk_id, plus a mechine string. Only
 * comment can be read back; the other fields are write-only here.
 */
package com.beltetec.haoduo.request.data.cbdata.ad;

import java.io.Serializable;

public class CbCommentCommitData implements Serializable {
    private String comment;
    private String apk_id;
    private String mechine;
    private int score;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }

    public void setMechine(String mechine) {
        this.mechine = mechine;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
