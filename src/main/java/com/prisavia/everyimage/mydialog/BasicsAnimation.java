/*
 * Static helpers that each wrap one or two view animations (translate, translate plus alpha,
 * scale, alpha, rotate) in an AnimationSet and start it on the given view. The first four do
 * nothing for a null view, and the two translate helpers also skip a negative duration. The set's
 * duration is pushed down to its children, so combined animations run together over the same time.
 */
package com.prisavia.everyimage.mydialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 通用动画效果，这里可以自己添加动画和完善动画效果.
 * 
 */
public class BasicsAnimation {
	
	
	
	/**
	 * 设置页面滑入.
	 * 
	 * @param Viewa
	 * @param executiontime
	 * @param animationdelay
	 * @param fromxd
	 * @param toxd
	 * @param fromyd
	 * @param toyd
	 * @param isfullafter
	 */
	public static void setTranslateReadyAnimation(View Viewa,int executiontime,int animationdelay,float fromxd,float toxd,float fromyd,float toyd,boolean isfullafter){
		if(Viewa!=null&&executiontime >=0){
			// Passing true makes the children share the set's interpolator.
			AnimationSet aset = new AnimationSet(true);
			// These four values are pixel offsets from the view's laid-out position, e.g. fromyd
			// 300 to toyd 0 moves it up from 300 px below.
			TranslateAnimation animation = new TranslateAnimation(fromxd,toxd,fromyd,toyd); 
			aset.addAnimation(animation);
			aset.setStartOffset(animationdelay);
			aset.setDuration(executiontime); 
			// With isfullafter true the view stays at the end position after the run; otherwise it
			// snaps back.
			aset.setFillAfter(isfullafter);
			Viewa.startAnimation(aset);
		}
		
	}
	
	
	/**
	 * 设置滑入 渐入.
	 */
	public static void setTranslateContentpageAnimation(View Viewa,int executiontime,int animationdelay,float fromxd,float toxd,float fromyd,float toyd,float frommalpha,float tomalpha,boolean isfullafter){
		if(Viewa!=null&&executiontime >=0){
			AnimationSet aset = new AnimationSet(true);
			TranslateAnimation animation = new TranslateAnimation(fromxd,toxd,fromyd,toyd); 
			// The fade runs alongside the slide, e.g. 0 to 1 fades the view in while it moves.
			AlphaAnimation  alphaAnimation =new AlphaAnimation(frommalpha,tomalpha);
			aset.addAnimation(animation);
			aset.addAnimation(alphaAnimation);
			aset.setStartOffset(animationdelay);
			aset.setDuration(executiontime); 
			aset.setFillAfter(isfullafter);
			Viewa.startAnimation(aset);
		}		
	}
	
	/**
	 * 设置缩放动画.
	 * 
	 * @param Viewa
	 * @param executiontime
	 * @param animationdelay
	 * @param fromXscale
	 * @param toXscale
	 * @param fromYscale
	 * @param toYscale
	 */
	public static void getScaleAnimation(View Viewa,int executiontime,int animationdelay,float fromXscale,float toXscale,float fromYscale,float toYscale){
		if(Viewa!=null){
			AnimationSet aset = new AnimationSet(true);
			// The pivot is the view's own center (0.5 of width and height), so scaling 1 to 0.5
			// shrinks the view toward its middle.
			ScaleAnimation animation = new ScaleAnimation(fromXscale,toXscale,fromYscale,toYscale, 
		             Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			aset.addAnimation(animation);
			aset.setStartOffset(animationdelay);
			aset.setDuration(executiontime); 
			// Fill-after is fixed false, so the view returns to its normal size or opacity when
			// the run ends.
			aset.setFillAfter(false);
			Viewa.startAnimation(aset);
		}
		
	}

	
	
	/**
	 * 设置alpha动画类.
	 * 
	 * @param ViewB
	 * @param executiontime
	 * @param animationdelay
	 * @param alphastart
	 * @param alphastop
	 */
	public static void getAlphaAnimation(View ViewB,int executiontime,int animationdelay,float alphastart,float alphastop){
		if(ViewB!=null){
			AnimationSet aset = new AnimationSet(true);
			AlphaAnimation  alphaAnimation =new AlphaAnimation(alphastart,alphastop);
			aset.addAnimation(alphaAnimation);
			aset.setStartOffset(animationdelay);
			aset.setDuration(executiontime); 
			aset.setFillAfter(false);
			ViewB.startAnimation(aset);
		}
	}
	
	
	/**
	 * 旋转动画.
	 * 
	 * @param view
	 * @param time
	 * @param startr
	 * @param endr
	 */
	public static void RotationAnimation(View view, int time, int startr, int endr){
		    // The duration is set on the rotation itself and there is no start delay; the pivot is
		    // the view's center, so 0 to 360 spins it once in place.
		    AnimationSet aset = new AnimationSet(true);
			RotateAnimation rAnimation = new RotateAnimation(startr, endr,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			rAnimation.setDuration(time);
			aset.addAnimation(rAnimation);
			view.startAnimation(aset);
	}
	
	
}
