/*
 * Holds one chapter of an author's work with its review status, and carries it between Android
 * components as a Parcelable. The status string is read by substring checks: the boolean helpers
 * and getStatusType each look for the SUB_ keywords inside it. getStatusType maps the status onto
 * the Type enum, whose values give a label, a text color, a translucent background color and an
 * action label. Chapters sort by sequence through compareTo, and the two copy methods overwrite
 * this object's fields from another chapter.
 */
package com.beltetec.czklibrary.data.author;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 作者,章节的data
 */
public class UiAuthorChapterData implements Parcelable, Copyable<UiAuthorChapterData>, Comparable<UiAuthorChapterData> {
    //status为 submitted为正在发布，passed为已发布，unpassed为未通过，unsubmit为未发布，deleting为自动删除

    public static final String SUB_SUBMITTED = "SUBMITTED";
    public static final String SUB_PASSED = "PASSED";
    public static final String SUB_UNPASSED = "UNPASSED";
    public static final String SUB_UNSUBMIT = "UNSUBMIT";
    public static final String SUB_DELETING = "DELETING";

    /**
     * Display form of a status, chosen by getStatusType; each value carries a label, a six-digit
     * hex color without "#", and an action label.
     */
    public enum Type {
        PASSED("已发布", "4fc362", "再次发布"),
        SUBMITTED("正在发布", "ff6412", "撤销发布"),
        UNPASSED("未通过", "ff6464", "重新提交"),
        UNSUBMIT("未发布", "aeaeae", "发布章节"),
        DELETING("自动删除", "ff0000", "撤销删除");

        private String status;
        private String color;
        private String commit;

        Type(String status, String color, String commit) {
            this.status = status;
            this.color = color;
            this.commit = commit;
        }

        public String getStatus() {
            return status;
        }

        public String getColor() {
            return color;
        }

        public int getColorText() {
            // Adds the "#" that Color.parseColor needs, so "4fc362" becomes "#4fc362", an opaque
            // color.
            return Color.parseColor("#" + color);
        }

        public int getColorBg() {
            // Puts the alpha byte 40 hex in front of the same RGB, so "ff6412" becomes
            // "#40ff6412", roughly a quarter-opaque tint of the text color.
            return Color.parseColor("#40" + color);
        }

        public String getCommit() {
            return commit;
        }

        public boolean showCommit() {
            // All five values here have a non-empty action label, so this is true for each of
            // them.
            return !TextUtils.isEmpty(commit);
        }
    }


    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<UiAuthorChapterData> CREATOR = new Creator<UiAuthorChapterData>() {
        @Override
        public UiAuthorChapterData createFromParcel(Parcel in) {
            return new UiAuthorChapterData(in);
        }

        @Override
        public UiAuthorChapterData[] newArray(int size) {
            return new UiAuthorChapterData[size];
        }
    };

    private String id;//id
    private String name;//章节名称
    private boolean charges;//charges 是否收费
    /**
     * Boxed, so it may be null; compareTo unboxes it and throws when either side's sequence is
     * null.
     */
    private Integer sequence;
    private long created;
    private String status;
    /**
     * Written to and read from the Parcel, but neither copy method copies it.
     */
    private String quality;
    private Long lastAuditPassed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCharges() {
        return charges;
    }

    public void setCharges(boolean charges) {
        this.charges = charges;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getLastAuditPassed() {
        return lastAuditPassed;
    }

    public void setLastAuditPassed(Long lastAuditPassed) {
        this.lastAuditPassed = lastAuditPassed;
    }

    @Override
    public int compareTo(@NonNull UiAuthorChapterData data) {
        // Ascending by sequence: 2 against 5 gives -3, so the chapter with sequence 2 sorts first.
        return getSequence() - data.getSequence();
    }

    /**
     * Copies only name, charges and sequence, leaving id, created time, status, quality and last
     * audit time as they were; copy(data, copyId) copies more.
     */
    public void copy(UiAuthorChapterData data) {
        setName(data.getName());
        setCharges(data.isCharges());
        setSequence(data.getSequence());
    }

    //是否通過
    public boolean getPassStatus() {
        // This matches by substring, so "UNPASSED" is excluded explicitly here; a null
        // status throws.
        return status.contains(SUB_PASSED) && !status.contains(SUB_UNPASSED);
    }

    //是否未提交
    public boolean getUnsubmitStatus() {
        return status.contains(SUB_UNSUBMIT);
    }

    public boolean canEdit() {
        // "UNSUBMIT" does not contain "SUBMITTED", so unsubmitted chapters stay editable; only a
        // status containing SUBMITTED blocks editing.
        return !status.contains(SUB_SUBMITTED);
    }

    public boolean isSubmited() {
        // Unlike isSubmitted below, a DELETING status also counts here.
        return status.contains(SUB_SUBMITTED) || status.contains(SUB_DELETING);
    }
    public boolean isSubmitted() {
        return status.contains(SUB_SUBMITTED);
    }

    /**
     * 是否是正确的审核状态
     *
     * @param correctStatus 审核状态
     * @return true就是对了
     */
    public boolean isCorrectStatus(@NonNull String correctStatus) {
        // Substring match, so passing "PASSED" also gives true for an "UNPASSED" status.
        return status.contains(correctStatus);
    }

    public Type getStatusType() {
        // UNPASSED 包含 PASSED，需先判断
        if (status.contains(SUB_SUBMITTED)) {
            return Type.SUBMITTED;
        } else if (status.contains(SUB_UNPASSED)) {
            return Type.UNPASSED;
        } else if (status.contains(SUB_PASSED)) {
            return Type.PASSED;
        } else if (status.contains(SUB_DELETING)) {
            return Type.DELETING;
        }
        return Type.UNSUBMIT;
    }

    public UiAuthorChapterData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Stored as one byte, 1 for true; the Parcel constructor treats any non-zero byte as true.
        dest.writeByte(this.charges ? (byte) 1 : (byte) 0);
        // writeValue lets a null sequence survive the round trip. The read order in the Parcel
        // constructor must match this write order.
        dest.writeValue(this.sequence);
        dest.writeLong(this.created);
        dest.writeString(this.status);
        dest.writeString(this.quality);
        dest.writeValue(this.lastAuditPassed);
    }

    protected UiAuthorChapterData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.charges = in.readByte() != 0;
        this.sequence = (Integer) in.readValue(Integer.class.getClassLoader());
        this.created = in.readLong();
        this.status = in.readString();
        this.quality = in.readString();
        this.lastAuditPassed = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public UiAuthorChapterData copy(UiAuthorChapterData data, boolean copyId) {
        // A null source leaves this object unchanged and still returns it.
        if (data != null) {
            if (copyId) {
                setId(data.getId());
            }
            setName(data.getName());
            setCharges(data.isCharges());
            setSequence(data.getSequence());
            setCreated(data.getCreated());
            setStatus(data.getStatus());
            setLastAuditPassed(data.getLastAuditPassed());
        }
        return this;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }



    public int getQualityCode() {
        // Checked in order, so a quality containing both "GOOD" and "BAD" gives 1; anything else,
        // including an empty string, gives 0, and a null quality throws.
        if(quality.contains("GOOD")){
            return 1;
        } else if(quality.contains("BAD")){
            return -1;
        }
        return 0;
    }
}
