/*
 * Tracks the next page to load, starting at 0, and whether the last page was reached. reset
 * returns both to the start and calls onPageChanged, an empty hook for subclasses.
 */
package com.beltetec.app.paging;

public class PageState {
    private boolean end = false;
    private int page = 0;//下一次要加载的页数

    public boolean hasMore() {
        return !end;
    }

    public int getPage() {
        return page;
    }

    /**
     * Order matters only for subclasses that override onPageChanged, which sees the page already
     * set to 0.
     */
    public void reset() {
        setEnd(false);
        setPage(0);
        onPageChanged(0);
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void onPageChanged(int page) {

    }

}
