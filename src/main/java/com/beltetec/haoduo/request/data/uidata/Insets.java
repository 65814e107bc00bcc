/*
 * Holds four int edge values that are fixed at construction and read through getters.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class Insets implements Serializable {
    private int bottom;
    private int left;
    private int right;
    private int top;

    /**
     * The arguments go in left, top, right, bottom order, unlike the order the fields are declared
     * in; new Insets(1, 2, 3, 4) gives left 1, top 2, right 3, bottom 4.
     */
    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }
}
