/*
 * Adapter driven by a count instead of a stored list. The subclass turns each position into an
 * item through getItem and each item into a key through getItemKey, and onBindViewHolder passes
 * position, item and key to bindItem. Optional click and long-click listeners go through a handler
 * made at bind time, which looks the item and key up again when the click happens. getItemCount
 * never reports a negative count.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleRecyclerAdapter<C,I,V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    private OnItemClickListener<C,I> itemClickListener;
    private OnItemLongClickListener<C,I> itemLongClickListener;
    private LayoutInflater inflater;
    /**
     * The constructor stores its value unchecked, so this can be negative; getDataCount clamps it
     * when read.
     */
    private int itemCount = 0;

    public SimpleRecyclerAdapter(Context context,int itemCount) {
        this.inflater = LayoutInflater.from(context);
        this.itemCount = itemCount;
    }

    public int getDataCount() {
        // e.g. constructed with -2, getItemCount reports 0.
        return itemCount<0? 0 :itemCount;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }


    public void setItemCount(int itemCount,boolean notifyChange) {
        // Negative input becomes 0 before the comparison, so setItemCount(-5) when the count is
        // already 0 changes nothing and sends no notify.
        if(itemCount <0){
            itemCount = 0;
        }
        // Only a real change is stored and, if asked, followed by a full refresh.
        if(this.itemCount != itemCount){
            this.itemCount = itemCount;
            if(notifyChange){
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<C,I> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<C,I> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public abstract C getItem(final int position);

    /**
     * 绑定数据
     * @param holder
     * @param position
     * @param item
     */
    public abstract void bindItem(final V holder, final int position, final C item, I key);

    public abstract I getItemKey(final C item);


    @Override
    public void onBindViewHolder(V holder, int position) {
        C item = getItem(position);
        // getItemKey runs for every bound position, including ones where getItem returns null.
        I key = getItemKey(item);
        bindItem(holder,position,item,key);
        if (itemClickListener != null || itemLongClickListener != null) {
            // Only the position is captured; item and key are fetched again at click time, so a
            // click reflects the data as it is then.
            ItemClickHandler listener = new ItemClickHandler(position);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(listener);
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(listener);
            }
        }
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(inflater,parent,viewType);
    }

    /**
     * 创建ItemView的ViewHolder
     * @param inflater
     * @param parent
     * @param viewType
     * @return
     */
    public abstract V createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);


    public interface OnItemClickListener<C,I> {
        void onItemClick(View view, final int position, C item, I key);
    }

    public interface OnItemLongClickListener<C,I> {
        boolean onItemLongClick(View view, final int position, C item,I key);
    }

    class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {

        private int position = 0;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is checked again at click time, so clearing it after binding silences
            // views already wired up.
            if (itemClickListener != null) {
                C item = getItem(position);
                itemClickListener.onItemClick(v, position, item,getItemKey(item));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                C item = getItem(position);
                return itemLongClickListener.onItemLongClick(v, position, item,getItemKey(item));
            }
            // false tells the view the long press was not handled.
            return false;
        }


    }
}
