/*
 * Ties a date string (ymd) to the user's relation with one character for that day. change() copies
 * ymd and converts the relation into a UiUserActorDailyData.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.uidata.UiUserActorDailyData;

/**
 * 获取用户每日打标 - 用户角色标签
 */

public class CbUserActorDailyData implements Convertible<UiUserActorDailyData>{

    private String ymd;
    private CbUserActorWithStat user_character;

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public CbUserActorWithStat getUser_character() {
        return user_character;
    }

    public void setUser_character(CbUserActorWithStat user_character) {
        this.user_character = user_character;
    }

    @Override
    public UiUserActorDailyData change() {
        // ymd is passed through unchanged. Only the nested relation goes through
        // DataConverter.convert.
        UiUserActorDailyData uiData = new UiUserActorDailyData();
        uiData.setYmd(ymd);
        uiData.setUserCharacter(DataConverter.convert(user_character));
        return uiData;
    }
}
