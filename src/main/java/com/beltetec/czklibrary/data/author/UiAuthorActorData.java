/*
 * Author-side actor record with id, name, resource and style strings. copy fills this object from
 * another one and can include the id. The Parcel constructor and writeToParcel carry the same four
 * fields, so instances can pass between Android components.
 */
package com.beltetec.czklibrary.data.author;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作者的角色
 */
public class UiAuthorActorData implements Parcelable, Copyable<UiAuthorActorData> {
    private String id;
    private String name;
    private String resource;
    private String style;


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

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * A null source leaves this unchanged, and with copyId false this object keeps its own id; it
     * returns this, so new UiAuthorActorData().copy(other, false) gives a duplicate whose id is
     * null.
     */
    @Override
    public UiAuthorActorData copy(UiAuthorActorData data, boolean copyId) {
        if (data != null) {
            setName(data.getName());
            setResource(data.getResource());
            setStyle(data.getStyle());
            if (copyId) {
                setId(data.getId());
            }
        }
        return this;
    }

    public UiAuthorActorData() {
    }

    /**
     * Reads in the order that writeToParcel writes (id, name, resource, style); changing one order
     * without the other shifts values into the wrong fields.
     */
    protected UiAuthorActorData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.resource = in.readString();
        this.style = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.resource);
        dest.writeString(this.style);
    }

    public static final Creator<UiAuthorActorData> CREATOR = new Creator<UiAuthorActorData>() {
        @Override
        public UiAuthorActorData createFromParcel(Parcel source) {
            return new UiAuthorActorData(source);
        }

        @Override
        public UiAuthorActorData[] newArray(int size) {
            return new UiAuthorActorData[size];
        }
    };
}
