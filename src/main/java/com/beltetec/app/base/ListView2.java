package com.beltetec.app.base;

/**
 * A list screen fed page by page, told of errors as throwables.
 */
public interface ListView2<T> extends DataListView<T> {
}
