/*
 * Adapts the home page's catalog loader for the author side. It registers itself as that loader's
 * CatalogView, converts each loaded CbCatalogData to a UiAuthorCatalogType carrying the slug and
 * name, keeps the list, and forwards the list or any error to its own view.
 */
package com.beltetec.czklibrary.mvp.upload.catalog;

import com.beltetec.czklibrary.data.author.UiAuthorCatalogType;
import com.beltetec.czklibrary.data.cbentity.CbCatalogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者选择的作品分类: 由首页的 mvp.main.CatalogPresenter 加载同一份分类
 */
public class CatalogPresenter implements com.beltetec.czklibrary.mvp.main.CatalogPresenter.CatalogView {

    private CatalogContract.CatalogView view;
    private final com.beltetec.czklibrary.mvp.main.CatalogPresenter loader;
    /**
     * Null until the first successful load; replaced whole on each later one.
     */
    private List<UiAuthorCatalogType> catalogList;

    public CatalogPresenter(CatalogContract.CatalogView view) {
        this.view = view;
        loader = new com.beltetec.czklibrary.mvp.main.CatalogPresenter(this);
    }

    public List<UiAuthorCatalogType> getCatalogList() {
        return catalogList;
    }

    public void loadCatalog() {
        loader.load();
    }

    public void destroy() {
        view = null;
        // The loader is destroyed too, since it holds this presenter as its view.
        loader.destroy();
    }

    @Override
    public void onCatalogsLoaded(List<CbCatalogData> data) {
        List<UiAuthorCatalogType> list = new ArrayList<>();
        for (CbCatalogData item : data) {
            UiAuthorCatalogType type = new UiAuthorCatalogType();
            type.setSlug(item.getSlug());
            type.setName(item.getName());
            list.add(type);
        }
        catalogList = list;
        if (view != null) {
            view.setCatalog(list);
        }
    }

    @Override
    public void loadError(String msg) {
        if (view != null) {
            view.loadError(msg);
        }
    }
}
