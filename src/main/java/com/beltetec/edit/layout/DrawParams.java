package com.beltetec.edit.layout;

public class DrawParams {
  int alpha = 0;
  float rotation = 0.0F;

  public int getAlpha() {
    return this.alpha;
  }

  public float getRotation() {
    return this.rotation;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void setPivotX(float x) {
  }

  public void setPivotY(float y) {
  }

}
