/*
 * ErrorEvent subtype that adds an ioError type constant and builds the event the same way as its
 * parent.
 */
package com.prisavia.everyimg.event;

public class IOErrorEvent extends ErrorEvent
{
	public static final String IO_ERROR = "ioError";
	
	public IOErrorEvent(String type, String error)
	{
		super(type, error);
	}
	
}
