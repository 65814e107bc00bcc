/*
 * Base event holding a type string, an optional data payload, a target that EventDispatcher fills
 * in during delivery, and a stop flag. Once stop is called the flag stays set for good, and the
 * dispatcher checks it before each listener.
 */
package com.prisavia.everyimg.event;

public class Event
{
	public static final String COMPLETE = "complete";
	public static final String START = "start";
	public static final String OPEN = "open";
	public static final String CLOSE = "close";
	public static final String STOP = "stop";
	
	private boolean mIsStop = false;
	private Object mData = null;
	
	private String mType = null;
	private Object target = null;
	
	public Event(String type)
	{
		this(type, null);
	}
	
	public Event(String type, Object data)
	{
		this.mType = type;
		this.mData = data;
	}
	
	public Object getTarget()
	{
		return target;
	}
	
	void setTarget(Object target)
	{
		this.target = target;
	}
	
	public String getType()
	{
		return mType;
	}
	
	public Object getData()
	{
		return mData;
	}
	
	public void setData(Object data)
	{
		this.mData = data;
	}
	
	public boolean isStop()
	{
		return mIsStop;
	}
	
	public void stop()
	{
		mIsStop = true;
	}
	
}
