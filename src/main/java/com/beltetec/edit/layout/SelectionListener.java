/*
 * Callbacks telling a listener that an item was removed or changed, each given that item.
 */
package com.beltetec.edit.layout;

public interface SelectionListener<T> {
  void onItemRemoved(T picture);

  void onItemChanged(T picture);
}
