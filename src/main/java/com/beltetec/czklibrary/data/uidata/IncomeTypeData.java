/*
 * Lists the three record filters, each pairing a nullable Boolean with its screen title.
 */
package com.beltetec.czklibrary.data.uidata;

import java.io.Serializable;

public enum  IncomeTypeData implements Serializable{
    EARNING(true,"收入记录"),CONSUME(false,"消费记录"),ALL(null,"交易记录");
    public Boolean type;
    public String title;

    IncomeTypeData(Boolean type, String title) {
        this.type = type;
        this.title = title;
    }
}
