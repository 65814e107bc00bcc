/*
 * Multi-selection over DataRecyclerAdapter. Selected items live in their own list and are matched
 * by equals. They are toggled one at a time with a single-row refresh and cleared whenever setData
 * receives a non-null list.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter 可以扩展 选择模式的
 */
public abstract class SelectableAdapter<T, V extends RecyclerView.ViewHolder> extends DataRecyclerAdapter<T, V> {

    protected List<T> selectedItems;

    public SelectableAdapter(Context context) {
        this(context, null);
    }

    public SelectableAdapter(Context context, List<T> data) {
        super(context, data);
        selectedItems = new ArrayList<>();
    }
    @Override
    public void setData(List<T> data, boolean notifyChange) {
        if(data!=null){
            // Cleared only for non-null data, matching the base setData, which ignores null.
            clearSelection();
        }
        super.setData(data, notifyChange);
    }



    /**
     * 切换选中状态
     *
     * @param item
     */
    public void toggleSelection(T item) {
        if (item == null) {
            return;
        }
        // contains and remove use equals, so an equal but distinct object toggles the same entry.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        // indexOf gives the index in the stored list; an item absent from the data still toggles
        // but refreshes no row.
        int position = getData().indexOf(item);
        if(position > -1){
            notifyItemChanged(position);
        }
    }

    /**
     * 清空全部选择
     */
    public void clearSelection() {
        // No notify call, so rows drawn as selected change only after the caller refreshes.
        selectedItems.clear();
    }

    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(T item){
        if(item == null){
            return false;
        }
        return selectedItems.contains(item);
    }
}
