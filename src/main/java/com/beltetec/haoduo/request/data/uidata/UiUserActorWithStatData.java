/*
 * Holds int values hl, hlAdd, lastHlAdd and rank, a string id and a UserState. Each is written by
 * its own setter.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiUserActorWithStatData implements Serializable {
    private int hl;
    private int hlAdd;
    private String id;
    private int lastHlAdd;
    private int rank;
    /**
     * setUser stores the reference, so later changes to that UserState show through here.
     */
    private UserState user;

    public void setHl(int hl) {
        this.hl = hl;
    }

    public void setHlAdd(int hlAdd) {
        this.hlAdd = hlAdd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastHlAdd(int lastHlAdd) {
        this.lastHlAdd = lastHlAdd;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUser(UserState user) {
        this.user = user;
    }
}
