/*
 * Lays out one line of text as a Sticker whose children are one SingleCharSticker per character.
 * As with the block, measureContent sizes every child and sums them into this line's text bounds.
 * setBounds then positions each child, offset by the alignment inside the given rectangle.
 * Orientation 1 runs characters left to right and orientation 2 top to bottom, with spacing pixels
 * between neighbours, and drawing delegates to the children in order.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextLineLayout extends Sticker {

  // 文字排列方式
  private int orientation = 1;

  // 对齐方式
  private int alignment = 1;

  private int spacing = 0;

  // 正文
  private String text;

  //text children
  private List<Sticker> children;


  /**
   * A null or empty line becomes "\n", so it still produces one child.
   */
  public TextLineLayout(String text, int orientation, int alignment) {

    if (TextUtils.isEmpty(text)) {
      text = "\n";
    }
    this.text = text;
    this.children = new ArrayList<>();
    this.orientation = orientation;
    this.alignment = alignment;
    setText(text);
  }

  /**
   * Copies the list into an array, so callers iterate a fixed snapshot that is empty rather than
   * null when there are no children.
   */
  private Sticker[] toChildArray() {
    //保证不为空
    Sticker[] children = new Sticker[this.children.size()];
    this.children.toArray(children);
    return children;
  }

  /**
   * Adds one child per char value, so a character outside the basic plane becomes two children.
   */
  private void rebuildChildren() {
    children.clear();

    if (text != null) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        children.add(new SingleCharSticker(chars[i]));
      }
    }

  }


  @Override
  public void drawContent(Canvas canvas, Paint paint, float textOffset, Cursor2 outline, DrawParams shadow) {
    //绘制子节点
    drawChildren(canvas, paint, textOffset, outline, shadow);

  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    //保存位置和尺寸
    getBounds().set(left, top, right, bottom);
    //计算子节点位置尺寸
    layoutChildren(left, top, right, bottom);
  }

  @Override
  public void measureContent(Paint paint, Rect bounds) {
    //测量子节点
    measureChildren(paint, bounds);
    //计算本节点文字占用尺寸
    measureSelf(paint);
  }

  protected void drawChildren(final Canvas canvas, final Paint paint, final float textOffset, Cursor2 outline, DrawParams shadow) {
    Sticker[] children = toChildArray();
    for (Sticker child : children) {
      child.drawContent(canvas, paint, textOffset, outline, shadow);
    }
  }

  protected void measureChildren(Paint paint, Rect textRect) {
    for (Sticker child : children) {
      child.measureContent(paint, textRect);
    }
  }

  //获得对一位置
  protected int getAlignOffset() {
    //居中
    if (alignment == 2) {
      //横排
      if (orientation == 1) {
        return (getBoundsWidth() - getTextBoundsWidth()) / 2;
      } else if (orientation == 2) {
        return (getBoundsHeight() - getTextBoundsHeight()) / 2;
      }
    } else if (alignment == 3) {
      //末尾
      if (orientation == 1) {
        return getBoundsWidth() - getTextBoundsWidth();
      } else if (orientation == 2) {
        return getBoundsHeight() - getTextBoundsHeight();
      }
    }
    return 0;
  }

  /**
   * These setters only store the value; nothing is measured or laid out again here, so
   * measureContent and setBounds must run again for the change to show.
   */
  public void setOrientation(int orientation) {
    if (this.orientation != orientation) {
      this.orientation = orientation;
    }
  }

  /**
   * Replaces all children, which then need measuring before the next layout.
   */
  public void setText(String text) {
    this.text = text;
    rebuildChildren();
  }

  public void setAlignment(int alignment) {
    if (this.alignment != alignment) {
      this.alignment = alignment;
    }
  }

  public void setSpacing(int spacing) {
    if (this.spacing != spacing) {
      this.spacing = spacing;
    }
  }

  /**
   * Each child gets its measured length along the line and the line's full extent across it.
   * Example: three 20-wide characters with spacing 10 start at 0, 30 and 60 from the aligned
   * start.
   */
  protected void layoutChildren(int l, int t, int r, int b) {
    //加上对齐偏移量
    int childStartOffset = getAlignOffset();
    Sticker[] children = toChildArray();
    if (orientation == 1) {
      //横排模式，从左到右
      int offsetLeft = l + childStartOffset;
      for (int i = 0; i < children.length; i++) {
        //不是第一个，累加间距
        if (i != 0) {
          offsetLeft += spacing;
        }
        Sticker child = children[i];
        child.setBounds(offsetLeft, t, offsetLeft + child.getTextBoundsWidth(), b);
        offsetLeft += child.getTextBoundsWidth();
      }

    } else if (orientation == 2) {
      //竖排模式，从上到下
      int offsetTop = t + childStartOffset;
      for (int i = 0; i < children.length; i++) {
        //不是第一个，累加间距
        if (i != 0) {
          offsetTop += spacing;
        }
        Sticker child = children[i];
        child.setBounds(l, offsetTop, r, offsetTop + child.getTextBoundsHeight());
        offsetTop += child.getTextBoundsHeight();
      }
    }
  }

  /**
   * Horizontal width sums the child widths plus spacing between neighbours, and height is the
   * tallest child; vertical swaps the roles. Three 20-wide characters with spacing 10 give width
   * 80. Orientations other than 1 or 2 leave the bounds at 0 by 0.
   */
  protected void measureSelf(Paint paint) {
    int contentWidth = 0;
    int contentHeight = 0;
    Sticker[] children = toChildArray();
    //竖排模式，从上到下
    if (orientation == 2) {
      //暂时只记录最长一列的宽度
      int maxChildWidth = 0;
      int textHeight = 0;
      for (Sticker child : children) {
        textHeight += child.getTextBoundsHeight();
        int childWidth = child.getTextBoundsWidth();
        if (childWidth > maxChildWidth) {
          maxChildWidth = childWidth;
        }
      }
      //不是第一个，累加间距
      if (children.length > 0) {
        textHeight += spacing * (children.length - 1);
      }
      //文字总高度
      contentHeight = Math.max(textHeight, 0);
      //文字内容宽度为 最长一列的宽度
      contentWidth = maxChildWidth;
    } else if (orientation == 1) {
      int textWidth = 0;
      //最长一行的高度
      int maxChildHeight = 0;
      //横排模式，从左到右
      for (Sticker child : children) {
        textWidth += child.getTextBoundsWidth();
        int childHeight = child.getTextBoundsHeight();
        if (childHeight > maxChildHeight) {
          maxChildHeight = childHeight;
        }
      }
      //不是第一个，累加间距
      if (children.length > 0) {
        textWidth += spacing * (children.length - 1);
      }
      //文字总宽度
      contentWidth = Math.max(textWidth, 0);
      //文字内容高度为 最长一行的高度
      contentHeight = maxChildHeight;
    }
    getTextBounds().set(0, 0, contentWidth, contentHeight);
  }


}
