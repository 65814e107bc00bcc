/*
 * Delivers asynchronous events on a singleton thread that is started when first requested. post
 * snapshots the listener list, wraps it with the event in a PendingEvent and queues it. run blocks
 * on the queue, wraps each entry in a BroadcastTask and submits it to a two-thread pool. Because
 * two broadcasts can run at once, listeners of different events may run concurrently and finish in
 * a different order than they were posted.
 */
package com.beltetec.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 异步事件线程,当事件系统分发该事件是异步事件时,会先将该事件丢到该线程处理,再等待线程将数据取出分发给对应的事件监听.
 * </p>
 */
public class EventAsyncThread extends Thread {
	
	//消息线程
	private static volatile EventAsyncThread instance;
	
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	
	//事件列队
	private LinkedBlockingQueue<PendingEvent> queue = new LinkedBlockingQueue<PendingEvent>();
	
	//线程是否销毁的标记
	private boolean destroyed = false;
	
	private EventAsyncThread() {
		setName("EventSystem-AsyncQueueThread");
	}

	/**
	 * 广播事件至事件监听者容器中
	 */

	static final void broadcastEvent(List<EventListener<Event>> listeners, Event event) {
		if (listeners == null) {
			return;
		}
		// Listeners run in list order, and the loop stops before the next listener once the event
		// reports isStopped.
		for (int i = 0; i < listeners.size(); i++) {
			EventListener<Event> eventListener = listeners.get(i);
			if (event.isStopped()){
				break;
			}
			eventListener.onEvent(event);
		}
	}

	/**
	 * 获取{@link EventAsyncThread}单例,并启动{@link EventAsyncThread}
	 * @return {@link EventAsyncThread} 的单例
	 */
	public static EventAsyncThread getInstance() {
		// The volatile field plus the second check inside the lock make sure only one thread is
		// created and started.
		if (instance == null) {
			synchronized (EventAsyncThread.class) {
				if (instance == null) {
					instance = new EventAsyncThread();
					instance.start();
				}
			}
		}
		return instance;
	}
	
	/**
	 * <p>
	 * 向事件线程发送事件
	 * </p>
	 * 
	 * @param targetListeners
	 *            接收事件的事件监听者容器
	 * @param event
	 *            要发送的事件
	 * @exception IllegalStateException
	 *                <div>
	 *                当事件线程已被销毁时抛出.
	 *                </div>
	 */
	@SuppressWarnings("unchecked")
	public void post(ArrayList<EventListener<Event>> targetListeners, Event event) {
		if (destroyed){
			throw new IllegalStateException("This event async has been destroyed.");
		}
		// The list is cloned because EventDispatcher clears its own copy right after post returns.
		@SuppressWarnings("rawtypes")
		PendingEvent task=PendingEvent.obtain((List)targetListeners.clone(), event);
		queue.offer(task);
	}
	
	
	@Override
	public void run() {
		do {
			//从队列中获取任务,如果获取不到就挂起线程
			try {
				PendingEvent task= queue.take();
				BroadcastTask broadcastTask=new BroadcastTask();
				broadcastTask.setTask(task);
				// submit returns at once, so this loop goes back to take without waiting for the
				// listeners to run.
				executor.submit(broadcastTask);
				//所有事件执行完毕,清空对象池
				if (queue.isEmpty()){
					PendingEvent.recycle();
				}
			} catch (InterruptedException e) {
				// An interrupt is only printed; the loop carries on while destroyed is false.
				e.printStackTrace();
			} 
		} while (!destroyed);
	}
	
	static class PendingEvent{
		
		private static Queue<PendingEvent> pool=new ConcurrentLinkedQueue<EventAsyncThread.PendingEvent>();
		
		//广播队列
		public List<EventListener<Event>> listeners;
		
		//广播的事件
		public Event event;
		
		private PendingEvent() {
		}
		
		public static final void recycle(){
			if (pool==null){
				return;
			}
			pool.clear();
		}
		
		/**
		 * Returns null when the pool is empty, in which case obtain allocates a new PendingEvent.
		 */
		private static final PendingEvent acquire() {
			if (pool!=null&&!pool.isEmpty()){
				return pool.remove();
			}
			return null;
		}
		
		public static PendingEvent obtain(List<EventListener<Event>> _listeners,Event _event){
			PendingEvent ret=acquire();
			if (ret==null)
				ret=new PendingEvent();
			ret.listeners=_listeners;
			ret.event=_event;
			return ret;
		}
	}
}
