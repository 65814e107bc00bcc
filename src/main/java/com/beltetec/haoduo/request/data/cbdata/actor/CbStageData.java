/*
 * One hl range with its rank: rank, min_hl and max_hl. It is built either from all three values or
 * empty and filled through setters.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

/**
 * 标签精致数据
 * [{"rank": 1, "min_hl": 0, "max_hl": 10}, ....]
 *rank *min_hl < CbActorData:hl<*max_hl
 */

public class CbStageData {

    private int rank;
    private int min_hl;
    private int max_hl;

    public CbStageData(int rank, int min_hl, int max_hl) {
        this.rank = rank;
        this.min_hl = min_hl;
        this.max_hl = max_hl;
    }

    /**
     * All three ints stay 0 until the setters are called.
     */
    public CbStageData() {
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getMin_hl() {
        return min_hl;
    }

    public void setMin_hl(int min_hl) {
        this.min_hl = min_hl;
    }

    public int getMax_hl() {
        return max_hl;
    }

    public void setMax_hl(int max_hl) {
        this.max_hl = max_hl;
    }
}
