/*
 * Plain holder for an opus id and a created timestamp stored as a long, exposed through getters
 * and setters with no other logic.
 */
package com.beltetec.czklibrary.data.cbentity;

@SuppressWarnings("all")
public class CbStoryStarData {
    private String opusId;
    private long created;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
