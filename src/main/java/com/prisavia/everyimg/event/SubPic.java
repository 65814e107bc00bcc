/*
 * Callback that receives a picbag_id string when a picture's bag is subscribed.
 */
package com.prisavia.everyimg.event;

/**
 * 订阅图片所在的图集
 */
public interface SubPic {
	public void OnSubPic(String picbag_id);
}
