/*
 * Wraps one UiUserActorWithStatData, which setUserCharacter stores by reference.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiActorCombineData implements Serializable {
    private UiUserActorWithStatData userCharacter;

    public void setUserCharacter(UiUserActorWithStatData userCharacter) {
        this.userCharacter = userCharacter;
    }
}
