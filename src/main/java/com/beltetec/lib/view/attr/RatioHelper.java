/*
 * Reads an optional height-to-width ratio from the view's XML attributes once, in the constructor,
 * and hands it to MeasureUtil so that one exact measure spec fixes the other. setRatio can replace
 * the ratio later and returns true only when the value changed.
 */
package com.beltetec.lib.view.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.beltetec.lib.view.R;
import com.beltetec.lib.view.measure.MeasureUtil;

public class RatioHelper {

  /**
   * Height divided by width. The attribute default of -1, or any value at or below zero, makes
   * measure return the specs unchanged.
   */
  private float ratio = -1;

  public RatioHelper(Context context, AttributeSet attrs) {
    TypedArray taa = context.obtainStyledAttributes(attrs, R.styleable.OacgAspectView);
    try {
      ratio = taa.getFloat(R.styleable.OacgAspectView_percent_aspect_ratio, -1);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      taa.recycle();
    }
  }


  /**
   * 根据比例二次测量
   *
   * @param widthMeasureSpec 待测量的
   * @param heightMeasureSpec 待测量的
   * @return 二次测量后的spec
   */
  public int[] measure( int widthMeasureSpec, int heightMeasureSpec
  ) {
    return MeasureUtil.measure( widthMeasureSpec, heightMeasureSpec, ratio);
  }

  /**
   * 设置宽高比例
   * @param ratio 高除以宽=高/宽
   */
  public boolean setRatio(float ratio) {
    if(this.ratio != ratio){
      this.ratio = ratio;
      return true;
    }
    return false;
  }
}
