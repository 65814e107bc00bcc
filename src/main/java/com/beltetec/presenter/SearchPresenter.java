/*
 * A PicListPresenter that can also pass a search filter to its pager when that pager is a
 * PicSearchLoader.
 */
package com.beltetec.presenter;

import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.b.a.repository.PicSearchLoader;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class SearchPresenter extends PicListPresenter {

    public SearchPresenter(ListView2<UiPicItemData> picListView, UiTopicItemData topic) {
        super(picListView, topic);
    }

    /**
     * Returns false when the pager is of another type; otherwise returns whatever applyFilter
     * reports.
     */
    public boolean applySearchConfig(CbSearchConfigData filter){
        BaseSortedPager<String,UiPicItemData> ds = provideSource();
        if (ds instanceof PicSearchLoader){
            return ((PicSearchLoader) ds).applyFilter(filter);
        }
        return false;
    }
}
