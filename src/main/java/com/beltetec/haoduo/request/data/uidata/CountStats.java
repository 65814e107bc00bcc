/*
 * Holds current, max and total counts with the UserState set as owner. The counts start at 0 and
 * owner at null, and the getters return them as last set.
 */
package com.beltetec.haoduo.request.data.uidata;

public class CountStats {
    private int current;
    private int max;
    private int total;
    private UserState owner;

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }

    public int getTotal() {
        return total;
    }

    public UserState getOwner() {
        return owner;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setLimit(int limit) {

    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOwner(UserState owner) {
        this.owner = owner;
    }
}
