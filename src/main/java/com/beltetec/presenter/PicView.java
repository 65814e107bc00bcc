/*
 * Paged list view that also shows a single current picture with first and last flags, and
 * plain-text error messages.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

public interface PicView<T> extends PagedListView<T> {
    void setCurPic(UiPicItemData item, boolean isFirst, boolean isLast);

    void displayError(String text);
}
