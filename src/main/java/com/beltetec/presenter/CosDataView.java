/*
 * Generic callbacks for a paged list: append a page, replace the list, or report a load error.
 */
package com.beltetec.presenter;

import java.util.List;

public interface CosDataView<T>  {

    void addCosDatas(List<T> datas);

    void loadingCosError(Throwable ex);

    void resetCosDatas(List<T> datas);
}
