/*
 * A single process-wide EventDispatcher, created when the class loads and returned by getInstance;
 * the private constructor stops any other instance from being made.
 */
package com.prisavia.everyimg.event;

/**
 * 自定义全局事件
 *
 */
public class GlobalEvent extends EventDispatcher
{
	private static volatile GlobalEvent s_mInstance = new GlobalEvent();
	
	public static GlobalEvent getInstance()
	{
		return s_mInstance;
	}
	
	private GlobalEvent()
	{
		
	}
	
	@Override
	public void removeAllEventListener()
	{
		super.removeAllEventListener();
	}





}
