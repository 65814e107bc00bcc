/*
 * Reports each vertical scroll change to one optional listener after ScrollView's own handling has
 * run.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能告诉滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the new vertical offset is passed on; horizontal and old offsets are dropped.
			onScrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}
}
