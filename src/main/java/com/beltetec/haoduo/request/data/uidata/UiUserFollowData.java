/*
 * Holds a user's id, nickname, avatar URL, friend type and VIP flag as produced by
 * CbUserFollowData.change(), and travels between Android components as a Parcelable through
 * CREATOR, writeToParcel and the Parcel constructor.
 */
package com.beltetec.haoduo.request.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

public class UiUserFollowData implements Parcelable{
    private int friendType;
    private String userId;
    private String nickname;
    private String userPic;
    private boolean vip =false;
    public UiUserFollowData() {

    }

    public int getFriendType() {
        return friendType;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isVip() {
        return vip;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * Android calls CREATOR to rebuild objects from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<UiUserFollowData> CREATOR = new Creator<UiUserFollowData>() {
        @Override
        public UiUserFollowData createFromParcel(Parcel in) {
            return new UiUserFollowData(in);
        }

        @Override
        public UiUserFollowData[] newArray(int size) {
            return new UiUserFollowData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(userPic);
        dest.writeInt(friendType);
        dest.writeByte(vip ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero vip byte reads back as true.
     */
    protected UiUserFollowData(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        userPic = in.readString();
        friendType = in.readInt();
        vip = in.readByte() != 0;
    }

}
