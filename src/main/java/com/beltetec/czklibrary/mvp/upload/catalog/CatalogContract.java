/*
 * View callbacks for loading story catalog types: the full list or an error message.
 */
package com.beltetec.czklibrary.mvp.upload.catalog;

import com.beltetec.czklibrary.data.author.UiAuthorCatalogType;

import java.util.List;

/**
 * 作品分类(目录)的加载
 */
public interface CatalogContract {

    interface CatalogView {
        void setCatalog(List<UiAuthorCatalogType> data);

        void loadError(String error);
    }
}
