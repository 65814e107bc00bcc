package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.haoduo.request.data.uidata.Balance;

import java.io.Serializable;

/**
 * The amount the server holds for the asked currency (User.points).
 */
public class CbUserMoneyData implements Serializable, Changeable<Balance> {
    private long amount;

    @Override
    public Balance change() {
        return new Balance(amount, 0);
    }
}
