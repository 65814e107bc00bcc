/*
 * List callbacks: replace the contents, append a page, or report a failure.
 */
package com.beltetec.base.core.presenter.list;

import java.util.List;

public interface ListView2<T> {
    void resetDatas(List<T> data);

    void addDatas(List<T> data);

    void loadingError(Throwable e);
}
