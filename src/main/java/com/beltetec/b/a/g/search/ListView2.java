/*
 * Callbacks through which a list presenter delivers removal outcomes, appended or replaced pages,
 * and their errors.
 */
package com.beltetec.b.a.g.search;

import java.util.List;

public interface ListView2<T> {
    void showRemoveResult(String imageUrl);

    void showRemoveError(Throwable throwable);

    void addDatas(List<T> data);

    void showLoadingError(Throwable throwable);

    void resetDatas(List<T> data);

    void showResetError(Throwable throwable);
}
