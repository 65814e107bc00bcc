/*
 * Event subtype carrying current and total counts as longs, fixed at construction; nothing here
 * checks that current stays within total.
 */
package com.prisavia.everyimg.event;

public class ProgressEvent extends Event
{
	public static final String PROGRESS = "progress";
	
	private long current;
	private long total;
	
	public long getCurrent()
	{
		return current;
	}
	
	public long getTotal()
	{
		return total;
	}
	
	public ProgressEvent(String type, long current, long total)
	{
		super(type);
		this.current = current;
		this.total = total;
	}
}
