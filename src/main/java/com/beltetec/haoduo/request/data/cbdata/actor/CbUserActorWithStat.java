/*
 * A user's relation to one character: its id, rank, current hl, hl_add and last_hl_add. It also
 * holds the nested character and user objects. change() maps every field into a
 * UiUserActorWithStatData. The scalars are copied directly, and the two nested objects are
 * converted by DataConverter.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import com.beltetec.haoduo.request.data.convert.Convertible;
import com.beltetec.haoduo.request.data.convert.DataConverter;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.UiUserActorWithStatData;

/**
 * user - character relation data
 */
public class CbUserActorWithStat implements Convertible<UiUserActorWithStatData> {

    private String id;
    /**
     * rank is stored as received. Nothing here derives it from hl through the stage ranges.
     */
    private int rank; //段位
    private int hl;
    private int hl_add;

    /**
     * Explicitly starts at 0. If no value is ever set for it, change() passes 0 as lastHlAdd.
     */
    private int last_hl_add = 0;

    private CbActorData character; // 角色
    private CbUserData user;

    public int getLast_hl_add() {
        return last_hl_add;
    }

    public void setLast_hl_add(int last_hl_add) {
        this.last_hl_add = last_hl_add;
    }

    public CbUserData getUser() {
        return user;
    }

    public void setUser(CbUserData user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHl() {
        return hl;
    }

    public void setHl(int hl) {
        this.hl = hl;
    }

    public int getHl_add() {
        return hl_add;
    }

    public void setHl_add(int hl_add) {
        this.hl_add = hl_add;
    }

    public CbActorData getCharacter() {
        return character;
    }

    public void setCharacter(CbActorData character) {
        this.character = character;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public UiUserActorWithStatData change() {
        // The five scalars are copied one to one, with snake_case names mapped to camelCase
        // setters. The character and the user are each converted separately.
        UiUserActorWithStatData data = new UiUserActorWithStatData();
        data.setId(this.id);
        data.setHl(this.hl);
        data.setHlAdd(this.hl_add);
        data.setLastHlAdd(this.last_hl_add);
        data.setRank(this.rank);
        data.setCharacter(DataConverter.convert(this.character));
        data.setUser(DataConverter.convert(this.user));
        return data;
    }
}
