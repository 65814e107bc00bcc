/*
 * Callback contract for a view that shows a full list of items or a load error.
 */
package com.beltetec.presenter;

import java.util.List;

public interface ListView3<T> {

    void showDatas(List<T> datas);


    void loadingError(Throwable throwable);

}
