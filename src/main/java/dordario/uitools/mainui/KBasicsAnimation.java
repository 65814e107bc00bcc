/*
 * Static helpers that build view animations with the Android animation framework and start them on
 * the given view. Each call makes a fresh animation, mostly wrapped in an AnimationSet that shares
 * one interpolator. setHideAnimation instead keeps its fade in a static field, so a new call
 * cancels the previous one. Durations and offsets are in milliseconds, translation deltas are in
 * pixels, and scaling and rotation pivot on the view's centre.
 */
package dordario.uitools.mainui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class KBasicsAnimation {
	/**
	 * Last fade started by setHideAnimation, shared across all views; only that method reads or
	 * replaces it.
	 */
	private static AlphaAnimation mHideAnimation = null;
	/**
	 * 融化动画
	 * @param view
	 * @param duration
	 */
	public static void setHideAnimation(View view, int duration) {
		if(null == view || duration < 0) {
			return;
		}

		// Cancelling first keeps an earlier fade, possibly on another view, from running alongside
		// the new one.
		if(null != mHideAnimation) {
			mHideAnimation.cancel();
		}

		mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
		mHideAnimation.setDuration(duration);
		// Fill-after leaves the view at alpha 0 once the fade ends instead of snapping back to
		// opaque.
		mHideAnimation.setFillAfter(true);
		view.startAnimation(mHideAnimation);
	}
	/**
	 * @param view
	 * @param durationMillis  动画执行的时间
	 * @param startOffset   动画延迟时间
	 * @param fromXDelta
	 * @param toXDelta
	 * @param fromYDelta
	 * @param toYDelta
	 * @param isfullafter
	 */
	public static void setTranslateReadyAnimation(View view, int durationMillis, int startOffset ,float fromXDelta , float toXDelta, float fromYDelta, float toYDelta,boolean isfullafter) {
		// A null view or a negative duration leaves the view untouched.
		if(null == view || durationMillis < 0) {
			return;
		}
		Animation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setStartOffset(startOffset);
		translateAnimation.setDuration(durationMillis);
		translateAnimation.setFillAfter(isfullafter);
		view.startAnimation(translateAnimation);
	}
	public static void setTranslateContentpageAnimation(View view, int durationMillis, int startOffset ,float fromXDelta , float toXDelta, float fromYDelta, float toYDelta,boolean isfullafter) {
		if(null == view || durationMillis < 0) {
			return;
		}
		// Same movement as setTranslateReadyAnimation, but inside a set, so the offset and
		// duration are set on the set, which applies them to its child.
		AnimationSet animationset = new AnimationSet(true);
		Animation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animationset.addAnimation(translateAnimation);
		animationset.setStartOffset(startOffset);
		animationset.setDuration(durationMillis);
		animationset.setFillAfter(isfullafter);
		view.startAnimation(animationset);
	}
	/**
	 * 闪烁动画
	 * @param view
	 * @param duration
	 */
	public static void startFlick(View view, int duration) {
		if(null == view ) {
			return;
		}
		Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		// The duration is one half-cycle: with 500 ms the view goes from 0.1 to full alpha in 500
		// ms and back in another 500 ms, repeating until the animation is cleared or replaced.
		alphaAnimation.setDuration(duration);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);        
	}
	//透明
	public static void getAlphaAnimation(View view, int durationMillis, int startOffset,float alphastart,float alphastop) {
		if(null == view ) {
			return;
		}
		AnimationSet animationset = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(alphastart, alphastop);
		animationset.addAnimation(alphaAnimation);
		animationset.setStartOffset(startOffset);
		animationset.setDuration(durationMillis);
		// Without fill-after the view goes back to its own alpha when the set ends, so alphastop
		// shows only while the set runs.
		animationset.setFillAfter(false);
		view.startAnimation(animationset);      
	}
	//滑动渐变动画
	public static void getTranslateAnimation(View view, int durationMillis, int startOffset,int yoffsetfrom,int yoffset) {
		if(null == view ) {
			return;
		}
		AnimationSet animationset = new AnimationSet(true);
		// Moves the view 50 pixels up while fading it in from transparent, and fill-after keeps it
		// there.
		Animation translateAnimation = new TranslateAnimation(0, 0, 0.0f, -50.0f);  
		Animation alphaAnimation = new AlphaAnimation(0f, 1.0f);
		animationset.addAnimation(translateAnimation);
		animationset.addAnimation(alphaAnimation);
		animationset.setStartOffset(startOffset);
		animationset.setDuration(durationMillis);
		animationset.setFillAfter(true);
		view.startAnimation(animationset);        
	}
	//渐变缩放动画
	public static void getScaleAnimation(View view, int durationMillis, int startOffset,int yoffsetfrom,int yoffset) {
		if(null == view ) {
			return;
		}
		AnimationSet animationset = new AnimationSet(true);
		// Grows the view 2.3 times about its centre while fading it out: a 100-pixel-wide view
		// ends the run 230 pixels wide and invisible, then reappears at normal size because
		// fill-after is off.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.3f, 1f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);   
		Animation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		animationset.addAnimation(scaleAnimation);
		animationset.addAnimation(alphaAnimation);
		animationset.setStartOffset(startOffset);
		animationset.setDuration(durationMillis);
		animationset.setFillAfter(false);
		view.startAnimation(animationset);        
	}
	//缩放动画
	public static void getShareScaleAnimation(View view, int executiontime, int animationdelay,float fromX, float toX, float fromY, float toY) {
		if(null == view ) {
			return;
		}
		AnimationSet animationset = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);   
		animationset.addAnimation(scaleAnimation);
		animationset.setStartOffset(animationdelay);
		animationset.setDuration(executiontime);
		animationset.setFillAfter(false);
		view.startAnimation(animationset);        
	}
	/**
	 * 图片缩小动画
	 * @param view
	 * @param durationMillis
	 * @param startOffset
	 */
	public static void BigImageAnimation(View view, int durationMillis, int startOffset) {
		if(null == view ) {
			return;
		}
		// Starts at 110% size and shrinks to 100% about the centre, for example a 200-pixel view
		// going from 220 to 200 pixels, and stays there.
		ScaleAnimation animation = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);   
		animation.setStartOffset(startOffset);
		animation.setDuration(durationMillis);
		animation.setFillAfter(true);
		// Uses setAnimation rather than startAnimation, so unlike the other helpers it only
		// attaches the animation to the view.
		view.setAnimation(animation);        
	}
	//旋转动画
	public static void RotationAnimation(View view,int time,int startr,int endr) {
		
	    android.view.animation.AnimationSet aset = new android.view.animation.AnimationSet(true);  
		// startr and endr are degrees, so 0 to 360 turns the view once about its centre.
		android.view.animation.RotateAnimation rAnimation = new RotateAnimation(startr,endr, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		rAnimation.setDuration(time); 
		aset.addAnimation(rAnimation);  
		view.startAnimation(aset);  
	}
	
}
