/*
 * Plain holder that pairs an sid string with a totalMoney integer through getters and setters,
 * with no logic of its own.
 */
package com.beltetec.czklibrary.data.cbentity;

@SuppressWarnings("all")
public class CbStoryBoardRewardData {
    private String sid;
    private int totalMoney;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int total_money) {
        this.totalMoney = total_money;
    }
}
