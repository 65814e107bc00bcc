/*
 * Enumerates list display kinds, each tagged with a string code from "1" to "6".
 */
package com.prisavia.everyimage.data;

public enum ShowListType
{
	NOMAL("1"),
	OTHERUSER("2"),
	HOME("3"),
	MYUSER("4"),
	SAERCHPIC("5"),
	BOUTIQUEPIC("6");

	private String idx = "";

	ShowListType(String nIndex)
	{
		idx = nIndex;
	}
	
}
