/*
 * Paged loader for items that need no conversion; convert returns the fetched page itself.
 */
package com.beltetec.app.paging.list;

import java.util.List;

//不需要转换的PageLoader
public abstract class SimpleLoader<T> extends PagedLoader<T,T> {
    public SimpleLoader(int pageSize) {
        super(pageSize);
    }

    @Override
    protected List<T> convert(List<T> page) {
        return page;
    }

}
