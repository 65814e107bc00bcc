/*
 * Rotates a view between two angles about its own centre after an optional delay, optionally
 * keeping the end angle.
 */
package com.prisavia.everyimage.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

public class BasicsAnimation {
	/**
	 * 
	 * @param v控件
	 * @param durationMillis时间
	 * @param startOffset开始时间
	 * @param stateanglenum初始角度
	 * @param toanglenum目标角度
	 * @param isfullafter是否停留动画后的位置
	 */
	public static void setRotateContentpageAnimation(View v,int durationMillis,int startOffset,float stateanglenum,float toanglenum,boolean isfullafter
			){
		// A null view or a negative duration makes the call a no-op.
		if (v == null) {
			return;
		}
		if(durationMillis<0){
			return;
		}
		AnimationSet aset = new AnimationSet(true);
		// Both pivots are RELATIVE_TO_SELF at 0.5f, so the view turns about its centre; for
		// example, 0 to 90 gives a quarter turn in place.
		Animation alphaAnimation = new RotateAnimation(stateanglenum, toanglenum, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		aset.addAnimation(alphaAnimation);
		aset.setStartOffset(startOffset);// 延时多长时间开始
		aset.setDuration(durationMillis);// 动画时间
		aset.setFillAfter(isfullafter);
		v.startAnimation(aset);
	}
}
