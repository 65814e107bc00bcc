/*
 * View callbacks for the search page: a replacement history list, a replacement hot-search list,
 * and an error message from either source.
 */
package com.beltetec.czklibrary.mvp.search;

import com.beltetec.czklibrary.data.config.CbSearchData;
import com.beltetec.czklibrary.data.uidata.SearchHistoryData;

import java.util.List;

/**
 * 搜索页: 搜索记录与热门搜索
 */
public interface SearchContract {

    interface SearchView {
        void loadError(String error);

        void resetHistory(List<SearchHistoryData> datas);

        void resetHotSearchDatas(List<CbSearchData> datas);
    }
}
