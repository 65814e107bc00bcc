/*
 * View callbacks for appending a page, replacing the list, or reporting a failure.
 */
package com.beltetec.app.base;

import java.util.List;

public interface DataListView<T> {
    void addDatas(List<T> items);

    void loadingError(Throwable error);

    void resetDatas(List<T> items);
}
