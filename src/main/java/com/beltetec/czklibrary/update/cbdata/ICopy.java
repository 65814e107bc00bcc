/*
 * Implementations copy the given object's values into this one.
 */
package com.beltetec.czklibrary.update.cbdata;

/**
 * 简要说明：复制
 */

public interface ICopy<T> {
    void copy(T data);
}
