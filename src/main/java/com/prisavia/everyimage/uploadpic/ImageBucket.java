/*
 * Holds one album: its name, its picture count and its picture items.
 */
package com.prisavia.everyimage.uploadpic;

import java.util.List;

public class ImageBucket 
{
	//单个相册的图片数量
	public int count = 0;
	//相册名字
	public String bucketName;
	//下面的图片
	public List<ImageItem> imageList;
}
