package com.beltetec.event;

/**
 * 事件基类
 */
public class Event {

	/**
	 * Once true, broadcasting loops skip every remaining listener; nothing in this class sets it,
	 * so only subclasses or reset logic can change it.
	 */
	private boolean stopped = false;
	
	private String type = null;

	private Object target = null;
	
	private Object data;

	public Event(String type) {
		this(type, null);
	}

	/**
	 * 获取事件目标对象
	 * @return 返回事件目标对象
	 * @see #setTarget(Object) 
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * 获取事件类型(主键)
	 * @return 返回事件类型(主键)
	 * @see #setType(String)
	 */
	public String getType() {
		return type;
	}

	/**
	 * 事件是否被消耗完
	 * @return 消耗完返回true, 否则false
	 */
	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Package-private so only the dispatcher and broadcast task can point the event at a receiver
	 * and clear it afterwards.
	 */
	void setTarget(Object target) {
		this.target = target;
	}

	protected void setType(String type) {
		this.type = type;
	}

	/**
	 * 创建事件以及初始携带{@link #data}
	 * @param type	事件主键
	 * @param data	初始携带的事件数据
	 */
	public Event(String type, Object data) {
		this.type = type;
		this.data = data;
	}

	/**
	 * 事件消耗完后调用,供子类重置内部数据
	 */
	protected void reset() {
	}
}
