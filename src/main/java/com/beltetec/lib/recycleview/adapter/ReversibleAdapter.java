/*
 * Adds a switchable order flag by overriding getItem, which the base bind and click paths call, so
 * the stored list is never rearranged. Changing the flag refreshes the whole list and informs an
 * optional OnOrderChangedListener. setData also reports the current flag to that listener.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerAdapter 可以转换顺序的
 */
public abstract class ReversibleAdapter<D, V extends RecyclerView.ViewHolder> extends DataRecyclerAdapter<D, V> {
    private boolean reversed = false;
    private OnOrderChangedListener orderListener;

    public ReversibleAdapter(Context context, List<D> data, boolean reversedOrder) {
        super(context, data);
        this.reversed = reversedOrder;
    }

    @Override
    public D getItem(int position) {
        try {
            // Maps position to list index: with 5 items, position 0 reads index 0 when reversed is
            // true and index 4 (5 - 0 - 1) when it is false; a bad index prints and returns null.
            return reversed ? getData().get(position) : getData().get(super.getItemCount() - position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setData(List<D> data, boolean notifyChange) {
        super.setData(data, notifyChange);
        // Runs even when data was null and nothing was replaced, passing the unchanged flag.
        if (orderListener != null) {
            orderListener.onOrderChanged(reversed);
        }
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        // Setting the same value does nothing; a change refreshes every row before the listener is
        // told.
        if (this.reversed != reversed) {
            this.reversed = reversed;
            notifyDataSetChanged();
            if (orderListener != null) {
                orderListener.onOrderChanged(this.reversed);
            }
        }
    }


    public void setOrderListener(OnOrderChangedListener orderListener) {
        this.orderListener = orderListener;
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(boolean reversed);
    }
}
