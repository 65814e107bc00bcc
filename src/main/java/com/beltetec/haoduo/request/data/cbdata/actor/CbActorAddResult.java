/*
 * Plain holder for an actor-add response: an action string plus the hl and hl_add integers, each
 * with a getter and setter and no other logic.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

public class CbActorAddResult {

    private String action;
    private int hl;
    private int hl_add;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getHl_add() {
        return hl_add;
    }

    public void setHl_add(int hl_add) {
        this.hl_add = hl_add;
    }

    public int getHl() {
        return hl;
    }

    public void setHl(int hl) {
        this.hl = hl;
    }
}
