/*
 * Frame layout that stacks a blurred copy of a picture over the sharp one and fades the blurred
 * layer in during a vertical slide. A bitmap from setBitmap or setFile is scaled to the view's
 * size and blurred on a new thread, then setRealBitmap applies both images on the main thread.
 * Touches go to a SlideDetector, whose callbacks set the blur alpha and then forward to an
 * optional outside listener. While the sensor is enabled, readings shift both image layers
 * sideways together; the sensor listener is registered on attach and unregistered on detach.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltetec.lock.service.SensorController;
import com.beltetec.lock.util.BitmapUtil;
import com.beltetec.lock.view.slide.SlideDetector;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.functions.Predicate;

import java.io.File;

public class BlurView extends FrameLayout implements SensorEventListener {

	private SlideDetector gestureHelper;
	protected SensorController sensorHelper;

	/**
	 * Off by default, so onSensorChanged ignores every event until setSensor(true) is called.
	 */
	private boolean sensorEnabled = false;
	private ImageView sharpImageView;
	private ImageView blurImageView;

	// the translate of blur and sharp ImageView
	private float imageTranslateX = 0.0f;
	private float imageTranslateY = 0.0f;

	/**
	 * Optional outside listener. Each slide callback reaches it after the blur alpha has been
	 * updated; when it is null nothing is forwarded.
	 */
	private SlideDetector.SlideListener slideListener;
	public void setSensor(boolean enabled) {
		sensorEnabled = enabled;
	}

	public BlurView(@NonNull Context context) {
		super(context);
		initViews(context);
	}

	public BlurView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		sharpImageView = new LockImageView(context);
		sharpImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		sharpImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		blurImageView = new LockImageView(context);
		blurImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Starts fully transparent, so only the sharp image shows until a slide begins.
		blurImageView.setAlpha(0.0f);

		// Both views are inserted at index 0, so the sharp view, added second, ends up below the
		// blurred one. The blurred layer must be on top for its alpha to fade it over the sharp
		// image.
		addView(blurImageView, 0);
		addView(sharpImageView,0);

		gestureHelper = new SlideDetector();
		gestureHelper.setListener(new SlideDetector.SlideListener() {
			@Override
			public void onDown() {
				blurImageView.setAlpha(0.0f);
				if (slideListener != null) {
					slideListener.onDown();
				}
			}

			@Override
			public void onSlide(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {
				// Takes the larger absolute value of the vertical pixel offset and the vertical
				// percent offset. For example, if the larger one is 0.4, the alpha becomes 0.6.
				float offsetMax = Math.max(Math.abs(offsetY), Math.abs(offsetPercentY));
				blurImageView.setAlpha(offsetMax * 1.5f);
				if (slideListener != null) {
					slideListener.onSlide(offsetX, offsetPercentX, offsetY, offsetPercentY);
				}
			}

			@Override
			public void onUp(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {
				blurImageView.setAlpha(0.0f);
				if (slideListener != null) {
					slideListener.onUp(offsetX, offsetPercentX, offsetY, offsetPercentY);
				}
			}
		});

		// This view is passed as the SensorEventListener. Events only flow after register is
		// called on attach.
		sensorHelper = new SensorController(context, this);
	}

	private void setImageTranslationByX(float xTrans) {
		setImageTranslationToX(imageTranslateX + xTrans);
	}

	private void setImageTranslationByY(float yTrans) {
		setImageTranslationToY(imageTranslateY + yTrans);
	}

	/**
	 * Stores the offset and moves both image views by it, so the blurred layer stays aligned over
	 * the sharp one.
	 */
	private void setImageTranslationToX(float x) {
		this.imageTranslateX = x;
		blurImageView.setTranslationX(x);
		sharpImageView.setTranslationX(x);
	}

	private void setImageTranslationToY(float y) {
		this.imageTranslateY = y;
		blurImageView.setTranslationY(y);
		sharpImageView.setTranslationY(y);
	}

	public Bitmap drawOnBlackCanvas(Bitmap bmp, boolean isRecycle) {
		// The new bitmap has the same size and config and is filled only by drawing the source
		// onto it. The paint's color matters only for alpha-only bitmaps, so the result is a copy.
		// Blurring that copy leaves the sharp source untouched. The source is recycled only when
		// isRecycle is true.
		Bitmap res = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
		Canvas canvas = new Canvas(res);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		canvas.drawBitmap(bmp, new Matrix(), paint);
		if (isRecycle && !bmp.isRecycled()) {
			bmp.recycle();
		}
		return res;
	}

	protected Bitmap[] createBlurredPair(Bitmap bmp) {
		// Uses the view's size as it stands when this runs on the worker thread.
		Bitmap srcScaledBmp = BitmapUtil.scaleBitmap(bmp, getWidth(), getHeight(), true);
		Bitmap blurredBmp = drawOnBlackCanvas(srcScaledBmp, false);
		// Radius 23 lies within the 0 to 25 range that ScriptIntrinsicBlur accepts. The blur
		// overwrites blurredBmp in place.
		blurBitmap(blurredBmp, 23);
		return new Bitmap[]{srcScaledBmp, blurredBmp};
	}

	/**
	 * Blurs bmp in place and returns it. A RenderScript context is created and destroyed on every
	 * call. The input allocation wraps the bitmap, the blur writes into a second allocation of the
	 * same type, and copyTo writes the result back. The U8_4 element matches four bytes per pixel,
	 * as in ARGB_8888.
	 */
	protected Bitmap blurBitmap(Bitmap bmp, float radius) {
		RenderScript rs = RenderScript.create(getContext());
		Allocation input = Allocation.createFromBitmap(rs, bmp);
		Type type = input.getType();
		Allocation output = Allocation.createTyped(rs, type);

		ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		script.setRadius(radius);
		script.setInput(input);
		script.forEach(output);

		output.copyTo(bmp);

		input.destroy();
		output.destroy();
		script.destroy();
		type.destroy();

		rs.destroy();
		return bmp;
	}

	public boolean isSensorEnabled() {
		return sensorEnabled;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		sensorHelper.register();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before the superclass detaches stops sensor callbacks for a view that is
		// leaving the window.
		sensorHelper.unregister();
		super.onDetachedFromWindow();
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (!isSensorEnabled()) {
			return;
		}
		float value = sensorEvent.values[0];
		// Readings within ±1 are ignored. For example, a reading of 10 with this view's own
		// translation at 0 sets both images to -2. A steady reading keeps them there instead of
		// adding up.
		if (Math.abs(value) > 1) {
			// The offset is this view's own translation shifted by a fifth of the reading.
			setImageTranslationToX(getTranslationX() - value / 5);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the slide detector, and its answer decides whether the gesture is
		// claimed.
		return gestureHelper.handleTouch(this, event);
	}

	public void setBitmap(Bitmap bitmap) {
		// A null or recycled bitmap is dropped by the filter, and nothing changes. Otherwise each
		// call scales and blurs on its own new thread and applies the pair on the main thread. An
		// error reaches the empty error consumer, and the current images stay.
		Observable.just(bitmap)
				.filter(new Predicate<Bitmap>() {
					@Override
					public boolean test(Bitmap bitmap) {
						return bitmap != null && !bitmap.isRecycled();
					}
				})
				.map(new Function<Bitmap, Bitmap[]>() {
					@Override
					public Bitmap[] apply(@io.reactivex.annotations.NonNull Bitmap bitmap) {
						return createBlurredPair(bitmap);
					}
				})
				.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bitmap[]>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Bitmap[] bitmaps) {
						setRealBitmap(bitmaps);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {

					}
				});

	}

	public void setFile(File lockFile) {
		if (lockFile == null) {
			return;
		}

		// Decodes on a new thread and calls setBitmap from that thread. setBitmap then starts its
		// own worker and returns to the main thread for the final update. A missing file is
		// filtered out. A null decode result is rejected by RxJava 2's map and ends quietly in the
		// error consumer.
		Observable.just(lockFile)
				.filter(new Predicate<File>() {
					@Override
					public boolean test(File file) {
						return file != null && file.exists();
					}
				})
				.map(new Function<File, Bitmap>() {
					@Override
					public Bitmap apply(@io.reactivex.annotations.NonNull File file) {
						return BitmapFactory.decodeFile(file.getAbsolutePath());
					}
				})
				.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.subscribe(new Consumer<Bitmap>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Bitmap bitmap) {
						setBitmap(bitmap);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {

					}
				});
	}

	public void setOnSlideListener(SlideDetector.SlideListener listener) {
		this.slideListener = listener;
	}

	/**
	 * Index 0 is the sharp image and index 1 the blurred one, as createBlurredPair builds them. A
	 * one-element array updates only the sharp layer. The blur alpha is reset to 0, so a new pair
	 * first shows sharp.
	 */
	public void setRealBitmap(Bitmap[] images) {
		int count = images.length;
		if (sharpImageView != null && count > 0) {
			sharpImageView.setImageBitmap(images[0]);
		}

		if (blurImageView != null) {
			blurImageView.setAlpha(0);
			if (count > 1) {
				blurImageView.setImageBitmap(images[1]);
			}
		}
	}

	/**
	 * Both layers get the same scale type, so the blurred one crops exactly like the sharp one and
	 * stays aligned over it.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
        sharpImageView.setScaleType(scaleType);
        blurImageView.setScaleType(scaleType);
	}
}
