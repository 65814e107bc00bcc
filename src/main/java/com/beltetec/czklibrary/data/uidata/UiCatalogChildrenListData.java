/*
 * Pairs one top-level catalog with the list of its child catalogs, so a heading and its
 * sub-entries can be handled together.
 */
package com.beltetec.czklibrary.data.uidata;

import com.beltetec.czklibrary.data.config.CbMainCatalogData;

import java.util.List;

public class UiCatalogChildrenListData {
    private UiCatalogData mUiCatalogData;
    private List<CbMainCatalogData> mChildrenDatas;

    public UiCatalogChildrenListData() {
    }

    /**
     * Keeps the passed list itself rather than a copy, so changes made through either reference
     * are shared.
     */
    public UiCatalogChildrenListData(UiCatalogData mUiCatalogData, List<CbMainCatalogData> mChildrenDatas) {
        this.mUiCatalogData = mUiCatalogData;
        this.mChildrenDatas = mChildrenDatas;
    }

    public UiCatalogData getUiCatalogData() {
        return mUiCatalogData;
    }

    public void setUiCatalogData(UiCatalogData mUiCatalogData) {
        this.mUiCatalogData = mUiCatalogData;
    }

    public List<CbMainCatalogData> getChildrenDatas() {
        return mChildrenDatas;
    }

    public void setChildrenDatas(List<CbMainCatalogData> mChildrenDatas) {
        this.mChildrenDatas = mChildrenDatas;
    }
}
