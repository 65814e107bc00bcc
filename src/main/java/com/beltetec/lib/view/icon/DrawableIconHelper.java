/*
 * Draws one drawable icon inside a view of a given size, placed by a gravity code read from XML
 * together with the icon height, edge gap and enabled flag. draw scales the icon to the configured
 * height, capped by the view height and keeping its aspect ratio. It then fills the shared bounds
 * Rect through one layout method and paints the icon. The setters return true only when a value
 * changed, and setSelected switches the drawable between the selected and empty state sets.
 */
package com.beltetec.lib.view.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.beltetec.lib.view.R;

/**
 * 带自定义drawable图标的帮助类
 */
public class DrawableIconHelper {

  public final static int[] EMPTY_STATE = new int[0];
  public final static int[] SELECTED_STATE = {android.R.attr.state_selected};


  private Drawable icon;
  private Rect bounds;
  private boolean enabled = true;
  //图标大小
  public float height = 0,padding=0;

  public DrawableIconHelper(Context context, AttributeSet attrs) {
    init(context, attrs);

  }

  protected void init(Context context, AttributeSet attrs){
    TypedArray taa = context.obtainStyledAttributes(attrs, R.styleable.DrawableIconView);
    try {
      icon = taa.getDrawable(R.styleable.DrawableIconView_dtv_src);
      gravity = taa.getInt(R.styleable.DrawableIconView_dtv_gravity, 1);
      height = taa.getDimension(R.styleable.DrawableIconView_dtv_height, 0);
      padding = taa.getDimension(R.styleable.DrawableIconView_dtv_padding_gap, 0);
      enabled = taa.getBoolean(R.styleable.DrawableIconView_dtv_enable, true);
      // Puts the icon in the empty, unselected state set from the start.
      applyState(EMPTY_STATE);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      taa.recycle();
    }
  }

  private void applyState(int[] states) {
    if (icon == null || states == null) {
      return;
    }
    icon.setState(states);
  }

  /**
   * Every layout method writes into bounds, which only draw allocates, so these must run after
   * draw has created it. The icon is centered vertically here and sits padding pixels from the
   * left edge.
   */
  protected void layoutLeft(int w, int h, int drawW, int drawH){
    int left = (int) padding;
    int top = (h - drawH)/2;
    bounds.set(left , top , left + drawW , top + drawH );
  }

  protected void layoutRight(int w, int h, int drawW, int drawH){

    int right = (int)(w - padding);
    int top = (h - drawH)/2;
    bounds.set(right - drawW , top , right , top + drawH );
  }

  protected void layoutCenter(int w, int h, int drawW, int drawH){
    // 中心
    int left = (w-drawW)/2;
    int top = (h-drawH)/2;
    bounds.set(left , top , left + drawW , top + drawH );
  }

  protected void layoutBottom(int w, int h, int drawW, int drawH){
    int left = (w-drawW)/2;
    int bottom = (int)(h-padding);
    bounds.set(left , bottom - drawH , left + drawW , bottom );
  }

  protected void layoutTop(int w, int h, int drawW, int drawH){
    int left = (w-drawW)/2;
    int top = (int)(padding);
    bounds.set(left , top , left + drawW , top + drawH );
  }



  public void draw(int w,int h, Canvas canvas) {
    if (!enabled) {
      return;
    }

    // height is the icon height in pixels from dtv_height and is capped by the view height: height
    // 48 in a 40-pixel view gives drawH 40. The default height of 0 makes draw paint nothing.
    int drawH = (int)Math.min(height, h);
    if (icon == null || drawH <= 0) {
      return;
    }
    if(bounds == null){
      bounds = new Rect();
    }

    int iconW = icon.getIntrinsicWidth();
    int iconH = icon.getIntrinsicHeight();
    // Width follows the drawable's intrinsic aspect ratio: a 24x12 drawable at drawH 40 gives
    // 40*24/12 = 80. A drawable with no intrinsic size is drawn square.
    int drawW = (iconW > 0 && iconH > 0) ? (drawH * iconW / iconH) : drawH;
    // 1:左(默认) 2:上 3:右 4:下 5:中心
    switch (gravity) {
      // Codes 2 to 5 select top, right, bottom and center, and 1 or any other value falls to the
      // left layout. With w 200, padding 8 and drawW 80, code 3 gives a right edge of 192 and a
      // left edge of 112.
      case 3:
        layoutRight(w,h,drawW,drawH);
        break;
      case 4:
        layoutBottom(w,h,drawW,drawH);
        break;
      case 2:
        layoutTop(w,h,drawW,drawH);
        break;
      case 5:
        layoutCenter(w,h,drawW,drawH);
        break;
      default:
        layoutLeft(w,h,drawW,drawH);
        break;
    }

    icon.setBounds(bounds);
    icon.draw(canvas);
  }


  private int gravity = 1;

  public boolean setGravity(int gravity) {
    if(this.gravity != gravity){
      this.gravity = gravity;
      return true;
    }
    return false;
  }

  public boolean setIcon(Drawable icon) {
    if(this.icon != icon){
      if(this.icon != null && icon != null){
        // Carries the old drawable's state over to the new one so a selected icon stays selected
        // after the swap. No state is copied when either drawable is null.
        icon.setState(this.icon.getState());
      }
      this.icon = icon;
      return true;
    }
    return false;
  }


  public void setSelected(boolean selected) {
    if (selected) {
      applyState(SELECTED_STATE);
    } else {
      applyState(EMPTY_STATE);
    }
  }

  public boolean setEnabled(boolean enabled){
    if(this.enabled != enabled){
      this.enabled = enabled;
      return true;
    }
    return false;
  }
}
