/*
 * View callback that receives a load failure as a plain message string.
 */
package com.beltetec.app.base;

public interface LoadErrorView<T> {
    void loadError(String message);
}
