package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.UserState;

import java.io.Serializable;

/**
 * A user as the server sends it with pictures, comments and profiles.
 */
public class CbUserData implements Serializable, Changeable<UserState> {

    /** The user's verified status: the text shown for it. */
    public static class UserAuthBean implements Serializable {
        private String info;

        public String getInfo() {
            return info;
        }
    }

    private String user_id;
    private String oacg_user_id;
    private String user_nickname;
    private String user_pic;
    private boolean is_vip;
    /** Quick reviews left (Pic.pic_quick) and how many the user may have. */
    private int quick_num;
    private int quick_max;
    /** The viewer's follow state (3: not followed), the fans and following counts and the signature. */
    private int friend_type;
    private long fans;
    private long follows;
    private String intro;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    @Override
    public UserState change() {
        UserState state = new UserState();
        state.setUserId(user_id);
        state.setOacgUserId(oacg_user_id);
        state.setNickname(user_nickname);
        state.setRegion(user_pic);
        state.setVip(is_vip);
        state.setProgress(new UserState.Progress(quick_num, quick_max));
        state.setTier(friend_type);
        state.setEndTime(fans);
        state.setStartTime(follows);
        state.setSignature(intro);
        return state;
    }
}
