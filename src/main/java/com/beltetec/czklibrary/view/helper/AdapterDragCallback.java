/*
 * ItemTouchHelper callback for StoryboardAdapter3 that allows vertical drag only. Each move step
 * is forwarded to the adapter, and two package-private flags let DragTouchHelper switch long-press
 * drag and swipe on or off.
 */
package com.beltetec.czklibrary.view.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.beltetec.czklibrary.adapter.StoryboardAdapter3;

/**
 * 拖动列表项时在适配器里移动它; 长按拖动与侧滑由 DragTouchHelper 开关
 */
public class AdapterDragCallback extends ItemTouchHelper.Callback {
    private final StoryboardAdapter3 adapter;
    /**
     * Package-private so that DragTouchHelper in the same package can set these flags directly.
     */
    boolean longPressDragEnabled = true;
    boolean itemSwipeEnabled = true;

    public AdapterDragCallback(StoryboardAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe direction is offered whatever itemSwipeEnabled says.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells the helper the move happened, so it keeps dragging from the new
        // slot.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemSwipeEnabled;
    }
}
