/*
 * Getters and setters for the metadata of one page of a paged list: the page count, the total item
 * count, the first and last flags, the item count on this page, the page number and the page size.
 */
package com.beltetec.czklibrary.data.cbdata;

/**
 * @desc 返回数据列表数据
 */

public interface ListData {
    /**
     * 总页数
     */
    int getTotalPages();

    /**
     * 总个数
     */
    int getTotalElements();

    /**
     * 是否第一页
     */
    boolean isFirst();

    /**
     * 是否最后一页
     */
    boolean isLast();

    /**
     * 本页个数
     */
    int getNumberOfElements();

    /**
     * 页码
     */
    int getNumber();
    /**
     * 每页大小
     */
    int getSize();

    void setLast(boolean last);

    /**
     * Despite its parameter name, this sets the count of items on this page, not the page size
     * that setSize holds.
     */
    void setNumberOfElements(int size);

    void setFirst(boolean first);

    void setTotalPages(int totalPages);

    void setNumber(int number);

    void setSize(int size);

    void setTotalElements(int totalElements);
}
