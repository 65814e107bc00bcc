/*
 * Carries a user's relation type, id, nickname, picture and VIP flag, and converts them to a
 * UiUserFollowData through change().
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.config.AppUrls;
import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;

public class CbUserFollowData implements Changeable<UiUserFollowData> {
    private int friend_type;
    private String oacg_user_id;
    private String user_nickname;
    private String user_pic;
    private boolean is_vip =false;

    public int getFriend_type() {
        return friend_type;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setFriend_type(int friend_type) {
        this.friend_type = friend_type;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    @Override
    public UiUserFollowData change() {
        UiUserFollowData data = new UiUserFollowData();
        data.setFriendType(friend_type);
        data.setUserId(oacg_user_id);
        data.setNickname(user_nickname);
        data.setUserPic(AppUrls.getAvatarCoverUrl(user_pic));
        data.setVip(is_vip);

        return data;
    }
}
