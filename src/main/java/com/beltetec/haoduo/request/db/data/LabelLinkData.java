/*
 * Mutable record linking an id string to a label, with a type, two flags, a creation time and an
 * optional LabelData object.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * 标签 相关图片的关联 类
 */
public class LabelLinkData {
    /**
     * Boxed key that may be null; the id field below is a separate String.
     */
    private Long db_id;
    //关联id
    private String id;
    /**
     * type, both flags and createdTime start at 0 or false when the no-argument constructor is
     * used.
     */
    private int type = 0;

    private String label;//自身标签
    private boolean isEffective = false;
    private boolean isSync = false;
    private long createdTime = 0;

    /**
     * Not a constructor parameter, so it stays null until setLabelData is called. The label string
     * and this object are set separately, and nothing keeps them matching.
     */
    private LabelData mLabelData;

    public LabelLinkData() {
    }

    public LabelLinkData(Long db_id, String id, int type, String label, boolean isEffective, boolean isSync, long createdTime) {
        this.db_id = db_id;
        this.id = id;
        this.type = type;
        this.label = label;
        this.isEffective = isEffective;
        this.isSync = isSync;
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Long getDb_id() {
        return db_id;
    }

    public String getId() {
        return id;
    }

    /**
     * The boolean getters use the get prefix, getIsEffective and getIsSync, rather than is.
     */
    public boolean getIsEffective() {
        return isEffective;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public String getLabel() {
        return label;
    }

    public LabelData getLabelData() {
        return mLabelData;
    }

    public int getType() {
        return type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEffective(boolean isEffective) {
        this.isEffective = isEffective;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelData(LabelData mLabelData) {
        this.mLabelData = mLabelData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
