/*
 * Holds one integer color, zero by default; the text layouts pass it to drawContent as the outline
 * argument.
 */
package com.beltetec.edit.layout;

public class Cursor2 {

  private int color = 0;

  public int getColor() {
    return this.color;
  }

  public void setColor(int color) {
    this.color = color;
  }
}
