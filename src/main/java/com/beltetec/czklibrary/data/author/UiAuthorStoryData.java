/*
 * Describes one story of an author, with text fields, a status string, a charges flag, a lazily
 * created Config holding actor colors and a transient chapter list. getStatusType derives a Type
 * from the status string by substring checks, and getImageRes builds the cover address through
 * UiAuthorStoryboardData. copy moves the stored fields from another instance, while the Parcel
 * form carries only id, the strings and charges, so config and chapters do not cross a Parcel.
 */
package com.beltetec.czklibrary.data.author;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者的作品
 */
public class UiAuthorStoryData implements Parcelable, Copyable<UiAuthorStoryData> {

    /**
     * Each constant pairs with a display label returned by getStatus; getStatusType chooses which
     * constant applies.
     */
    public enum Type {
        SERIAL("连载中"), FINISH("已完结"), CLOSE("已关闭");

        private final String status;

        Type(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    private String id;
    private String name;
    private String description;
    private String resource;
    private String category;
    private String categoryName;
    private String status;
    /**
     * 收费作品
     */
    private boolean charges;
    /**
     * 已读到的章节 (作者中心里同一作品共用), 不随作品发送或传递
     */
    private transient List<UiAuthorChapterData> chapters;
    /**
     * 作品的设定 (角色可选的颜色), 随作品列表读到
     */
    private Config config;

    /**
     * Creates an empty Config on first use and keeps it, so callers can read actor colors without
     * a null check even when none were received.
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    /**
     * Holds story settings; actorColors is its only field and is created empty on first read and
     * then kept.
     */
    public static class Config {
        private List<UiAuthorColorData> actorColors;

        public List<UiAuthorColorData> getActorColors() {
            if (actorColors == null) {
                actorColors = new ArrayList<>();
            }
            return actorColors;
        }
    }

    public boolean isCharges() {
        return charges;
    }

    public void setCharges(boolean charges) {
        this.charges = charges;
    }

    /**
     * Created empty on first read and kept; being transient, it is skipped by Java serialization
     * and by Gson's default rules, and writeToParcel does not write it either.
     */
    public List<UiAuthorChapterData> getChapters() {
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        return chapters;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 图片地址: 不是 http 地址时拼接资源路径
     */
    public String getImageRes() {
        return UiAuthorStoryboardData.getImageRes(resource);
    }

    /**
     * 作品状态: status 含 FINISHED 为已完结, 含 CLOSED 为已关闭, 其他为连载中
     */
    public Type getStatusType() {
        // Substring checks run in order, FINISHED first, then CLOSED: for example STORY_FINISHED
        // gives FINISH, CLOSED gives CLOSE, and null, an empty string or any other value gives
        // SERIAL. A string holding both words gives FINISH.
        if (status != null && status.contains("FINISHED")) {
            return Type.FINISH;
        } else if (status != null && status.contains("CLOSED")) {
            return Type.CLOSE;
        }
        return Type.SERIAL;
    }

    @Override
    public UiAuthorStoryData copy(UiAuthorStoryData data, boolean copyId) {
        if (data != null) {
            setName(data.getName());
            setDescription(data.getDescription());
            setResource(data.getResource());
            setCategory(data.getCategory());
            setCategoryName(data.getCategoryName());
            setStatus(data.getStatus());
            setCharges(data.isCharges());
            if (data.config != null) {
                config = data.config;
            }
            if (copyId) {
                setId(data.getId());
            }
        }
        return this;
    }

    public UiAuthorStoryData() {
    }

    /**
     * Reads in writeToParcel's order; charges comes back from a byte, where any non-zero value
     * means true. config and chapters stay null here and are created empty on their first get.
     */
    protected UiAuthorStoryData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.resource = in.readString();
        this.category = in.readString();
        this.categoryName = in.readString();
        this.status = in.readString();
        this.charges = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.resource);
        dest.writeString(this.category);
        dest.writeString(this.categoryName);
        dest.writeString(this.status);
        // charges is written as 1 or 0 because the Parcel constructor reads it back as a byte.
        dest.writeByte(this.charges ? (byte) 1 : (byte) 0);
    }

    public static final Creator<UiAuthorStoryData> CREATOR = new Creator<UiAuthorStoryData>() {
        @Override
        public UiAuthorStoryData createFromParcel(Parcel source) {
            return new UiAuthorStoryData(source);
        }

        @Override
        public UiAuthorStoryData[] newArray(int size) {
            return new UiAuthorStoryData[size];
        }
    };
}
