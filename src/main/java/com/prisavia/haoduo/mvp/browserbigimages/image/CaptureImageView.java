/*
 * Extends HDImageView so the picture cannot be zoomed out below the size it needs to fill a clip
 * rectangle. A new drawable, resource or URI, a size change, or a new clip rect each recompute the
 * minimum scale from the drawable bounds and reset the zoom to it. Until a clip rect is set, the
 * padded content area serves as the clip.
 */
package com.prisavia.haoduo.mvp.browserbigimages.image;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import oacg.com.hdimage.HDImageView;

public class CaptureImageView extends HDImageView {

	private Rect clipRect;

	public CaptureImageView(Context context) {
		super(context);
	}

	public CaptureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CaptureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void refreshScale() {
		if (getDrawable() != null) {
			updateMinimumScale(getDrawable().getBounds());
		}
	}

	/**
	 * With no rect set, the padded content area is used; setClipRect replaces it later.
	 */
	private Rect getClipRect() {
		if (clipRect == null) {
			// Built fresh from the current size and padding on each call.
			return new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		}
		return clipRect;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshScale();
	}

	/**
	 * 图片最小的比例
	 *
	 * @param bound image bound
	 */
	public void updateMinimumScale(Rect bound) {
		float minimumScale = 1;
		Rect clipRect = getClipRect();
		// If the image height or the clip width is not positive, the minimum scale stays at 1.
		if (clipRect != null && bound.height() > 0 && clipRect.width() > 0) {
			int displayWidth = getWidth();
			int displayHeight = getHeight();
			float imageRatio = bound.height() * 1.0f / bound.width();
			float clipRatio = clipRect.height() * 1.0f / clipRect.width();
			// Example: a 1080x1920 view, a 1080x1080 clip and a 1000x500 image give imageRatio
			// 0.5, which is below 1.78 and not above clipRatio 1.0, so targetHeight is 1080 and
			// the scale is 1080/1920 = 0.5625.
			if (imageRatio < displayHeight * 1.0f / displayWidth) {
				float targetHeight = (imageRatio > clipRatio ? clipRect.width() * 1.0f * imageRatio : clipRect.height() * 1.0f);
				minimumScale = targetHeight / displayHeight;
			} else {
				float targetWidth = (imageRatio > clipRatio ?
						clipRect.width() * 1.0f :
						clipRect.height() * 1.0f / imageRatio);
				minimumScale = targetWidth / displayWidth;
			}
		}
		setMinimumScale(minimumScale);
		// The zoom is reset to the new minimum each time, so any zoom the user set is discarded.
		setScale(minimumScale, true);
	}


	public void setClipRect(Rect clipRect) {
		this.clipRect = clipRect;
		refreshScale();
	}


	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		refreshScale();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		refreshScale();
	}

	@Override
	public void setImageURI(Uri uri) {
		try {
			// A load failure is printed and swallowed, and the scale is then not refreshed.
			super.setImageURI(uri);
			refreshScale();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
