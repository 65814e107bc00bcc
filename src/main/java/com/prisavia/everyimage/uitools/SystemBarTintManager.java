/*
 * Tints the area behind the status bar by adding a full-width view of status-bar height to the top
 * of the window's decor view. The view starts hidden; callers enable it and set its background. A
 * separate call switches the status bar icons to dark on API 23 and above.
 */
package com.prisavia.everyimage.uitools;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 给透明的系统状态栏铺一层颜色 (放在窗口顶部, 高度为状态栏高度)
 */
public class SystemBarTintManager {
	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		int height = 0;
		// Reads the system's status bar height dimen. If that resource is missing, the height
		// stays 0 and the tint view is invisible even when enabled.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		// Added last, so it draws above the content; FrameLayout params with gravity TOP pin it to
		// the window's top edge.
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}

	/**
	 * Dark status bar icons (for a light tint), where the system allows it.
	 */
	public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
		// Before API 23 this call does nothing, so icons keep their system colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			if (darkmode) {
				// Only the light-status-bar bit is changed; other system UI flags are kept.
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}
}
