/*
 * A PopupWindow that can dim a caller-supplied background view by setting its alpha while the
 * popup shows. The show methods apply dimAlpha after showing, and an internal dismiss listener
 * sets alpha back to 1 before calling the caller's listener. Dimming happens only when it is
 * enabled and a background view is set.
 */
package oacg.com.pictureselectorlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {

	/**
	 * The caller's listener, run after the alpha is restored.
	 */
	private PopupWindow.OnDismissListener dismissListener;

	private boolean dimEnabled = false;
	private View backgroundView = null;
	private float dimAlpha = 0.4f;

	public BasePopWindow() {
		super();
		setupDismissListener();
	}

	public BasePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupDismissListener();
	}

	public BasePopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDismissListener();
	}

	public View getBackgroundView() {
		return backgroundView;
	}

	public void setBackgroundView(View backgroundView) {
		this.backgroundView = backgroundView;
	}

	public void setDimEnabled(boolean dimEnabled) {
		this.dimEnabled = dimEnabled;
	}

	public float getDimAlpha() {
		return dimAlpha;
	}

	public boolean isDimActive() {
		return dimEnabled && backgroundView != null;
	}

	private void applyDim(float alpha) {
		if (isDimActive()) {
			getBackgroundView().setAlpha(alpha);
		}
	}

	private void setupDismissListener() {
		// Registered through super so the overridden setter below never replaces it.
		super.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				applyDim(1f);
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	@Override
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		// Dims only after the popup has been shown.
		applyDim(getDimAlpha());
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		applyDim(getDimAlpha());
	}
}
