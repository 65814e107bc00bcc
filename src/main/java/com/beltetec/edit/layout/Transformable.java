/*
 * Contract for an item that draws itself onto a canvas of a given width and height, can be moved
 * to a point, rescaled by a delta, and asked for its scale and center point.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface Transformable {
  void drawOn(Canvas canvas, final int width, final int height);

  void moveTo(float x, float y);

  boolean adjustScale(float dz);

  float getScale();

  PointF getCenter();
}
