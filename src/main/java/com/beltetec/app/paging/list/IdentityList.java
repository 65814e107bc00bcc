/*
 * Single-fetch list loader that keeps fetched items as they are, without conversion.
 */
package com.beltetec.app.paging.list;

import java.util.List;

//不需要转换的PageLoader
public abstract class IdentityList<T> extends CachedListLoader<T,T> {

    @Override
    protected List<T> convert(List<T> page) {
        return page;
    }

}
