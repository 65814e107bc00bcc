package com.beltetec.edit.layout;

public interface SelectionListener<T> {
  void onSelect(T picture);

  void onDeselect(T picture);
}
