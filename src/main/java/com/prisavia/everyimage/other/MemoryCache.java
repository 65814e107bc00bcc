/*
 * Keeps bitmaps by string id behind soft references in a synchronized, access-ordered
 * LinkedHashMap, so the garbage collector may reclaim images under memory pressure while their ids
 * stay mapped.
 */
package com.prisavia.everyimage.other;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {  
	// 在内存缓存中，强引用缓存不会被垃圾回收器回收，而软引用缓存则会 把图片缓存到软引用中，系统内存不足时，软引用则会被回收  
	// LinkedHashMap链表执行put和get、remove等效率更高  
	// 解决并发ConcurrentModificationException  
	private Map<String, SoftReference<Bitmap>> cache = Collections  
			.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(  
					10, 1.5f, true));  
  
	public Bitmap get(String id) {  
		if (!cache.containsKey(id))  
			return null;  
		SoftReference<Bitmap> ref = cache.get(id);  
		// Returns null both for an unknown id and for an entry whose bitmap the collector already
		// cleared.
		return ref.get();  
	}  
  
	public void put(String id, Bitmap bitmap) {  
		cache.put(id, new SoftReference<Bitmap>(bitmap));  
	}  
  
	public void clear() {  
		cache.clear();  
	}  
}
