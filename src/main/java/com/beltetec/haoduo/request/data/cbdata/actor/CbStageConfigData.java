/*
 * Holds an ordered list of CbStageData ranges and answers lookups on it. It finds a stage by
 * 1-based rank, gives the hl bounds, and maps two hl values to their ranks. getDefault() supplies
 * five ranges when none are configured. Each lookup tolerates a null list and returns a fixed
 * fallback.
 */
package com.beltetec.haoduo.request.data.cbdata.actor;

import java.util.ArrayList;
import java.util.List;

/**
 *标签切换精度
 */
public class CbStageConfigData {

    List<CbStageData> mDataList;

    @SuppressWarnings("unused")
    public CbStageConfigData(List<CbStageData> mDataList) {
        this.mDataList = mDataList;
    }

    @SuppressWarnings("unused")
    public void setDataList(List<CbStageData> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * The defaults are 0–10, 11–30, 31–60, 61–99 and 100–999999, with ranks 1 to 5 in list order.
     */
    public static CbStageConfigData getDefault() {
        List<CbStageData> data = new ArrayList<>();
        data.add(new CbStageData(1, 0, 10));
        data.add(new CbStageData(2, 11, 30));
        data.add(new CbStageData(3, 31, 60));
        data.add(new CbStageData(4, 61, 99));
        data.add(new CbStageData(5, 100, 999999));
        return new CbStageConfigData(data);
    }

    /**
     * 获取精度
     *
     * @param rank
     * @return
     */
    public CbStageData getStageByRank(int rank) {
        // Rank is used as a 1-based position in the list, not matched against each entry's rank
        // field. With the defaults, rank 3 gives index 2, which is the 31–60 stage. A rank of 0 or
        // 6 gives null.
        if (rank < 1 || mDataList == null || rank > mDataList.size()) {
            return null;
        }
        return mDataList.get(rank - 1);
    }

    //获取 hl 的最小值和最大值
    public int[] getMinAndMax() {
        // Fewer than two stages, or a null list, falls back to {0, 100}.
        if (mDataList == null || mDataList.size() < 2) {
            return new int[]{0, 100};
        } else {
            // Both values are read from min_hl. The first is taken from the first entry and the
            // second from the last. With the defaults this yields {0, 100}.
            return new int[]{mDataList.get(0).getMin_hl(), mDataList.get(mDataList.size() - 1).getMin_hl()};
        }
    }


    /**
     * 获取 rank 段位
     *
     * @param hl1 hl
     * @param hl2 hl
     * @return rank
     */
    public int[] getStages(int hl1, int hl2) {
        // A null list gives {0, 0}. So does any hl outside every range, such as a negative value,
        // because s1 and s2 start at 0. With the defaults, getStages(45, 100) returns {3, 5}.
        if (mDataList == null) {
            return new int[]{0, 0};
        }
        int s1 = 0;
        int s2 = 0;
        for (CbStageData data : mDataList) {
            // max_hl is inclusive here, matching the default ranges; where ranges share a bound,
            // the later stage wins.
            if (hl1 >= data.getMin_hl() && hl1 <= data.getMax_hl()) {
                s1 = data.getRank();
            }
            if (hl2 >= data.getMin_hl() && hl2 <= data.getMax_hl()) {
                s2 = data.getRank();
            }
        }
        return new int[]{s1, s2};
    }


}
