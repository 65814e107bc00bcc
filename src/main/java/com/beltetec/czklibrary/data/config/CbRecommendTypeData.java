/*
 * Wraps the list of top-level catalog descriptions for the home page. The setter stores the given
 * list reference itself, without making a copy.
 */
package com.beltetec.czklibrary.data.config;

import com.beltetec.czklibrary.data.uidata.UiCatalogData;

import java.util.List;

/**
 * 首页的目录类型
 */

public class CbRecommendTypeData {
    private List<UiCatalogData> recommend;

    public List<UiCatalogData> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<UiCatalogData> recommend) {
        this.recommend = recommend;
    }

}
