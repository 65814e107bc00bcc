package com.beltetec.b.a.g.search;

import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;
import com.beltetec.app.imageverify.ImageVerifyBaseSource;
import com.beltetec.app.imageverify.ImageVerifySource;

/**
 * Same list and image removal flow as the base presenter, only backed by an ImageVerifySource
 * instead of the base source.
 */
public class SearchListPresenter extends BaseListPresenter {

    public SearchListPresenter(ListView2<TimedItem<DatedRecord>> view, String keyword) {
        super(view, keyword);
    }

    @Override
    public ImageVerifyBaseSource getDataSource() {
        // Created lazily on first use and then reused, so every removal and page load goes through
        // one source bound to the keyword given at construction.
        if (dataSource == null) {
            dataSource = new ImageVerifySource(keyword);
        }
        return dataSource;
    }

}
