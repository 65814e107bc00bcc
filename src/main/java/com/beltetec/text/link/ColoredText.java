/*
 * Pairs a string with a color and renders the whole string in that color as a SpannableString;
 * getData exposes the plain string through the DataSpan contract.
 */
package com.beltetec.text.link;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 文字 +颜色
 */
public class ColoredText implements DataSpan<String> {

  private String text;
  private int color;

  public ColoredText(String text, @ColorInt int color) {
    this.text = text;
    this.color = color;
  }

  @Override
  public String getData() {
    return text;
  }


  public CharSequence buildColoredText() {
    SpannableString ss = new SpannableString(text);
    // INCLUSIVE_INCLUSIVE makes text inserted later at either edge take the color too, unlike
    // LinkSpan's exclusive span.
    ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return ss;
  }
}
