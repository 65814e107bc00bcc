/*
 * A TextView whose text is built from several segments, each with its own color and size, through
 * one lazily created SpanTextHelper. setColorList and setSizeList only store values that apply on
 * the next setTextList call, so call them first.
 */
package com.beltetec.lib.view.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多种颜色多种大小的textview
 */

public class MultiTextView extends TextView {

  private SpanTextHelper textHelper;

  public MultiTextView(Context context) {
    super(context);
  }

  public MultiTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MultiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SpanTextHelper getTextHelper() {
    if(textHelper == null){
      textHelper = new SpanTextHelper<MultiTextView>(MultiTextView.this);
    }
    return textHelper;
  }

  public void setColorList(int ...  colors){
    getTextHelper().setColors(colors);
  }

  public void setSizeList(int ...  sizes){
    getTextHelper().setSizes(sizes);
  }

  public void setTextList(CharSequence ... texts){
    getTextHelper().setTexts(texts);
  }
}
