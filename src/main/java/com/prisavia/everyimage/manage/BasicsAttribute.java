package com.prisavia.everyimage.manage;

/**
 * 基础属性: 接口地址与签名用的常量
 */
public class BasicsAttribute {
	// The server is a setting (system property app.server); the paths below are appended to it.
	public static String HttpName = System.getProperty("app.server", "");
	public static String PHPMAME = "/tupian.php?";
	public static String MODELNAME = "m=TupianV3x";
	public static String HTTPIMG = HttpName + "/";
	public static String HTTPUSERHEAD = HttpName + "/";
	public static String DATAKEY = "everyimage";
	// true while the cache is being cleared
	public static Boolean IsCacheing = false;
}
