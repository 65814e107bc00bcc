/*
 * Mutable paging state: count, index, limit, offset and size as ints, plus visible and selected
 * flags. Each value is set and read on its own. No method derives one value from another, so a
 * caller that changes limit or index must also update offset if it relies on them agreeing.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class Paging implements Serializable {
    private int count;
    private int index;
    private int limit;
    private int offset;
    private int size;
    private boolean visible;
    private boolean selected;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * selected is written through this setter, but this class has no getter that reads it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
