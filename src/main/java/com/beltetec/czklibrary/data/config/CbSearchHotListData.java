/*
 * Wraps the hot-search list of CbSearchData items behind one getter and setter pair.
 */
package com.beltetec.czklibrary.data.config;

import java.util.List;

/**
 * 热搜列表
 */

public class CbSearchHotListData {
    private List<CbSearchData> hots;

    public List<CbSearchData> getHots() {
        return hots;
    }

    public void setHots(List<CbSearchData> hots) {
        this.hots = hots;
    }
}
