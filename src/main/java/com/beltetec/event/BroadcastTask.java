/*
 * Runs on EventAsyncThread's pool, delivering one queued event to its copied listener list and
 * then resetting the event and clearing its target.
 */
package com.beltetec.event;

/**
 * 在线程池中执行的事件广播任务
 */
class BroadcastTask implements Runnable {

	private EventAsyncThread.PendingEvent task;

	BroadcastTask() {
	}

	/**
	 * 设置要广播的事件任务
	 * @param _task 
	 * 			待广播的事件任务 
	 * @return
	 * 		对象本身
	 */
	final Runnable setTask(EventAsyncThread.PendingEvent _task) {
		this.task=_task;
		return this;
	}


	@Override
	public void run() {
		
		EventAsyncThread.broadcastEvent(task.listeners, task.event);
		task.event.reset();
		task.event.setTarget(null);
	}
	
}
