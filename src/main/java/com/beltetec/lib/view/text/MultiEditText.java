/*
 * An EditText whose text and hint can each be built from several segments with their own colors
 * and sizes. Each uses its own lazily created SpanTextHelper. The color and size lists only take
 * effect on the next setTextList or setHintTextList call, so set them first.
 */
package com.beltetec.lib.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 多种颜色多种大小的textview
 */

public class MultiEditText extends EditText {

  private SpanTextHelper textHelper;
  private SpanTextHelper hintHelper;

  public MultiEditText(Context context) {
    super(context);
  }

  public MultiEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MultiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SpanTextHelper getHintHelper() {
    if(hintHelper == null){
      // The hint helper takes unset colors from the current hint color and writes its result with
      // setHint instead of setText. Unset sizes still come from the view's text size.
      hintHelper = new SpanTextHelper<MultiEditText>(MultiEditText.this){
        @Override
        public int getDefaultColor() {
          return view.getCurrentHintTextColor();
        }

        @Override
        public void setText(CharSequence text) {
          view.setHint(text);
        }
      };
    }
    return hintHelper;
  }

  public SpanTextHelper getTextHelper() {
    if(textHelper == null){
      textHelper = new SpanTextHelper<MultiEditText>(MultiEditText.this);
    }
    return textHelper;
  }

  public void setColorList(int ...  colors){
    getTextHelper().setColors(colors);
  }

  public void setHintColorList(int ...  colors){
    getHintHelper().setColors(colors);
  }

  public void setHintSizeList(int ...  sizes){
    getHintHelper().setSizes(sizes);
  }

  public void setHintTextList(CharSequence ... texts){
    getHintHelper().setTexts(texts);
  }

  public void setSizeList(int ...  sizes){
    getTextHelper().setSizes(sizes);
  }

  public void setTextList(CharSequence ... texts){
    getTextHelper().setTexts(texts);
  }
}
