/*
 * Carries editor limits; the only one is page_size, which each new instance starts at
 * DEFAULT_PAGE_SIZE (50) until setPage_size replaces it.
 */
package com.beltetec.czklibrary.data.author;

/**
 * 编辑器的限制
 */
public class UiAuthorEditStrict {

    private static final int DEFAULT_PAGE_SIZE = 50;

    /**
     * 一章的分镜, 每页最多几个
     */
    private int page_size = DEFAULT_PAGE_SIZE;

    /**
     * Builds a new instance on each call, so a caller that changes its page_size does not affect
     * anyone else's default.
     */
    public static UiAuthorEditStrict getDefault() {
        return new UiAuthorEditStrict();
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
