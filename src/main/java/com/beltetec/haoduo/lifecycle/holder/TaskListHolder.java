/*
 * Holds the user's MessageData list from getUserCards in a SafeLiveData, created lazily in both
 * refresh and getTasks. refresh loads on an io thread when logged in and posts null otherwise.
 * getTasks returns the LiveData and triggers a reload when a held task's timestamp has passed.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.MessageData;
import com.beltetec.lib.lifecycle.SafeLiveData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TaskListHolder extends BaseRefreshHolder {
	public static TaskListHolder getInstance() {
		return AppContext.getInstance().getOrCreate(TaskListHolder.class);
	}

	private SafeLiveData<List<MessageData>> tasks;

	private void onTasksLoaded(List<MessageData> tasks) throws Exception {
		// The parameter shadows the field, hence this.tasks.
		this.tasks.postValue(tasks);
	}

	@Override
	public void refresh(boolean isLoggedIn, String userId) {
		if (tasks == null) {
			tasks = new SafeLiveData<>();
		}
		if (isLoggedIn) {
			Observable.create(new NoArgSubscribe<List<MessageData>>() {
						@Override
						public List<MessageData> compute() throws Exception {
							return ApiRequests.getUserCards(null);
						}
					}).
					subscribeOn(Schedulers.io()).subscribe(tasks -> onTasksLoaded(tasks), throwable -> { });
		} else {
			tasks.postValue(null);
		}
	}

	public SafeLiveData<List<MessageData>> getTasks() {
		if (tasks == null) {
			tasks = new SafeLiveData<>();
		}
		List<MessageData> values = tasks.getValue();
		if (values != null && values.size() > 0) {
			// 存在过期任务时, 重载
			long current = System.currentTimeMillis();
			for (MessageData task : values) {
				// For example, a timestamp of 1000 ms against a current time of 2000 ms triggers
				// one refresh, and the break stops further requests from the same call.
				if (task.getTimestamp() < current) {
					refresh();
					break;
				}
			}
		}
		return tasks;
	}
}
