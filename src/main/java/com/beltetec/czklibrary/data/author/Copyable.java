package com.beltetec.czklibrary.data.author;

/**
 * 对象的copy定义
 */
public interface Copyable<T> {
    /**
     * 复制 对象的 内容
     *
     * @param data   元数据
     * @param copyId 是否复制id
     * @return this
     */
    T copy(T data, boolean copyId);
}
