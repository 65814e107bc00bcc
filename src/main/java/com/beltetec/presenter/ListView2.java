/*
 * Paged list view type with no members beyond those inherited from PagedListView.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;

public interface ListView2<T> extends PagedListView<T> {

}
