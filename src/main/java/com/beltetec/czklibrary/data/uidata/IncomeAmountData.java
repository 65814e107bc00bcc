/*
 * Holds an earnings amount together with a derived second amount, plus the unit label shown next
 * to each.
 */
package com.beltetec.czklibrary.data.uidata;

/**
 * 余额金额
 */

public class IncomeAmountData {

    private int sy_amount = 0;
    private int zkb_amount = 0;
    private String zkb_unit = "金";
    private String sy_unit = "收益";

    /**
     * Derives zkb_amount right away, so the two amounts agree from construction on.
     */
    public IncomeAmountData(int sy_amount) {
        this.sy_amount = sy_amount;
        setZkb_amount(getRealAmount(sy_amount));
    }

    public String getSy_unit() {
        return sy_unit;
    }

    public void setSy_unit(String sy_unit) {
        this.sy_unit = sy_unit;
    }

    public int getSy_amount() {
        return sy_amount;
    }

    /**
     * Recomputes zkb_amount here because it has no public setter, so it cannot drift from
     * sy_amount.
     */
    public void setSy_amount(int sy_amount) {
        this.sy_amount = sy_amount;
        setZkb_amount(getRealAmount(sy_amount));
    }

    public int getZkb_amount() {
        return zkb_amount;
    }

    private void setZkb_amount(int zkb_amount) {
        this.zkb_amount = zkb_amount;
    }

    public String getZkb_unit() {
        return zkb_unit;
    }

    public void setZkb_unit(String zkb_unit) {
        this.zkb_unit = zkb_unit;
    }

    /**
     * Uses a one-to-one rate, so an earnings amount of 50 gives a zkb_amount of 50.
     */
    private int getRealAmount(int sy_amount) {
        return sy_amount * 1;
    }
}
