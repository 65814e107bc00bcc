/*
 * Turns RecyclerView scroll-state changes into two callbacks. Dragging reports true, settling
 * after the finger lifts reports false, and idle calls onIdle. With a null callback every change
 * is ignored.
 */
package com.beltetec.hddm.comic.view.scroll;

import android.support.v7.widget.RecyclerView;

public class PageScrollListener extends RecyclerView.OnScrollListener {

	public interface ScrollCallback {
		void onDragStateChanged(RecyclerView view, boolean isDrag);
		void onIdle(RecyclerView view);
	}

	private ScrollCallback listener;

	public PageScrollListener(ScrollCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (listener == null) {
			return;
		}
		// Settling means the list is still moving after the touch ended, so the drag is reported
		// as over.
		if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
			listener.onDragStateChanged(recyclerView, false);
		} else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			listener.onIdle(recyclerView);
		} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
			listener.onDragStateChanged(recyclerView, true);
		}

	}
}
