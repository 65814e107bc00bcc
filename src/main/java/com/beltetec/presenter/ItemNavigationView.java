/*
 * Receives cursor moves, removals and navigation errors from ListCursorPresenter.
 */
package com.beltetec.presenter;

public interface ItemNavigationView<T> {

    void setCurrent(T item, int position, int rest);

    void remove(T item, boolean isEmpty);

    void onError(Throwable throwable);
}
