package com.prisavia.everyimage.data;

/**
 * 一个应用 (应用市场) 的信息
 */
public class AppInfo {
	public String packageName = "";
}
