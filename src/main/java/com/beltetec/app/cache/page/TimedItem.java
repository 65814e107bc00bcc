/*
 * Supplies the group key and time that ItemGrouper uses for headers and entries.
 */
package com.beltetec.app.cache.page;

public interface TimedItem {

    String getGroupKey();

    long getTime();
}
