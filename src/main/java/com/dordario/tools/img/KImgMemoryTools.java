/*
 * One shared instance holds an LRU memory cache keyed by URL and three worker threads that read
 * the disk copy or download. A main-thread Handler stores the results and delivers them. The
 * view's tag carries the URL it should show, so late results for a reused view are dropped.
 */
package com.dordario.tools.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dordario.tools.file.KFileTools;

/**
 * Shows network pictures in image views: from memory, else from the picture folder on disk,
 * else fetched (and then kept in both). The listener hears of each step on the main thread.
 */
public class KImgMemoryTools {

	public interface BitMapProssesListener {
		void OnStart();
		void OnProsses(int current, int total);
		void OnErr();
		void OnComplete(ImageView view, Bitmap bitmap, TextView label);
	}

	private static KImgMemoryTools m_Instance = null;
	/**
	 * The cache budget is one eighth of the heap limit, counted in bytes: with a 256 MB limit it
	 * holds about 32 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized KImgMemoryTools GetInstance(Context c) {
		if (m_Instance == null) {
			m_Instance = new KImgMemoryTools();
		}
		return m_Instance;
	}

	public void disPlayImage(final ImageView view, final String picurl, int defultpic,
			final String filename, final BitMapProssesListener listener) {
		if (listener != null) {
			listener.OnStart();
		}
		// A memory hit is delivered at once, on the caller's thread, before any placeholder is
		// set.
		Bitmap cached = picurl == null ? null : memory.get(picurl);
		if (cached != null) {
			if (view != null) {
				view.setTag(picurl);
			}
			done(view, cached, listener);
			return;
		}
		// defultpic 0 means no placeholder, so the view keeps whatever it showed.
		if (view != null && defultpic != 0) {
			view.setImageResource(defultpic);
		}
		if (view != null) {
			view.setTag(picurl);
		}
		if (picurl == null || picurl.length() == 0) {
			if (listener != null) {
				listener.OnErr();
			}
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = KFileTools.GetInstance().GetImgForFile(filename, picurl);
				if (bitmap == null) {
					bitmap = KBitmap.DownLoadBitmap(picurl, null);
					if (bitmap != null) {
						// A download is saved to disk by file name and URL, so a later miss in
						// memory can be served from disk.
						KFileTools.GetInstance().SaveImgForFile(filename, picurl, bitmap);
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							if (listener != null) {
								listener.OnErr();
							}
							return;
						}
						// The bitmap goes into memory even when the view now wants another URL, so
						// coming back to it hits the cache.
						memory.put(picurl, result);
						// A recycled row may meanwhile show another picture.
						if (view != null && !picurl.equals(view.getTag())) {
							return;
						}
						done(view, result, listener);
					}
				});
			}
		});
	}

	/**
	 * With a listener, the listener alone sets the picture, because done does not touch the view
	 * then; label is always null.
	 */
	private void done(ImageView view, Bitmap bitmap, BitMapProssesListener listener) {
		if (listener != null) {
			listener.OnComplete(view, bitmap, null);
		} else if (view != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
