/*
 * Rewrites a pair of measure specs so a view keeps a height/width ratio. When exactly one side is
 * EXACTLY, the other side is derived from it and also made EXACTLY.
 */
package com.beltetec.lib.view.measure;

import android.view.View;

public class MeasureUtil {

  /**
   * 根据比例二次测量
   *
   * @param widthMeasureSpec 待测量的
   * @param heightMeasureSpec 待测量的
   * @param aspectRatio 高/宽
   * @return 二次测量后的spec
   */
  public static int[] measure(int widthMeasureSpec, int heightMeasureSpec,
      float aspectRatio) {

    if (aspectRatio > 0) {
      int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
      int parentWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
      int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
      int parentHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);

      // Width exact and height not: width 300 with ratio 0.5 gives height round(150) = 150, exact.
      // Height exact 150 with ratio 0.5 gives width 300 instead. If both sides or neither side is
      // exact, the specs come back unchanged.
      if (parentWidthMode == View.MeasureSpec.EXACTLY
          && parentHeightMode != View.MeasureSpec.EXACTLY) {
        // 宽部分准备好则计算高部分
        int sizeHeight = Math.round(parentWidth * aspectRatio);
        heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(sizeHeight, View.MeasureSpec.EXACTLY);
      } else if (parentHeightMode == View.MeasureSpec.EXACTLY
          && parentWidthMode != View.MeasureSpec.EXACTLY) {
        // 高部分准备好则计算宽部分
        int sizeWidth = Math.round(parentHeight / aspectRatio);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(sizeWidth, View.MeasureSpec.EXACTLY);
      }
    }
    return new int[]{widthMeasureSpec, heightMeasureSpec};
  }
}
