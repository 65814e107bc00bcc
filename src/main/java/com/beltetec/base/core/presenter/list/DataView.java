/*
 * Callback pair a presenter uses to deliver a loaded list or its failure.
 */
package com.beltetec.base.core.presenter.list;

import java.util.List;

public interface DataView<T> {
    void setDatas(List<T> data);

    void setDataError(Throwable e);
}
