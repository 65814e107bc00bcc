/*
 * Holds a color and a radius for drawing, both zero by default; the text layouts pass it to
 * drawContent as the shadow argument.
 */
package com.beltetec.edit.layout;

public class DrawParams {
  int color = 0;
  float radius = 0.0F;

  public int getColor() {
    return this.color;
  }

  public float getRadius() {
    return this.radius;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public void setDx(float dx) {
  }

  public void setDy(float dy) {
  }

}
