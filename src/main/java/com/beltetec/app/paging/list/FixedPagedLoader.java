/*
 * Page loader whose fetched items are already the final type, so convert returns each page
 * unchanged.
 */
package com.beltetec.app.paging.list;

import java.util.List;

//不需要转换的PageLoader
public abstract class FixedPagedLoader<T> extends PageLoader<T,T> {

    public FixedPagedLoader(int pageSize) {
        super(pageSize);
    }

    @Override
    protected List<T> convert(List<T> page) {
        return page;
    }

}
