/*
 * Holds an int range with an on/off flag; min, max and check can be changed in place through
 * setters.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbRangeData implements Serializable {
    private int max;
    private int min;
    /**
     * space has a getter but no setter or constructor argument, so it stays 0 in objects built by
     * either constructor.
     */
    private int space;
    private boolean check;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSpace() {
        return space;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }


    /**
     * Leaves min, max and space at 0 and check false, to be filled through the setters.
     */
    public CbRangeData() {
    }

    /** A range filter from min to max, switched on when check is true. */
    public CbRangeData(int min, int max, boolean check) {
        // Arguments are stored as given, so a caller passing min greater than max gets that range
        // back unchanged.
        this.min = min;
        this.max = max;
        this.check = check;
    }
}
