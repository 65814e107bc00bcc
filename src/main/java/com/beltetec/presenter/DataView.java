/*
 * Callback contract for a view that receives one loaded value or an error.
 */
package com.beltetec.presenter;

public interface DataView<T> {

    void setData(T data);

    void getDataError(Throwable throwable);
}
