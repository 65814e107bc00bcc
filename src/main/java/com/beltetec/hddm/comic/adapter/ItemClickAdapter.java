/*
 * Base for RecyclerView adapters that show a number of items computed on demand instead of a
 * stored list. Subclasses map a position to a key with getItem, map the key to its data with
 * getItemData, and bind both. onBindViewHolder then wires click and long-click handlers that
 * report the same key, data and position to the registered listeners.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemClickAdapter<T, D, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    /**
     * Stored as given, but getCount reports any negative value as 0.
     */
    protected int count;
    protected LayoutInflater inflater;
    private ItemClickListener<T, D> clickListener;
    private ItemLongClickListener<T, D> longClickListener;

    public ItemClickAdapter(Context context, int count) {
        inflater = LayoutInflater.from(context);
        this.count = count;
    }

    public abstract T getItem(int position);

    public abstract D getItemData(T t);

    public abstract void bindItem(V holder, int position, T t, D d);

    public abstract V createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType);


    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(inflater, parent, viewType);
    }

    public int getCount() {
        return count < 0 ? 0 : count;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public void clearListeners() {
        clickListener = null;
        longClickListener = null;
    }

    /**
     * Ignored when the count is unchanged. hasChanged decides whether a full rebind is requested;
     * with false, the RecyclerView is not told about the new count.
     */
    public void setCount(int count, boolean hasChanged) {
        if (this.count != count) {
            this.count = count;
            if (hasChanged) {
                notifyDataSetChanged();
            }
        }

    }

    public void setClickListener(ItemClickListener<T, D> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ItemLongClickListener<T, D> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Handlers are attached only if a listener is registered at bind time, so a row bound before
     * setClickListener gets no handler until it is bound again. A row that got a handler keeps it
     * after clearListeners, but the handler checks for null before calling.
     */
    @Override
    public void onBindViewHolder(V holder, int position) {
        T t = getItem(position);
        bindItem(holder, position, t, getItemData(t));
        if (clickListener != null || longClickListener != null) {
            // One handler serves both click kinds and captures the key and position from this
            // bind.
            ClickHandler clickHandler = new ClickHandler(position, t);
            if (clickListener != null) {
                holder.itemView.setOnClickListener(clickHandler);
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(clickHandler);
            }
        }
    }


    public interface ItemClickListener<K, D> {
        void onItemClick(View view, K k, D d, int position);
    }

    public interface ItemLongClickListener<K, D> {
        boolean onItemLongClick(View view, K k, D d, int position);
    }

    private class ClickHandler implements View.OnClickListener, View.OnLongClickListener {
        private int position;
        private Object item;

        public ClickHandler(int position, Object item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getItemData runs again at click time, so the listener receives the data as it is
                // at that moment, not as it was at bind time.
                clickListener.onItemClick(v, (T) item, getItemData((T) item), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                return longClickListener.onItemLongClick(v, (T) item, getItemData((T) item), position);
            }
            // Returning false when no long-click listener is set leaves the event unconsumed.
            return false;
        }
    }
}
