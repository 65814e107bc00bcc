/*
 * Fixed folder names used by the library, such as the download folder scanned by KAppTools;
 * FILE_LIST holds four of them but not FILE_ZERONAME.
 */
package com.beltetec.ydqgamelib.tools;

/**
 * 文件属性
 * */
public class FileAttribute 
{
	public static final String FILE_GAMEIMG="GameIMG";
	public static final String FILE_GAMEDB="GameDB";
	public static final String FILE_DOWNLOAD_DIR="Download";
	public static final String FILE_ZERONAME="OACGGameCenter";
	//游戏当前图片
	public static final String FILE_GAME_CURRENT_SCREEN_PIC="GameScreenImg";
	
	public static final String[] FILE_LIST={FILE_GAMEIMG,FILE_GAMEDB,FILE_DOWNLOAD_DIR,FILE_GAME_CURRENT_SCREEN_PIC};
	private static volatile FileAttribute s_mInstance=new FileAttribute();
	public static FileAttribute GetInstance()
	{
		return s_mInstance;
	}
	
}
