/*
 * Stores page metadata for a subclass that supplies the content. The Page getters and the
 * camel-case setters delegate to snake_case accessors, so each value has one backing field.
 * setData copies every metadata field from another Page.
 */
package com.beltetec.app.cache.page;

public abstract class PageData<T> implements Page<T> {

    private boolean first;
    private boolean last;
    private int number;
    private int number_of_elements;
    private int total_elements;
    private int total_pages;

    @Override
    public int getNumber() {
        return number;
    }

    /**
     * Reads through getNumber_of_elements rather than the field, so an override of that getter
     * changes this result too.
     */
    @Override
    public int getNumberOfElements() {
        return getNumber_of_elements();
    }

    public int getNumber_of_elements() {
        return number_of_elements;
    }

    @Override
    public int getTotalElements() {
        return getTotal_elements();
    }

    @Override
    public int getTotalPages() {
        return getTotal_pages();
    }

    public int getTotal_elements() {
        return total_elements;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    @Override
    public boolean isFirst() {
        return first;
    }

    @Override
    public boolean isLast() {
        return last;
    }

    /**
     * Copies the six metadata values but not the content, and a null argument leaves the current
     * values unchanged. Example: copying a page with number 2 and isLast true makes getNumber
     * return 2 and isLast return true.
     */
    public void setData(Page pageData) {
        if (pageData != null) {
            setFirst(pageData.isFirst());
            setLast(pageData.isLast());
            setNumber(pageData.getNumber());
            setNumberOfElements(pageData.getNumberOfElements());
            setTotalElements(pageData.getTotalElements());
            setTotalPages(pageData.getTotalPages());
        }
    }

    public void setFirst(boolean isFirst) {
        this.first = isFirst;
    }

    public void setLast(boolean isLast) {
        this.last = isLast;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Routes through setNumber_of_elements, so a subclass that overrides the snake_case setter
     * also sees writes made by setData.
     */
    public void setNumberOfElements(int numberOfElements) {
        this.setNumber_of_elements(numberOfElements);
    }

    public void setNumber_of_elements(int number_of_elements) {
        this.number_of_elements = number_of_elements;
    }

    public void setTotalElements(int totalElements) {
        this.setTotal_elements(totalElements);
    }

    public void setTotalPages(int totalPages) {
        this.setTotal_pages(totalPages);
    }

    public void setTotal_elements(int total_elements) {
        this.total_elements = total_elements;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
