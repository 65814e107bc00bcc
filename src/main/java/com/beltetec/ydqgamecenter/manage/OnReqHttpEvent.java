/*
 * Callbacks a listener receives for request completion, progress and errors.
 */
package com.beltetec.ydqgamecenter.manage;

public interface OnReqHttpEvent {
	//加载完成事件
	public void OnReqHttpComplete();
	
	//加载进度事件
	public void OnReqHttpProgress(int ary,int all,int rate);
	
	//加载错误事件
	public void OnReqHttpError(Object obj);
}
