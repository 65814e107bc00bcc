/*
 * Holds one page of results of any element type T plus its paging fields, and implements ListData
 * so paging code can read the flags and counts without knowing T. ChapterRepo reads getContent
 * from a CbPageData of chapter entries and converts it to UI chapters.
 */
package com.beltetec.czklibrary.data.cbdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器返回的一页数据
 */
public class CbPageData<T> implements ListData {

    /**
     * Null until set or parsed; a Gson parse leaves it null when the response has no content key.
     */
    private List<T> content;
    private int number;
    private int size;
    private boolean first;
    private boolean last;
    /**
     * Gson maps the snake_case keys number_of_elements, total_elements and total_pages onto these
     * camelCase fields; the other fields use their own names as keys.
     */
    @SerializedName("number_of_elements")
    private int numberOfElements;
    @SerializedName("total_elements")
    private int totalElements;
    @SerializedName("total_pages")
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public boolean isFirst() {
        return first;
    }

    @Override
    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public boolean isLast() {
        return last;
    }

    @Override
    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public int getNumberOfElements() {
        return numberOfElements;
    }

    @Override
    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    @Override
    public int getTotalElements() {
        return totalElements;
    }

    @Override
    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
