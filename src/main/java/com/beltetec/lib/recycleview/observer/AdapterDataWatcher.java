/*
 * A single observer that is registered on at most one adapter at a time; attachAdapter switches
 * it, unregistering from the old adapter first. Every kind of change notification, whole or
 * ranged, collapses into one onChange call carrying the adapter, and that call is made only when
 * both an observer and an adapter are set.
 */
package com.beltetec.lib.recycleview.observer;

import android.support.v7.widget.RecyclerView;

/**
 * Watches the data of one adapter at a time and tells its {@link DataObserver} after every
 * change, so a list can show or hide its empty view.
 */
public class AdapterDataWatcher extends RecyclerView.AdapterDataObserver {

    public interface DataObserver {
        void onChange(RecyclerView.Adapter adapter);
    }

    private RecyclerView.Adapter adapter;
    private DataObserver dataObserver;

    public void setDataObserver(DataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    /**
     * Attaching the same adapter again returns early, which keeps the observer from being
     * registered twice; passing null detaches it.
     */
    public void attachAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this);
        }
    }

    /**
     * Positions and counts are dropped here, so the observer has to read the adapter again (for
     * example getItemCount) to learn its state.
     */
    private void changed() {
        if (dataObserver != null && adapter != null) {
            dataObserver.onChange(adapter);
        }
    }

    @Override
    public void onChanged() {
        changed();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        changed();
    }
}
