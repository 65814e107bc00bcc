/*
 * A GridView that cannot be scrolled by dragging.
 */
package com.beltetec.ydqgamecenter.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class YDQGrapeGridview extends GridView{

	public int num = 0;
	public YDQGrapeGridview(Context context) {
		super(context);
	}
	
	public YDQGrapeGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YDQGrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        // Returning true consumes every move event before GridView or its children see it;
	        // down and up events still pass through, so taps and clicks work.
	        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
	            return true;// 禁止Gridview进行滑动
	        }
	        return super.dispatchTouchEvent(ev);
	    }
}
