/*
 * Enum of four kinds, each holding a fixed code string from "1" to "4" in its public idx field.
 */
package com.prisavia.everyimg.event;

//定义事件监听的类型
public enum AddNewPicBagType
{
	NEWCONTENTSUBPIC("1"),			//当前内容页
	SINGLECONTENTSUBPIC("2"),		//单个图片的收藏
	UPLOADPIC("3"),					//上传图片
	ADDNEWPICBAG("4"),				//收藏夹
	;
	public String idx = "";
	
	private AddNewPicBagType(String idx)
	{
		this.idx = idx;
	}
}
