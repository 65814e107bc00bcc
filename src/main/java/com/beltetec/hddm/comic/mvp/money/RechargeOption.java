/*
 * Holds one recharge option's amount, which a grid tap recharges by.
 */
package com.beltetec.hddm.comic.mvp.money;

/**
 * 充值选项
 */
public class RechargeOption {
    private long amount;

    public long getAmount() {
        return amount;
    }
}
