package com.beltetec.edit.layout;

public class Cursor2 {

  private int index = 0;

  public int getIndex() {
    return this.index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
