/*
 * Holds one page of storyboard items together with the paging fields that ListData exposes: first
 * and last flags, page number, element counts, total pages and page size, all plain values with
 * accessors.
 */
package com.beltetec.czklibrary.data.author.list;

import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.cbdata.ListData;

import java.util.List;

/**
 * 一页分镜
 */
public class CbStoryboardListData implements ListData {
    /**
     * Null until setContent is called or a parser fills it, so callers iterating it should check
     * first.
     */
    private List<UiAuthorStoryboardData> content;
    private boolean first;
    private boolean last;
    private int number;
    private int numberOfElements;
    private int totalElements;
    private int totalPages;
    private int size;


    public List<UiAuthorStoryboardData> getContent() {
        return content;
    }

    public void setContent(List<UiAuthorStoryboardData> content) {
        this.content = content;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
