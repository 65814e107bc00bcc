/*
 * Enumerates picture-bag list kinds with public int codes; no constant uses code 5.
 */
package com.prisavia.everyimage.data;

public enum ShowPicBagListData
{
	GOOD(1),
	FAN(2),
	GALLERY(3),
	MYSUB(4),
	OTHERSUB(6),
	SAERCH(7),
	MYUSERPICBAG(8),
	OTHERUSERPICBAG(9),
	TYPE(10),
	Saerch(11);
	
	public int idx = 0;

	ShowPicBagListData(int nIndex)
	{
		idx = nIndex;
	}
	
}
