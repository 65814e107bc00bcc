/*
 * Clips the image to a rounded rectangle whose corner radius is half the shorter side, so a square
 * view shows a circle and a wide one a pill shape.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片 (用户头像等): 画在一个圆角矩形里
 */
public class SelectableRoundedImageView extends ImageView {
	/**
	 * The path and rect are reused on every draw instead of being allocated in onDraw.
	 */
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// Save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
