/*
 * Lays out a multi-line text block as a Sticker made of one TextLineLayout per newline-separated
 * line. Callers measure first, where measureContent sizes every line and sums them into this
 * block's text bounds. Then setBounds centers the measured content inside the given rectangle and
 * hands each line its own rectangle; drawing just delegates to the lines. Orientation 1 stacks
 * lines top to bottom, orientation 2 places them as columns from right to left, with gap pixels
 * between neighbours, and the setters push orientation, alignment and spacing down to existing
 * lines.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextBlockLayout extends Sticker {

  // 文字排列方式
  private int orientation = 1;
  //对齐方式
  private int alignment = 1;
  //段落间距
  private int gap = 10;

  //字间距
  private int spacing = 10;

  // 正文
  private String text = "";
  //text children
  private List<TextLineLayout> lines;

  public TextBlockLayout() {
    super();
    lines = new ArrayList<>();
  }

  private void measureSelf(Paint paint) {
    int textContentWidth = 0;
    int textContentHeight = 0;
    TextLineLayout[] lines = toLineArray();
    if (orientation == 1) {
      int textHeight = 0;
      //暂时只记录最长一行的宽度
      int maxRowWidth = 0;
      for (int i = 0; i < lines.length; i++) {
        TextLineLayout child = lines[i];
        textHeight += child.getTextBoundsHeight();
        int childWidth = child.getTextBoundsWidth();
        if (childWidth > maxRowWidth) {
          maxRowWidth = childWidth;
        }
      }
      if (lines.length > 0) {
        textHeight += gap * (lines.length - 1);
      }
      //内容总高度为所有文字高度相加
      textContentHeight = Math.max(textHeight, 0);
      //内容总宽度为 最长一行的宽度
      textContentWidth = maxRowWidth;
    } else if (orientation == 2) {
      int textWidth = 0;
      //最长一行的高度
      int maxRowHeight = 0;
      //竖排模式，从右到左
      for (int i = 0; i < lines.length; i++) {
        TextLineLayout child = lines[i];
        textWidth += child.getTextBoundsWidth();
        int childHeight = child.getTextBoundsHeight();
        if (childHeight > maxRowHeight) {
          maxRowHeight = childHeight;
        }
      }
      if (lines.length > 0) {
        textWidth += gap * (lines.length - 1);
      }
      //文字总宽度
      textContentWidth = Math.max(textWidth, 0);
      //文字内容高度为 最长一行的高度
      textContentHeight = maxRowHeight;
    }
    getTextBounds().set(0, 0, textContentWidth, textContentHeight);
  }


  /**
   * Copies the list into an array, so loops iterate a fixed snapshot and an empty list yields a
   * zero-length array.
   */
  private TextLineLayout[] toLineArray() {
    //保证不为空
    TextLineLayout[] lines = new TextLineLayout[this.lines.size()];
    this.lines.toArray(lines);
    return lines;
  }

  /**
   * Each line is created with the current orientation, alignment and spacing; a null or empty text
   * leaves no lines. String.split drops trailing empty strings, so "a\n\n" gives one line, while
   * inner blank lines stay as empty TextLineLayouts.
   */
  private void rebuildLines() {
    lines.clear();

    if (!TextUtils.isEmpty(text)) {
      String[] strs = text.split("\n");
      for (int i = 0; i < strs.length; i++) {
        TextLineLayout layout = new TextLineLayout(strs[i], orientation, alignment);
        layout.setSpacing(spacing);
        lines.add(layout);
      }
    }

  }


  /**
   * Negative values clamp to 0; returns true only when the stored value changed.
   */
  public boolean setSpacing(int spacing) {
    spacing = Math.max(spacing, 0);
    if (this.spacing != spacing) {
      //记录值
      this.spacing = spacing;
      //设置到  行
      TextLineLayout[] lines = toLineArray();
      for (int i = 0; i < lines.length; i++) {
        lines[i].setSpacing(spacing);
      }
      return true;
    }
    return false;
  }

  /**
   * Relies on text bounds set by a prior measureContent. Example: bounds 0,0,200,100 with content
   * 120x60 give offsetX 40 and offsetY 20, so in horizontal mode a first 20-high line spans top 20
   * to 40 and, with gap 10, the next starts at 50. Each horizontal line gets the full content
   * width (l + offsetX to r - offsetX), which lets line alignment shift shorter lines inside it.
   */
  protected void layoutLines(int l, int t, int r, int b) {
    //居中偏移量，按内容真实宽度计算，比如只有2行文字，不会显示成8行的宽度
    int offsetX = (r - l - getTextBoundsWidth()) / 2;
    //居中偏移量，按内容真实高度计算
    int offsetY = (b - t - getTextBoundsHeight()) / 2;
    TextLineLayout[] lines = toLineArray();
    if (orientation == 1) {
      //横排模式，行从上到下
      int offsetLeft = l + offsetX;
      int offsetTop = t + offsetY;
      for (int i = 0; i < lines.length; i++) {
        //不是第一个，累加间距
        if (i != 0) {
          offsetTop += gap;
        }
        TextLineLayout child = lines[i];
        child.setBounds(offsetLeft, offsetTop, r - offsetX, offsetTop + child.getTextBoundsHeight());
        offsetTop += child.getTextBoundsHeight();
      }
    } else if (orientation == 2) {
      //竖排模式，行从右到左
      int offsetLeft = r - offsetX;
      int offsetTop = t + offsetY;
      for (int i = 0; i < lines.length; i++) {
        //不是第一个，累加间距
        if (i != 0) {
          offsetLeft -= gap;
        }
        TextLineLayout child = lines[i];
        child.setBounds(offsetLeft - child.getTextBoundsWidth(), offsetTop, offsetLeft, b - offsetY);
        offsetLeft -= child.getTextBoundsWidth();
      }
    }
  }

  @Override
  public void drawContent(Canvas canvas, Paint paint, float textOffset, Cursor2 outline, DrawParams shadow) {
    //绘制行
    TextLineLayout[] lines = toLineArray();
    for (TextLineLayout child : lines) {
      child.drawContent(canvas, paint, textOffset, outline, shadow);
    }
  }


  /**
   * Stores the outer rectangle before laying out lines; layoutLines reads only its arguments and
   * the measured text bounds.
   */
  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    //保存位置和尺寸
    getBounds().set(left, top, right, bottom);
    //计算子集位置尺寸
    layoutLines(left, top, right, bottom);
  }

  /**
   * Lines must be measured first, because measureSelf sums their text bounds.
   */
  @Override
  public void measureContent(Paint paint, Rect bounds) {
    //测量行尺寸
    measureLines(paint, bounds);
    //计算总大小
    measureSelf(paint);
  }

  //测量行尺寸
  protected void measureLines(Paint paint, Rect textRect) {
    for (TextLineLayout line : lines) {
      line.measureContent(paint, textRect);
    }
  }

  public int getOrientation() {
    return this.orientation;
  }

  public int getGap() {
    return this.gap;
  }


  public String getText() {
    return this.text;
  }

  public int getAlignment() {
    return this.alignment;
  }

  public int getSpacing() {
    return this.spacing;
  }

  /**
   * Pushes the new orientation into the existing lines without rebuilding them; returns true only
   * on a change.
   */
  public boolean setOrientation(final int orientation) {
    if (this.orientation != orientation) {
      this.orientation = orientation;
      TextLineLayout[] lines = toLineArray();
      for (int i = 0; i < lines.length; i++) {
        lines[i].setOrientation(orientation);
      }
      return true;
    }
    return false;
  }

  /**
   * Clamped to 0; only this block uses the gap, so nothing is pushed to the lines.
   */
  public boolean setGap(int gap) {
    gap = Math.max(gap, 0);
    if (this.gap != gap) {
      this.gap = gap;
      return true;
    }
    return false;
  }

  /**
   * Rebuilding replaces every line object, so the lines need measuring and laying out again before
   * drawing.
   */
  public boolean setText(String text) {
    if (this.text != text) {
      this.text = text;
      rebuildLines();
      return true;
    }
    return false;
  }

  /**
   * Like setOrientation, this updates existing lines in place and returns true only on a change.
   */
  public boolean setAlignment(final int alignment) {
    if (this.alignment != alignment) {
      this.alignment = alignment;
      TextLineLayout[] lines = toLineArray();
      for (int i = 0; i < lines.length; i++) {
        lines[i].setAlignment(alignment);
      }
      return true;
    }
    return false;
  }

}
