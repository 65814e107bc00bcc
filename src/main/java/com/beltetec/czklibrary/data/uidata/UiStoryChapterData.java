/*
 * Models one chapter of a story: its server id, name, charge and purchase flags, a count, update
 * time, order, owning story and read flag, plus a local database id. It is filled through the full
 * constructor, the setters, copy, or a Parcel. writeToParcel and the Parcel constructor must agree
 * on field order.
 */
package com.beltetec.czklibrary.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 章节分集数据
 */
public class UiStoryChapterData implements Parcelable {

    /**
     * Local database key. It is neither written to nor read from the Parcel, so a chapter rebuilt
     * from a Parcel has a null DB_ID.
     */
    private Long DB_ID;


    private String id;
    private String name;
    private Boolean charges;
    private Boolean purchased;
    private Integer numberOfSB;
    private Long updated;
    private Integer sequence;

    /**
     * These defaults hold only after the no-argument constructor; both other constructors assign
     * these fields, possibly to null.
     */
    private String story_id = "";
    private Boolean hasRead = false;

    public UiStoryChapterData() {
    }


    /**
     * Assigns every field, including DB_ID, with no defaults or checks.
     */
    public UiStoryChapterData(Long DB_ID, String id, String name, Boolean charges, Boolean purchased, Integer numberOfSB, Long updated, Integer sequence, String story_id, Boolean hasRead) {
        this.DB_ID = DB_ID;
        this.id = id;
        this.name = name;
        this.charges = charges;
        this.purchased = purchased;
        this.numberOfSB = numberOfSB;
        this.updated = updated;
        this.sequence = sequence;
        this.story_id = story_id;
        this.hasRead = hasRead;
    }

    /**
     * Reads nine fields in the same order writeToParcel writes them. readValue pairs with
     * writeValue, so boxed fields that were null come back as null.
     */
    protected UiStoryChapterData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.charges = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.purchased = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.numberOfSB = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updated = (Long) in.readValue(Long.class.getClassLoader());
        this.sequence = (Integer) in.readValue(Integer.class.getClassLoader());
        this.story_id = in.readString();
        this.hasRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }


    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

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

    public Boolean getCharges() {
        return charges;
    }

    public Boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(Boolean purchased) {
        this.purchased = purchased;
    }

    public void setCharges(Boolean charges) {
        this.charges = charges;
    }

    public Integer getNumberOfSB() {
        return numberOfSB;
    }

    public void setNumberOfSB(Integer numberOfSB) {
        this.numberOfSB = numberOfSB;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Long getDB_ID() {
        return DB_ID;
    }

    public void setDB_ID(Long DB_ID) {
        this.DB_ID = DB_ID;
    }

    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeValue for the boxed fields because unboxing a null into writeInt or writeLong
     * would throw. A new field must be added at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.charges);
        dest.writeValue(this.purchased);
        dest.writeValue(this.numberOfSB);
        dest.writeValue(this.updated);
        dest.writeValue(this.sequence);
        dest.writeString(this.story_id);
        dest.writeValue(this.hasRead);
    }

    /**
     * Lets the Android Parcel machinery rebuild single chapters and arrays of them.
     */
    public static final Creator<UiStoryChapterData> CREATOR = new Creator<UiStoryChapterData>() {
        @Override
        public UiStoryChapterData createFromParcel(Parcel source) {
            return new UiStoryChapterData(source);
        }

        @Override
        public UiStoryChapterData[] newArray(int size) {
            return new UiStoryChapterData[size];
        }
    };

    /**
     * Includes DB_ID, unlike the Parcel form.
     */
    @Override
    public String toString() {
        return "UiStoryChapterData{" +
                "DB_ID=" + DB_ID +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", charges=" + charges +
                ", purchased=" + purchased +
                ", numberOfSB=" + numberOfSB +
                ", updated=" + updated +
                ", sequence=" + sequence +
                ", story_id='" + story_id + '\'' +
                ", hasRead=" + hasRead +
                '}';
    }

    /**
     * Copies all ten fields from data into this object, including DB_ID; a null argument leaves
     * this object unchanged. Values are shared by reference, and every field type here is
     * immutable.
     */
    public void copy(UiStoryChapterData data) {
        if (data != null) {
            this.setName(data.getName());
            this.setPurchased(data.getPurchased());
            this.setStory_id(data.getStory_id());
            this.setId(data.getId());
            this.setCharges(data.getCharges());
            this.setDB_ID(data.getDB_ID());
            this.setHasRead(data.getHasRead());
            this.setNumberOfSB(data.getNumberOfSB());
            this.setUpdated(data.getUpdated());
            this.setSequence(data.getSequence());
        }
    }
}
