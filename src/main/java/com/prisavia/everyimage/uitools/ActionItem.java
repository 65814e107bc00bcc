/*
 * Pairs a popup row's title with its icon, loading the drawable from the resource id at
 * construction.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹窗列表的一项: 标题与图标
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
