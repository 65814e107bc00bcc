/*
 * Carries a lottery flag and a list of CbCjData items; the setters store the given values as is,
 * and nothing checks the list for null.
 */
package com.beltetec.haoduo.request.data.cbdata.game;

import java.util.List;

public class CbCjListData {
    private boolean lottery;

    private List<CbCjData> items;

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }

    public List<CbCjData> getItems() {
        return items;
    }

    public void setItems(List<CbCjData> items) {
        this.items = items;
    }
}
