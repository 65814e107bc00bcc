/*
 * Holds one review with its two level ratings, score, time and author. It turns the raw author
 * into a UserState the first time one is requested. The level strings and the user conversion are
 * worked out on read; the other members only store what was set.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.UserState;

public class CbDpCommentData {

    private String id;
    private int painting_level;
    private int quality_level;
    private String reviews;
    private int score;
    private long reviews_time;
    private CbUserData user;
    private UserState mUiUserData;

    public String getId() {
        return id;
    }

    /**
     * Level 1 gives the first label and 2 gives the second. Any other value, such as 0 or 3, gives
     * the third. getQualityStr maps quality_level the same way.
     */
    public String getPaintStr(){
        return painting_level==1?"一般":(painting_level==2?"不错":"超棒");
    }
    public int getPainting_level() {
        return painting_level;
    }

    public String getQualityStr(){
        return quality_level==1?"一般":(quality_level==2?"不错":"超棒");
    }
    public int getQuality_level() {
        return quality_level;
    }

    public String getReviews() {
        return reviews;
    }

    public long getReviews_time() {
        return reviews_time;
    }

    public int getScore() {
        return score;
    }

    /**
     * Converts user once and keeps the result. If the stored result is null, the conversion is
     * tried again on the next call. A later setUser does not replace a value that is already
     * cached.
     */
    public UserState getUiUserData(){
        if(mUiUserData ==null){
            mUiUserData = ChangeUtils.changeOrNull(user);
        }
        return mUiUserData;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPainting_level(int painting_level) {
        this.painting_level = painting_level;
    }

    public void setQuality_level(int quality_level) {
        this.quality_level = quality_level;
    }

    public void setReviews(String reviews) {
        this.reviews = reviews;
    }

    public void setReviews_time(long reviews_time) {
        this.reviews_time = reviews_time;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUiUserData(UserState mUiUserData) {
        this.mUiUserData = mUiUserData;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }
}
