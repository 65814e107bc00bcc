package com.beltetec.czklibrary.data.cbdata;

import com.beltetec.czklibrary.data.cbentity.CbCatalogData;

import java.util.List;

/**
 * Holds a list of CbCatalogData entries behind a getter and a setter; the list is kept by
 * reference and stays null until it is set.
 */
public class CbCatalogListData {
    private List<CbCatalogData> catalogs;

    public List<CbCatalogData> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<CbCatalogData> catalogs) {
        this.catalogs = catalogs;
    }
}
