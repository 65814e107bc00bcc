/*
 * Pairs one catalog with the stories listed under it, as one group for display.
 */
package com.beltetec.czklibrary.data.uidata;

import java.util.List;

/**
 * 目录统计项
 */

public class UiCatalogListData {
    private UiCatalogData mUiCatalogData;
    private List<UiStoryData> mStoryDatas;

    public UiCatalogListData() {
    }

    /**
     * Stores both references as given, without checking them for null and without copying them.
     */
    public UiCatalogListData(UiCatalogData mUiCatalogData, List<UiStoryData> mStoryDatas) {
        this.mUiCatalogData = mUiCatalogData;
        this.mStoryDatas = mStoryDatas;
    }

    public UiCatalogData getUiCatalogData() {
        return mUiCatalogData;
    }

    public void setUiCatalogData(UiCatalogData mUiCatalogData) {
        this.mUiCatalogData = mUiCatalogData;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's content.
     */
    public List<UiStoryData> getStoryDatas() {
        return mStoryDatas;
    }

    public void setStoryDatas(List<UiStoryData> mStoryDatas) {
        this.mStoryDatas = mStoryDatas;
    }
}
