/*
 * View callbacks for paged lists, where errors arrive as an integer type plus a cause string.
 */
package com.beltetec.app.base;

import java.util.List;

public interface PagedListView<T> {
    void addDatas(List<T> items);

    void loadingError(int errorType, String cause);

    void resetDatas(List<T> items);
}
