/*
 * Describes one scene by id, name, image resource and music resource, and can be copied from
 * another instance or sent through a Parcel. getImageRes turns the resource string into an image
 * address through UiAuthorStoryboardData.getImageRes. The Parcel constructor and writeToParcel
 * must agree on the order id, name, resource, musicResource, because nothing else tells the fields
 * apart.
 */
package com.beltetec.czklibrary.data.author;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作者的场景
 */
public class UiAuthorSceneData implements Parcelable, Copyable<UiAuthorSceneData> {
    private String id;
    private String name;
    private String resource;
    private String musicResource;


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

    public String getMusicResource() {
        return musicResource;
    }

    public void setMusicResource(String musicResource) {
        this.musicResource = musicResource;
    }

    /**
     * 图片地址: 不是 http 地址时拼接资源路径
     */
    public String getImageRes() {
        return UiAuthorStoryboardData.getImageRes(resource);
    }

    @Override
    public UiAuthorSceneData copy(UiAuthorSceneData data, boolean copyId) {
        if (data != null) {
            setName(data.getName());
            setResource(data.getResource());
            setMusicResource(data.getMusicResource());
            if (copyId) {
                setId(data.getId());
            }
        }
        return this;
    }

    public UiAuthorSceneData() {
    }

    /**
     * Field order must match writeToParcel; a mismatch shifts strings into the wrong fields
     * without raising any error.
     */
    protected UiAuthorSceneData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.resource = in.readString();
        this.musicResource = in.readString();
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
        dest.writeString(this.musicResource);
    }

    /**
     * Used by Android to recreate instances and arrays from a Parcel.
     */
    public static final Creator<UiAuthorSceneData> CREATOR = new Creator<UiAuthorSceneData>() {
        @Override
        public UiAuthorSceneData createFromParcel(Parcel source) {
            return new UiAuthorSceneData(source);
        }

        @Override
        public UiAuthorSceneData[] newArray(int size) {
            return new UiAuthorSceneData[size];
        }
    };
}
