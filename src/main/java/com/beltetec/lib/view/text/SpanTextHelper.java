/*
 * Builds styled text for a TextView from texts, colors and sizes matched by position. setColors
 * and setSizes store the arrays. setTexts turns each non-empty text into a StyledSegment through
 * createSegment, joins the segments with buildSpannable and passes the result to setText, which
 * subclasses may redirect to the hint. A text with no color or size at its position falls back to
 * the view's current text color or size.
 */
package com.beltetec.lib.view.text;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * span text
 */

public class SpanTextHelper<V extends TextView> {

  protected V view;

  /**
   * set text and color to a textview
   *
   * @param view text view
   */
  public SpanTextHelper(V view) {
    this.view = view;
  }

  /**
   * build span segment
   */
  public static class StyledSegment {

    /**
     * One run of text with its color and pixel size; the only constructor sets all three values.
     */
    private CharSequence text;
    private
    @ColorInt
    int color = Color.BLACK;
    private
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    int size = 13;

    public StyledSegment(@NonNull CharSequence text, @ColorInt int color,
        @IntRange(from = 0, to = Integer.MAX_VALUE) int size) {
      this.text = text;
      this.color = color;
      this.size = size;
    }

    public ForegroundColorSpan createForegroundSpan() {
      return new ForegroundColorSpan(color);
    }

    public int length() {
      return text.length();
    }

    public AbsoluteSizeSpan createSizeSpan() {
      return new AbsoluteSizeSpan(size);
    }

    public CharSequence getText() {
      return text;
    }
  }

  /**
   * 生成span
   */
  public static SpannableStringBuilder buildSpannable(List<StyledSegment> segments) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (segments != null) {
      // start marks where the next segment begins, so texts "ab" and "cde" get spans over 0 to 2
      // and 2 to 5. Null segments are skipped, and a null list yields an empty builder.
      int start = 0;
      for (StyledSegment segment : segments) {
        if (segment == null) {
          continue;
        }
        int length = segment.length();
        builder.append(segment.getText());
        ForegroundColorSpan colorSpan = segment.createForegroundSpan();
        builder.setSpan(colorSpan, start, start + length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = segment.createSizeSpan();
        builder.setSpan(sizeSpan, start, start + length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        start += length;
      }
    }
    return builder;
  }

  /**
   * default color is view color.
   */
  public int getDefaultColor() {
    return view.getTextColors().getDefaultColor();
  }

  /**
   * default size is view size.
   */
  public int getDefaultSize() {
    return (int) view.getTextSize();
  }

  /**
   * build span segment from text
   *
   * @param index 第几段
   * @param text 小段文字
   * @return StyledSegment
   */
  public StyledSegment createSegment(int index, CharSequence text) {
    // Empty or null text yields no segment, but its index still uses up a slot. Texts "a", "", "b"
    // with colors red, green, blue make "a" red and "b" blue.
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    int defaultColor = getDefaultColor();
    //颜色部分
    int color = defaultColor;
    if (colors != null && colors.length > index) {
      color = colors[index];
    }
    // getTextSize returns pixels and AbsoluteSizeSpan reads its size as pixels by default, so the
    // fallback keeps the view's own size.
    int defaultSize = getDefaultSize();
    //大小部分
    int size = defaultSize;
    if (sizes != null && sizes.length > index) {
      size = sizes[index];
    }

    return new StyledSegment(text, color, size);
  }

  private
  @ColorInt
  int[] colors = null;
  private
  @IntRange(from = 0, to = Integer.MAX_VALUE)
  int[] sizes = null;

  /**
   * 设置颜色text
   */
  public void setColors(@ColorInt int ... colors){
    this.colors = colors;
  }

  /**
   * 设置大小
   */
  public void setSizes(@IntRange(from = 0, to = Integer.MAX_VALUE) int ... sizes){
    this.sizes = sizes;
  }

  public void setText(CharSequence text){
    view.setText(text);
  }

  /**
   * 设置文字
   */
  public void setTexts(CharSequence ... texts){
    if(view == null){
      return;
    }
    // A null or empty argument clears the text instead of keeping the old text.
    if(texts != null && texts.length > 0){
      List<StyledSegment> segments = new ArrayList<>();
      for (int i = 0,length = texts.length; i < length; i++) {
        StyledSegment segment = createSegment(i,texts[i]);
        if (segment != null) {
          segments.add(segment);
        }
      }
      setText(buildSpannable(segments));
    }else {
      setText("");
    }
  }
}
