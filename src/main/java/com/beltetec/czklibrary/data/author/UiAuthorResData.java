/*
 * Describes one image resource by id, name, resource string and tags, and lets it be copied field
 * by field from another instance or sent between Android components as a Parcelable. getImageRes
 * builds its address through UiAuthorStoryboardData.getImageRes and, for the small form, through
 * ImageFormatUtil.format. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, or a received object gets values in the wrong fields.
 */
package com.beltetec.czklibrary.data.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltetec.czklibrary.update.cbdata.ImageFormatUtil;

import java.util.List;

/**
 * 资源库中的一个图片资源
 */
public class UiAuthorResData implements Parcelable, Copyable<UiAuthorResData> {
    private String id;
    private String name;
    private String resource;
    private List<String> tags;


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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 资源图片地址, small 为 true 时取封面尺寸
     */
    public String getImageRes(boolean small) {
        // The address is built from id; with small true it is then reformatted to the BOOK_COVER
        // size, with small false it is returned as built.
        String url = UiAuthorStoryboardData.getImageRes(id);
        return small ? ImageFormatUtil.format(url, ImageFormatUtil.BOOK_COVER) : url;
    }

    @Override
    public UiAuthorResData copy(UiAuthorResData data, boolean copyId) {
        if (data != null) {
            setName(data.getName());
            setResource(data.getResource());
            setTags(data.getTags());
            if (copyId) {
                setId(data.getId());
            }
        }
        return this;
    }

    public UiAuthorResData() {
    }

    /**
     * Reads id, name, resource, tags in exactly the order writeToParcel writes them.
     */
    protected UiAuthorResData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.resource = in.readString();
        this.tags = in.createStringArrayList();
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
        dest.writeStringList(this.tags);
    }

    /**
     * Android uses this to rebuild instances and arrays when the object crosses a Parcel.
     */
    public static final Creator<UiAuthorResData> CREATOR = new Creator<UiAuthorResData>() {
        @Override
        public UiAuthorResData createFromParcel(Parcel source) {
            return new UiAuthorResData(source);
        }

        @Override
        public UiAuthorResData[] newArray(int size) {
            return new UiAuthorResData[size];
        }
    };
}
