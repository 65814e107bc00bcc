/*
 * Carries the two identifiers and three JSON strings used for a preview between Android components
 * as a Parcelable. The public constructor sets only the identifiers and leaves the JSON fields
 * empty for the setters to fill. writeToParcel and the Parcel constructor move all five strings in
 * the same fixed order.
 */
package com.beltetec.czklibrary.data.author;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览时候的  数据
 */

public class UiAuthorPreviewData implements Parcelable {

    /**
     * Start as empty strings, so an object built with the two-argument constructor returns empty
     * rather than null JSON until a setter stores something else.
     */
    private String oid = "";
    private String cid = "";

    private String actorJson = "";
    private String sceneJson = "";
    private String storyboardJson = "";

    public static final Creator<UiAuthorPreviewData> CREATOR = new Creator<UiAuthorPreviewData>() {
        @Override
        public UiAuthorPreviewData createFromParcel(Parcel in) {
            return new UiAuthorPreviewData(in);
        }

        @Override
        public UiAuthorPreviewData[] newArray(int size) {
            return new UiAuthorPreviewData[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side would put strings
     * into the wrong fields.
     */
    protected UiAuthorPreviewData(Parcel in) {
        oid = in.readString();
        cid = in.readString();
        actorJson = in.readString();
        sceneJson = in.readString();
        storyboardJson = in.readString();
    }

    public UiAuthorPreviewData(String oid, String cid) {
        this.oid = oid;
        this.cid = cid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getActorJson() {
        return actorJson;
    }

    public void setActorJson(String actorJson) {
        this.actorJson = actorJson;
    }

    public String getSceneJson() {
        return sceneJson;
    }

    public void setSceneJson(String sceneJson) {
        this.sceneJson = sceneJson;
    }

    public String getStoryboardJson() {
        return storyboardJson;
    }

    public void setStoryboardJson(String storyboardJson) {
        this.storyboardJson = storyboardJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(cid);
        dest.writeString(actorJson);
        dest.writeString(sceneJson);
        dest.writeString(storyboardJson);
    }

}
