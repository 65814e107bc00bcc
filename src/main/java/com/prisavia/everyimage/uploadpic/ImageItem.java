/*
 * A serializable record of one picture, with its paths, its id and a selection flag that starts
 * false.
 */
package com.prisavia.everyimage.uploadpic;

import java.io.Serializable;

public class ImageItem implements Serializable 
{
	//图片的原始地址
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;
}
