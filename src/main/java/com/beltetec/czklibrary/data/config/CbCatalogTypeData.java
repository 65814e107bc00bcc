/*
 * Holds the full list of catalog entries as one list field, which is read and replaced through its
 * getter and setter.
 */
package com.beltetec.czklibrary.data.config;

import com.beltetec.czklibrary.data.cbentity.CbCatalogData;

import java.util.List;

/**
 * 目录类型 全部目录
 */

public class CbCatalogTypeData {
    private List<CbCatalogData> catalogs;

    public List<CbCatalogData> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<CbCatalogData> catalogs) {
        this.catalogs = catalogs;
    }

}
