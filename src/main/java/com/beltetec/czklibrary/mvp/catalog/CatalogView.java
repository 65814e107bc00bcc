/*
 * Adds recommend-slot callbacks to the paged list view, so one screen shows both the catalog list
 * and the recommendations.
 */
package com.beltetec.czklibrary.mvp.catalog;

import com.beltetec.czklibrary.mvp.list.base.ListContract;

import java.util.List;

/**
 * 分类页: 分类下的作品列表与推荐
 */
public interface CatalogView {

    interface ListView<T> extends ListContract.ListView<T> {
        void resetRecommendData(List<T> list);

        void resetRecommendDataError(String msg);
    }
}
