/*
 * Describes one top-up option: the money amount, the derived larger amount, its unit label, and a
 * bg value kept for display.
 */
package com.beltetec.czklibrary.data.uidata;

/**
 * 充值金额
 */

public class PayAmountData {

    private int rmb_amount = 0;
    private long zkb_amount = 0;
    private String zkb_unit = "金";
    private int bg;
    public PayAmountData(int rmb_amount, int bg) {
        this.rmb_amount = rmb_amount;
        this.bg=bg;
        setZkb_amount(getRealAmount(rmb_amount));
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getRmb_amount() {
        return rmb_amount;
    }

    /**
     * Recomputes zkb_amount so that it always stays 100 times rmb_amount.
     */
    public void setRmb_amount(int rmb_amount) {
        this.rmb_amount = rmb_amount;
        setZkb_amount(getRealAmount(rmb_amount));
    }

    public long getZkb_amount() {
        return zkb_amount;
    }

    private void setZkb_amount(long zkb_amount) {
        this.zkb_amount = zkb_amount;
    }

    public String getZkb_unit() {
        return zkb_unit;
    }

    public void setZkb_unit(String zkb_unit) {
        this.zkb_unit = zkb_unit;
    }

    /**
     * Leaves bg out of the text.
     */
    @Override
    public String toString() {
        return "PayAmountData{" +
                "rmb_amount=" + rmb_amount +
                ", zkb_amount=" + zkb_amount +
                ", zkb_unit='" + zkb_unit + '\'' +
                '}';
    }

    /**
     * Multiplies by a long literal so the product is computed in long arithmetic. For example, 30
     * gives 3000, and large amounts cannot overflow int.
     */
    private long getRealAmount(int rmb_amount) {
        return rmb_amount * 100L;
    }
}
