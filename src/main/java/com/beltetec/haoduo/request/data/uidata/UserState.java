/*
 * A mutable model of a user for the screens, filled by CbUserData.change and read through getters.
 * Several accessors don't share their field's name: setRegion stores the picture that getUserPic
 * returns, and getCoins returns what setOacgUserId stored. CbUserData.change writes fans into
 * endTime, follows into startTime and friend_type into tier. The picture to show comes from
 * getAvatar, and getAvatarUrl and getAvatarCover pass through to getAvatar and the cover flag.
 */
package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.haoduo.request.data.cbentity.CbUserData;

import java.io.Serializable;

/**
 * The signed-in user as the screens show it: id, name, picture, VIP flag, and the progress and
 * counters kept with the profile.
 */
public class UserState implements Serializable {

    /** A value counted up towards a maximum. */
    public static class Progress implements Serializable {
        /**
         * Nothing keeps value within 0 to max, and setValue can move it past max.
         * CbUserData.change builds it as Progress(quick_num, quick_max), so a quick_num of 2 and a
         * quick_max of 5 give value 2 and max 5.
         */
        private int value;
        private int max;

        /**
         * Both numbers are stored as given, with no check that value is at most max.
         */
        public Progress(int value, int max) {
            this.value = value;
            this.max = max;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * userId, oacgUserId and id are three separate ids, each with its own setter, and none is
     * derived from another.
     */
    private String userId;
    private String oacgUserId;
    private String nickname;
    /**
     * userPic is the user's own picture and displayPic an optional override; getAvatar decides
     * between them.
     */
    private String userPic;
    private String displayPic;
    private boolean vip;
    /**
     * startTime and endTime are longs stored as given. For objects built by CbUserData.change,
     * they hold the follows and fans values.
     */
    private long startTime;
    private Progress progress;
    private String id;
    /**
     * name is separate from nickname, and setting one leaves the other unchanged.
     */
    private String name;
    /**
     * coverUrl and the cover flag are independent: setting a URL does not turn the flag on.
     */
    private String coverUrl;
    private boolean cover;
    private String texts;
    private String signature;
    /**
     * authInfo holds the CbUserData.UserAuthBean by reference, so it shares that instance with
     * whoever passed it.
     */
    private CbUserData.UserAuthBean authInfo;
    /**
     * tier receives friend_type in CbUserData.change and is otherwise stored as given.
     */
    private int tier;
    private long endTime;
    private long views;
    private long likes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The user's id on the account service. */
    public String getCoins() {
        return oacgUserId;
    }

    public void setOacgUserId(String oacgUserId) {
        this.oacgUserId = oacgUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserPic() {
        return userPic;
    }

    /**
     * The argument goes into userPic, which getUserPic returns and getAvatar falls back to.
     */
    public void setRegion(String userPic) {
        this.userPic = userPic;
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    /** The picture to show: the display picture when one is set, else the user's own. */
    public String getAvatar() {
        // With displayPic "a" and userPic "b" the result is "a"; once displayPic is null the
        // result is "b", and it is null if both are null.
        return displayPic != null ? displayPic : userPic;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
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

    /**
     * Returns getAvatar's result, so it follows the same fallback from displayPic to userPic.
     */
    public String getAvatarUrl() {
        return getAvatar();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * cover is read both here and by getAvatarCover, so setCover changes both results.
     */
    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getTexts() {
        return texts;
    }

    /**
     * texts is stored as given and is separate from signature.
     */
    public void setTexts(String texts) {
        this.texts = texts;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public CbUserData.UserAuthBean getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(CbUserData.UserAuthBean authInfo) {
        this.authInfo = authInfo;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * views and likes are longs starting at 0, and nothing here increments them.
     */
    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    /** Whether the avatar is shown with its cover frame. */
    public boolean getAvatarCover() {
        // Reads the same cover field as isCover.
        return cover;
    }
}
