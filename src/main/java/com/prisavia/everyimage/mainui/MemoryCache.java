/*
 * Keeps bitmaps in memory by string key behind soft references, so the garbage collector may free
 * them under memory pressure.
 */
package com.prisavia.everyimage.mainui;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	/**
	 * The map is kept in access order and wrapped so that it is synchronized.
	 */
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1.5f, true));     //LinkedHashMap按访问顺序排列条目

	public MemoryCache() {
	}

	public Bitmap get(String id) {
		if (!cache.containsKey(id)) {
			return null;
		}
		SoftReference<Bitmap> ref = cache.get(id);
		// Returns null for an unknown key or a bitmap that has already been freed.
		return ref.get();                                             //获得软引用中的Bitmap
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
