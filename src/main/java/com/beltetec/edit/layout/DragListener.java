/*
 * Callbacks for the start and end of dragging an item, each given the item and its x and y
 * offsets.
 */
package com.beltetec.edit.layout;

public interface DragListener<T> {
  void onDragStart(T picture, final float dx, final float dy);

  void onDragEnd(T picture, final float dx, final float dy);
}
