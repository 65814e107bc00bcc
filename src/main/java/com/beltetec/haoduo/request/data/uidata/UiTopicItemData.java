/*
 * Mutable holder for one topic item, filled by CbTopicData.changeToPicBagData and passed between
 * Android components as a Parcelable. Besides topic text, counters and two cover URLs, it holds
 * creator details, an upload flag, a list position and an arbitrary payload; getLink reads the
 * payload's url when the payload is an ExtraInfo. writeToParcel and the Parcel constructor must
 * keep the same order, and payload and sourceType are not part of the parcel.
 */
package com.beltetec.haoduo.request.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

public class UiTopicItemData implements Parcelable {
    private boolean collected = false;
    private Object payload;
    /**
     * sortId, topicSortId and userId start at "0" and the other strings at "", so unset text never
     * reads as null.
     */
    private String sortId = "0";
    private String topicName = "";
    private String topicDesc = "";
    private String topicSortId = "0";
    private long collect = 0;
    /**
     * picNum is a long here; CbTopicData supplies an int pic_num, which widens without loss.
     */
    private long picNum = 0;
    private long reads = 0;


    /**
     * coverUrl and imageCoverUrl both come from the one cover value in
     * CbTopicData.changeToPicBagData: this field through AppUrls.getImageCoverMiddleUrl,
     * imageCoverUrl through AppUrls.getImageCoverUrl.
     */
    private String coverUrl = "";

    private String imageCoverUrl = "";

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Returns this, so the payload can be attached in the same expression that produced the item.
     */
    public UiTopicItemData setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public void setPicNum(long picNum) {
        this.picNum = picNum;
    }

    public void setImageCoverUrl(String imageCoverUrl) {
        this.imageCoverUrl = imageCoverUrl;
    }

    public void setReads(long reads) {
        this.reads = reads;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public void setTopicSortId(String topicSortId) {
        this.topicSortId = topicSortId;
    }

    private boolean enableUpload = false;
    private String userId = "0";

    private String userNickname = "";
    private String userPic = "";

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPic() {
        return userPic;
    }

    public long getCollect() {
        return collect;
    }

    public int getPosition() {
        return position;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * position starts at -1 until setPosition is called and is carried through the parcel.
     */
    private int position = -1;

    public String getSortId() {
        return sortId;
    }

    public boolean isCollected() {
        return collected;
    }

    public Object getPayload() {
        return payload;
    }

    /** The link of a promotion row (its payload is an ExtraInfo); null for a topic. */
    /** Where the topic comes from; "1" opens its list as type 0 (AppNavigator.openTopic). */
    private String sourceType = "";

    public String getSourceType() {
        return sourceType;
    }

    /**
     * Returns the payload's url when the payload is an ExtraInfo, and null for any other payload
     * or none.
     */
    public String getLink() {
        return payload instanceof ExtraInfo ? ((ExtraInfo) payload).getUrl() : null;
    }

    public long getPicNum() {
        return picNum;
    }

    public String getImageCoverUrl() {
        return imageCoverUrl;
    }

    public long getReads() {
        return reads;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUserId() {
        return userId;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public String getTopicSortId() {
        return topicSortId;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public void setCollect(long collect) {
        this.collect = collect;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Android calls CREATOR to rebuild items from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<UiTopicItemData> CREATOR = new Creator<UiTopicItemData>() {
        @Override
        public UiTopicItemData createFromParcel(Parcel in) {
            return new UiTopicItemData(in);
        }

        @Override
        public UiTopicItemData[] newArray(int size) {
            return new UiTopicItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortId);
        dest.writeString(topicName);
        dest.writeString(topicDesc);
        dest.writeString(imageCoverUrl);
        dest.writeLong(collect);
        dest.writeLong(reads);

        dest.writeString(coverUrl);
        dest.writeString(topicSortId);
        dest.writeLong(picNum);
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeString(userPic);
        // Both flags go out as single bytes, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(collected ? (byte) 1 : (byte) 0);
        dest.writeByte(enableUpload ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
    }

    public UiTopicItemData() {
    }

    protected UiTopicItemData(Parcel in) {
        sortId = in.readString();
        topicName = in.readString();
        topicDesc = in.readString();
        imageCoverUrl = in.readString();
        collect = in.readLong();
        reads = in.readLong();

        coverUrl = in.readString();
        topicSortId = in.readString();
        picNum = in.readLong();
        userId = in.readString();
        userNickname = in.readString();
        userPic = in.readString();

        collected = in.readByte() != 0;
        enableUpload = in.readByte() != 0;
        position = in.readInt();

    }
}
