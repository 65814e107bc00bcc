/*
 * Keeps a container's children in step with a list. It rebinds the existing child views in order,
 * inflates only as many extra views as are missing and removes any surplus, so views are reused
 * across calls. Subclasses supply bindItem, which receives each view with its item.
 */
package com.prisavia.haoduo.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 复用容器中的子View布局，并绑定数据
 *
 */

public abstract class ListBinder<T> {

    /**
     * Every child of this container is treated as an item view and may be rebound or removed.
     */
    private ViewGroup container;

    private int layoutId;

    public ListBinder(ViewGroup container, int layoutId) {
        this.container = container;
        this.layoutId = layoutId;
    }

    public void setItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            clearContainer();
        } else {
            int count = items.size();
            int childCount = container.getChildCount();
            // With 3 children and 5 items, positions 0 to 2 are rebound and two new views are
            // inflated, bound and appended.
            if (count > childCount) {
                for (int i = 0; i < count; ++i) {
                    if (i < childCount) {
                        bindItem(container.getChildAt(i), items.get(i));
                    } else {
                        View itemView = inflateItem();
                        bindItem(itemView, items.get(i));
                        container.addView(itemView);
                    }
                }
            } else { // count <= childCount
                for (int i = 0; i < count; ++i) {
                    View childView = container.getChildAt(i);
                    bindItem(childView, items.get(i));
                }
                // With 5 children and 3 items, three are rebound and the two from index 3 onward
                // are removed.
                if (childCount > count) {
                    container.removeViews(count, childCount - count);
                }
            }
        }
    }

    public abstract void bindItem(View view, T item);

    private View inflateItem() {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Passing the container with attachToRoot false applies its layout params but leaves the
        // view detached, so it can be bound before it is added.
        return inflater.inflate(layoutId, container, false);
    }

    private void clearContainer() {
        container.removeAllViews();
    }

}
