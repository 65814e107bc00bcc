/*
 * Runs background work one task at a time on a single worker thread owned by a lazily created
 * shared instance. The static post methods wrap their arguments in a task and queue it, so tasks
 * run in the order they were posted. SaveTask passes its three values to PromotionApi.sendAdEvent.
 */
package com.beltetec.presenter;

import android.text.TextUtils;

import com.beltetec.network.api.PromotionApi;
import com.beltetec.app.store.LoginUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance;
    /**
     * A single-thread executor, so a slow task delays every task queued after it.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Queues a StringCheckTask for the id on the shared worker thread.
     */
    public static void postCheck(String videoId) {
        getInstance().submit(new StringCheckTask(videoId));
    }

    public static void post(Runnable runnable) {
        getInstance().submit(runnable);
    }

    public static void saveAsync(String itemId, String itemType, String androidId) {
        getInstance().submitSave(itemId, itemType, androidId);
    }

    private void submit(Runnable runnable) {
        // Executor.execute rejects null with an exception, so null tasks are dropped here instead.
        if (runnable == null) {
            return;
        }
        this.executor.execute(runnable);
    }

    private void submitSave(String itemId, String itemType, String androidId) {
        this.submit(new SaveTask(itemId, itemType, androidId));
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public static class StringCheckTask implements Runnable {

        private String value;

        public StringCheckTask(String value) {
            this.value = value;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (!LoginUtil.isLoggedIn()) {
                return;
            }
        }
    }

    /**
     * The item type is passed to the API in the middle position.
     */
    public static class SaveTask implements Runnable {
        private String itemId;
        private String itemType;
        private String androidId;

        public SaveTask(String itemId, String itemType, String androidId) {
            this.itemId = itemId;
            this.itemType = itemType;
            this.androidId = androidId;
        }

        @Override
        public void run() {
            // All three values must be non-empty, or nothing is sent; TextUtils treats null as
            // empty.
            if (TextUtils.isEmpty(itemId)) {
                return;
            }
            if (TextUtils.isEmpty(androidId)) {
                return;
            }
            if (TextUtils.isEmpty(itemType)) {
                return;
            }

            // Exceptions are printed and swallowed so a failed send does not end the task with an
            // exception on the worker thread.
            try {
                PromotionApi.sendAdEvent(itemId, itemType, androidId);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
