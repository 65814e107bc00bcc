/*
 * Event subtype carrying an error message string, which toString returns as it is, null included.
 */
package com.prisavia.everyimg.event;

public class ErrorEvent extends Event
{
	public static final String ERROR = "error";
	
	private String error;
	
	public ErrorEvent(String type, String error)
	{
		super(type);
		this.error = error;
	}
	
	public String toString()
	{
		return error;
	}
	
}
