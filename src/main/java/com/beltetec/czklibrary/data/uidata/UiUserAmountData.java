/*
 * Holds a user's money and earnings as two plain int fields, with getters and setters that read
 * and overwrite them without any checks.
 */
package com.beltetec.czklibrary.data.uidata;

public class UiUserAmountData {
    private int money;
    private int earnings;


    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }
}
