package com.beltetec.lib.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter that hands clicks on its rows to one listener, with the clicked view's id, the row's
 * key and its data.
 */
public abstract class BaseRecyclerAdapter<K, D, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    private OnItemClickListener<K, D> itemClickListener;

    public void setItemClickListener(OnItemClickListener<K, D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void performItemClick(View v, K key, D data) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getId(), key, data);
        }
    }

    public interface OnItemClickListener<K, D> {
        void onItemClick(View v, int vId, K key, D data);
    }
}
