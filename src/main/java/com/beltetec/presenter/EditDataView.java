/*
 * Callback contract for a view receiving TextStyle lists, load errors or refresh requests.
 */
package com.beltetec.presenter;

import com.beltetec.edit.model.TextStyle;

import java.util.List;

public interface EditDataView{
    void refreshData();

    void getDataError(Throwable throwable);

    void getDataOk(List<TextStyle> d);
}
