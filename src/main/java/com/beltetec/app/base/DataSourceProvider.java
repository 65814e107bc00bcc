/*
 * Lets a presenter obtain the keyed pager it loads its data from.
 */
package com.beltetec.app.base;

import com.beltetec.app.paging.BaseSortedPager;

public interface DataSourceProvider<K, T> {
    BaseSortedPager<K, T> provideSource();
}
