/*
 * Pairs a user-character relation with the character it points at, and converts both into one
 * UiActorCombineData. Jackson-style snake_case field names are kept as they stand. The only
 * behaviour is change(), which hands each nested object to DataConverter.convert.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.uidata.UiActorCombineData;

/**
 * 角色接口 character data
 */

public class CbActorCombineData implements Convertible<UiActorCombineData> {

    private CbUserActorWithStat user_character; // 用户与角色关系


    private CbActorData character;

    public CbUserActorWithStat getUser_character() {
        return user_character;
    }

    public void setUser_character(CbUserActorWithStat user_character) {
        this.user_character = user_character;
    }

    public CbActorData getCharacter() {
        return character;
    }

    public void setCharacter(CbActorData character) {
        this.character = character;
    }

    @Override
    public UiActorCombineData change() {
        UiActorCombineData data = new UiActorCombineData();
        data.setCharacter(DataConverter.convert(this.character));
        data.setUserCharacter(DataConverter.convert(this.user_character));
        return data;
    }
}
