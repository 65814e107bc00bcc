/*
 * Base for AdapterView lists that keeps its own copy of the items. In getView it calls createView
 * only when no recycled view is offered, storing the holder as the view's tag so later calls fetch
 * it back and only run bindView. Subclasses supply those two methods and share the items and
 * inflater fields.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @see android.widget.BaseAdapter
 * listview的基类，已经封装好了一部分功能，只需要扩展就可以了
 */
public abstract class BaseListAdapter<T, V extends BaseListAdapter.ItemViewHolder> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A fresh list, so later changes to the caller's list do not reach the adapter; null data
        // gives an empty adapter.
        items = new ArrayList<>();
        if (data != null) {
            items.addAll(data);
        }
    }

    public abstract void bindView(V viewHolder, int position, T item);

    public abstract V createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        try {
            // An out-of-range position returns null instead of throwing, so bindView may receive a
            // null item.
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V viewHolder = null;
        if (convertView == null) {
            // getItemViewType is BaseAdapter's, which returns 0 unless a subclass overrides it.
            viewHolder = createView(inflater, parent, getItemViewType(position));
            convertView = viewHolder.getItemView();
            convertView.setTag(viewHolder);
        } else {
            // Relies on each convertView having been built here with its holder as tag; the cast
            // is unchecked.
            viewHolder = (V) convertView.getTag();
        }

        bindView(viewHolder, position, getItem(position));
        return convertView;
    }


    public static class ItemViewHolder {
        private View view;

        public ItemViewHolder(View itemView) {
            this.view = itemView;

        }

        public View getItemView() {
            return view;
        }
    }
}
