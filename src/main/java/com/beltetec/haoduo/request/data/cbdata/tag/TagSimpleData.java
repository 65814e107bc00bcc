/*
 * Carries a tag's three strings across Android components as a Parcelable, writing and reading
 * them in one fixed order.
 */
package com.beltetec.haoduo.request.data.cbdata.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag's id, name and type; passed between screens under the "TAG" extra and the "tags" argument.
 */
public class TagSimpleData implements Parcelable {
    private String id;
    private String name;
    private String type;

    public TagSimpleData() {
    }

    /**
     * Must read id, name, type in the same order writeToParcel writes them; swapping either side
     * mixes up the fields. Null strings survive, as Parcel writes and reads null.
     */
    protected TagSimpleData(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild objects from a parcel; newArray
     * sizes arrays for typed array reads.
     */
    public static final Creator<TagSimpleData> CREATOR = new Creator<TagSimpleData>() {
        @Override
        public TagSimpleData createFromParcel(Parcel in) {
            return new TagSimpleData(in);
        }

        @Override
        public TagSimpleData[] newArray(int size) {
            return new TagSimpleData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
