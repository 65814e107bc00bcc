/*
 * Pairs a UiUserActorWithStatData with a ymd string; both are filled through setters and stored as
 * given.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiUserActorDailyData implements Serializable {
    private UiUserActorWithStatData userCharacter;
    private String ymd;

    public void setUserCharacter(UiUserActorWithStatData userCharacter) {
        this.userCharacter = userCharacter;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }
}
