/*
 * ItemTouchHelper that keeps a reference to its AdapterDragCallback so it can toggle the
 * callback's long-press drag and swipe flags.
 */
package com.beltetec.czklibrary.view.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表项拖动排序; 可关掉长按拖动与侧滑, 由适配器自己 startDrag
 */
public class DragTouchHelper extends ItemTouchHelper {
    private final AdapterDragCallback callback;

    public DragTouchHelper(AdapterDragCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        // The helper reads this flag through isLongPressDragEnabled when it checks a gesture, so
        // no rebuild is needed.
        callback.longPressDragEnabled = enabled;
    }

    public void setItemSwipeEnabled(boolean enabled) {
        callback.itemSwipeEnabled = enabled;
    }
}
