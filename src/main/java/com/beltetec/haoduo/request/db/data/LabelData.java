/*
 * Holds one label as plain fields that LabelDataDao binds to and reads from the table's columns in
 * declaration order.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A row of table LABEL_DATA, kept by LabelDataDao.
 */
public class LabelData {

    /**
     * LabelDataDao treats a null db_id as having no key, and sets it to the row id after an
     * insert.
     */
    private Long db_id;
    private String id;
    private String label;
    /**
     * Primitive, so it is 0 when never set and is always bound, matching the NOT NULL TYPE column.
     */
    private int type;
    private String tagType;
    private String link;
    private String title;

    public LabelData() {
    }

    /**
     * Arguments follow the table's column order, the same order LabelDataDao.readEntity passes
     * them.
     */
    public LabelData(Long db_id, String id, String label, int type, String tagType, String link, String title) {
        this.db_id = db_id;
        this.id = id;
        this.label = label;
        this.type = type;
        this.tagType = tagType;
        this.link = link;
        this.title = title;
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
