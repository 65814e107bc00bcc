package com.beltetec.app.cache.page;

/**
 * Paging state of a list being loaded page by page: before the first page it points at page 0,
 * after each page it points at the next one, until a page reports itself as the last.
 */
public abstract class BasePage<T> extends PageData<T> {

    private boolean loaded;

    /** The number of the page to load next. */
    @Override
    public int getNumber() {
        return loaded ? super.getNumber() + 1 : 0;
    }

    public boolean canLoadMore() {
        return !loaded || !isLast();
    }

    @Override
    public void setData(Page pageData) {
        super.setData(pageData);
        loaded = pageData != null;
    }

    public void resetData() {
        loaded = false;
        setFirst(false);
        setLast(false);
        setNumber(0);
        setNumberOfElements(0);
        setTotalElements(0);
        setTotalPages(0);
    }
}
