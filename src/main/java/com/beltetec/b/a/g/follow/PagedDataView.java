/*
 * Paged list callbacks where load failures arrive as the raw Throwable.
 */
package com.beltetec.b.a.g.follow;

import java.util.List;

public interface PagedDataView<T> {
    void addDatas(List<T> items);

    void loadingError(Throwable throwable);

    void resetDatas(List<T> items);
}
