package com.prisavia.everyimg.event;

/**
 * 上传图片的完成事件
 *
 */
public interface UpLoadPicEvent {
	
	/**
	 * 当前进度
	 * @param precent
	 */
	public void OnCompleteProess(int precent);
}
