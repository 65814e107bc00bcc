/*
 * Adds a data-change hook to RecyclerView. Each adapter passed to setAdapter is first given to one
 * AdapterDataWatcher created with the view, and the callback from setDataObserver goes to that
 * same watcher.
 */
package com.beltetec.lib.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.beltetec.lib.recycleview.observer.AdapterDataWatcher;

/**
 * 可以监听数据变化的List
 */
public class DataChangeRecycleView  extends RecyclerView  {

    private AdapterDataWatcher observer = new AdapterDataWatcher();

    public DataChangeRecycleView(Context context) {
        super(context);
    }

    public DataChangeRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DataChangeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setDataObserver(AdapterDataWatcher.DataObserver observer) {
        this.observer.setDataObserver(observer);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Runs before super.setAdapter, and null adapters are passed to the watcher as they are.
        observer.attachAdapter(adapter);
        super.setAdapter(adapter);
    }
}
