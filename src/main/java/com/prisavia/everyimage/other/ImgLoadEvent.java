/*
 * Callback for a finished image load, reporting the item position iPos.
 */
package com.prisavia.everyimage.other;

//图片加载完成事件
public interface ImgLoadEvent {
	public void OnComplete(int iPos);
}
