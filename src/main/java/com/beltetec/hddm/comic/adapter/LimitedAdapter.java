/*
 * Caps how many rows a DataRecyclerAdapter reports, and carries an item layout and a free-text
 * info string for subclasses to use.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

/**
 * <p>限制读取数据的adapter，不读取所有的数据</p>
 */
public abstract class LimitedAdapter<D, V extends RecyclerView.ViewHolder> extends DataRecyclerAdapter<D, V> {


    @LayoutRes
    protected int itemLayout;
    private int limit = -1;//限制获取几个元素，-1表示不限制
    protected String info;

    public LimitedAdapter(Context context, @LayoutRes int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
    }


    /**
     * Any limit of 0 or below leaves the count uncapped; a limit of 3 with 10 items reports 3.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (limit > 0) {
            itemCount = Math.min(itemCount, limit);
        }
        return itemCount;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * With notify false, the RecyclerView is not told that the visible count may have changed.
     */
    public void setLimit(int limit, boolean notify) {
        this.limit = limit;
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
