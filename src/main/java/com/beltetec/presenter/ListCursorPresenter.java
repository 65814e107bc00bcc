/*
 * Keeps a cursor over a list and moves it one item at a time, reporting the current item, its
 * position and how many items follow it to an ItemNavigationView. setData must be called first: it
 * stores the list and makes the starting selection that previous, next and removeCurrent depend
 * on. Subclasses define item equality through matches.
 */
package com.beltetec.presenter;

import java.util.List;

/**
 * 列表 滑动到第几个presenter
 */
public abstract class ListCursorPresenter<T> extends ViewPresenter<ItemNavigationView<T>> {

    private List<T> items;
    private T initial;

    private int index = 0;
    /**
     * True only while index points at a real element of items; navigation and removal check it
     * first.
     */
    private boolean hasSelection = false;

    public ListCursorPresenter(ItemNavigationView<T> iView) {
        super(iView);
    }

    public abstract boolean matches(T left, T right);

    private void select(T item) {

        if (items == null || items.isEmpty()) {
            hasSelection = false;
            index = 0;
            if (view != null) {
                view.setCurrent(item, index, 0);
            }
            return;
        }

        // A null starting item means the first element. For example, for [a, b, c] and b, the view
        // gets b, position 1 and 3 - 1 - 1 = 1 remaining.
        T t = item == null ? items.get(0) : item;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (matches(items.get(i), t)) {

                index = i;
                hasSelection = true;

                if (view != null) {
                    view.setCurrent(items.get(i), i, size - i - 1);
                }

                return;
            }
        }

        // No match: the item is still shown at position 0 with 0 after it, but nothing is
        // selected.
        hasSelection = false;
        index = 0;
        if (view != null) {
            view.setCurrent(t, index, 0);
        }

    }

    public void previous() {
        if (view == null) {
            return;
        }

        if (!hasSelection) {
            view.onError(new RuntimeException("前面没有了 ^v^"));
            return;
        }

        // Undone below if it passes the front, so the cursor stays on the first item.
        index--;

        if (index > -1) {
            view.setCurrent(items.get(index), index, items.size() - index - 1);
            return;
        }
        index++;

        view.onError(new RuntimeException("前面没有了 ^v^"));
    }

    public void next() {
        if (view == null) {
            return;
        }

        if (!hasSelection) {
            view.onError(new RuntimeException("没有更多了"));
            return;
        }

        index++;


        if (index < items.size()) {
            view.setCurrent(items.get(index), index, items.size() - index - 1);
            return;
        }

        index--;

        view.onError(new RuntimeException("没有更多了"));
    }

    public void removeCurrent() {
        if (view == null) {
            return;
        }
        if (!hasSelection) {
            view.remove(initial, true);
            return;
        }

        // Removes from the same list object passed to setData. For example, removing index 2 of
        // [a, b, c] leaves index min(1, 2) = 1, so b becomes current.
        T removed = items.remove(index);
        //防止溢出
        index = Math.min(items.size() - 1, index);

        if (index < 0) {
            hasSelection = false;
            index = 0;
            view.remove(removed, true);
            return;
        }

        view.setCurrent(items.get(index), index, items.size() - index - 1);
        view.remove(removed, false);

    }


    public void setData(List<T> items, T initialItem) {
        this.items = items;
        this.index = 0;
        this.initial = initialItem;
        select(this.initial);
    }
}
