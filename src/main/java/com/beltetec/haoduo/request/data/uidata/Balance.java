package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

/**
 * The amount a user holds of one currency, and the amount a purchase asks for.
 */
public class Balance implements Serializable {

    /** The currencies of an account: code is what the server is sent, displayName what is shown. */
    public enum CurrencyType {
        COMIC("comic", "漫币"),
        LOVE("love", "爱心"),
        CARD("card", "特权卡");

        public final String code;
        public final String displayName;

        CurrencyType(String code, String displayName) {
            this.code = code;
            this.displayName = displayName;
        }
    }

    private long amount;
    private int requiredAmount;
    private String currencyCode;

    public Balance() {
    }

    public Balance(long amount, int requiredAmount) {
        this.amount = amount;
        this.requiredAmount = requiredAmount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getRequiredAmount() {
        return requiredAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
