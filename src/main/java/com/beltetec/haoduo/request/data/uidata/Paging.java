package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class Paging implements Serializable {
    private int index;
    private boolean visible;
    private int count;
    private int limit;
    private int offset;
    private boolean selected;
    private int size;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
