/*
 * Implementations fill this object with defaults and return it.
 */
package com.beltetec.czklibrary.update.cbdata;

/**
 * 简要说明：获取默认数据
 */

public interface IDefault<T> {
    T getDefault();
}
