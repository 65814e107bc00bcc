/*
 * An image-review record that setters fill and that is read through the DatedRecord methods. The
 * id becomes the label, coverUrl the note, picUrl the summary, feedback the category and
 * quickStatus the count. Because of this mapping, lists of records can group, sort and show it.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UiImageVerifyData implements Serializable, DatedRecord {
    private String coverUrl;
    private long datetime;
    private String feedback;
    private String id;
    private String picUrl;
    private int quickStatus;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setQuickStatus(int quickStatus) {
        this.quickStatus = quickStatus;
    }


    /** Records are grouped by the local day they were reviewed. */
    @Override
    public String getGroupKey() {
        // datetime is read as milliseconds since the epoch by Date. A new SimpleDateFormat is
        // built on each call, so calls share no formatter state. The device's default time zone
        // decides which day a time near midnight falls on. Two records share a key exactly when
        // their formatted days match.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(datetime));
    }

    /**
     * Returns the same raw datetime that getGroupKey formats, so the order within a group and the
     * grouping itself come from one value.
     */
    @Override
    public long getTime() {
        return datetime;
    }

    @Override
    public String getLabel() {
        return id;
    }

    @Override
    public String getNote() {
        return coverUrl;
    }

    @Override
    public String getSummary() {
        return picUrl;
    }

    @Override
    public String getCategory() {
        return feedback;
    }

    @Override
    public int getCount() {
        return quickStatus;
    }

    /**
     * Writes quickStatus, so the change shows up in getCount.
     */
    @Override
    public void setCount(int count) {
        this.quickStatus = count;
    }
}
