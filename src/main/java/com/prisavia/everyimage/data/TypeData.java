/*
 * Holds a type's ID and name as strings, both starting empty and changed only through their
 * setters.
 */
package com.prisavia.everyimage.data;

public class TypeData 
{
	private String m_sTypeID = "";
	private String m_sTypeName = "";

	public void SetID(String sData)
	{
		m_sTypeID = sData;
	}
	public String GetID()
	{
		return m_sTypeID;
	}
	
	public void SetName(String sData)
	{
		m_sTypeName = sData;
	}
	public String GetName()
	{
		return m_sTypeName;
	}
	
}
