/*
 * Holds an index and a visibility flag, read through getters and starting at 0 and false.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
    private int index;
    private boolean visible;

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }
}
