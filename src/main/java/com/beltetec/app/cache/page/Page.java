/*
 * Describes one page of a paged result: its position, counts, first/last flags and its items.
 */
package com.beltetec.app.cache.page;

import java.util.List;

public interface Page<T> {

    int getNumber();

    int getNumberOfElements();

    int getTotalElements();

    int getTotalPages();

    boolean isFirst();

    boolean isLast();

    List<T> getContent();
}
