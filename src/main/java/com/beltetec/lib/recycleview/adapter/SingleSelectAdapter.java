/*
 * Single selection over DataRecyclerAdapter. One item is held by reference. setSelectedItem swaps
 * it and refreshes every row, and a non-null setData drops it.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerAdapter 可以扩展 选择模式的
 */
public abstract class SingleSelectAdapter<D, V extends RecyclerView.ViewHolder> extends DataRecyclerAdapter<D, V> {


    private D selectedItem = null;

    public SingleSelectAdapter(Context context) {
        super(context);
    }

    public SingleSelectAdapter(Context context, List<D> data) {
        super(context, data);
    }

    @Override
    public void setData(List<D> data, boolean notifyChange) {
        if(data!=null){
            clearSelectedItem();
        }
        super.setData(data,notifyChange);
    }

    /**
     * 清空选中项
     *
     */
    public void clearSelectedItem() {
        // Sends no notify, unlike setSelectedItem(null), which also clears but refreshes the whole
        // list.
        this.selectedItem = null;
    }

    public D getSelectedItem() {
        return selectedItem;
    }

    public boolean isSelected(D item){
        if(item == null){
            return false;
        }
        // Compares by reference, so an equal but distinct object is not treated as selected.
        return selectedItem == item;
    }

    /**
     * 设置选中
     * @param selectedItem
     */
    public void setSelectedItem(D selectedItem) {
        // Same reference comparison, so passing the current selection does nothing.
        if(this.selectedItem != selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }
    }
}
