/*
 * Holds a long value and a unit string for one payment amount, with plain accessors and no
 * conversion between units.
 */
package com.beltetec.czklibrary.data.uidata;

public class UiPayRmbOrder {
    private long value;
    private String unit;


    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
