/*
 * Starts file downloads on a ten-thread pool and passes each task's callbacks on to the listener
 * registered for its id. download builds the id from url and path and stores the caller's
 * listener. It then either reports a duplicate or creates a DownloadTask that reports back to this
 * manager. Completion and error remove both the task and the listener, so the id becomes free
 * again; start and progress only look the listener up. The task map is concurrent and the listener
 * map is guarded by synchronized methods, because worker threads remove entries while callers add
 * them.
 */
package com.beltetec.download;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadListener {
    private OkHttpClient client;
    private Map<String, DownloadTask> tasks;
    private HashMap<String, DownloadListener> listeners = new HashMap();
    private ExecutorService executor;

    public DownloadManager() {
        tasks = new ConcurrentHashMap<>();
        // Ten threads cap how many downloads run at once; further tasks wait in the executor's
        // queue.
        executor = Executors.newFixedThreadPool(10);
    }

    @Override
    public void onProgress(String key, long current, long total) {
        DownloadListener callback = getListener(key);
        if (callback != null) {
            callback.onProgress(key, current, total);
        }
    }

    @Override
    public void onComplete(String key) {
        // The task is removed before the callback runs, so a listener that restarts the same url
        // and path from inside onComplete or onError is not rejected as a duplicate.
        removeTask(key);
        DownloadListener callback = removeListener(key);
        if (callback != null) {
            callback.onComplete(key);
        }
    }

    @Override
    public void onError(String key, Throwable e) {
        removeTask(key);
        DownloadListener callback = removeListener(key);
        if (callback != null) {
            callback.onError(key, e);
        }
    }

    @Override
    public void onStart(String key) {
        DownloadListener callback = getListener(key);
        if (callback != null) {
            callback.onStart(key);
        }
    }

    public String download(String url, String path, DownloadListener callback) {
        String key = buildTaskId(url, path);
        if (callback != null) {
            // A listener replaces any earlier one for the same id and is removed after
            // completion.
            addListener(key, callback);
        }
        if (isRunning(key)) {
            // A duplicate request reports an error to its callback; the running task's entry stays.
            DownloadListener listener = getListener(key);
            if (listener != null) {
                listener.onError(key, new IOException("已添加到下载列表"));
            }
        } else {
            // The task reports to this manager rather than to the caller, so listener lookup and
            // cleanup always go through the maps.
            DownloadTask task = new DownloadTask(key,url, path,getClient());
            task.setListener(this);
            tasks.put(key,task);
            executor.execute(task);
        }
        return key;
    }

    public synchronized void addListener(String key, DownloadListener callback) {
        listeners.put(key, callback);
    }

    /**
     * The id is the plain concatenation of the two strings, e.g. url "u" and path "p" give "up".
     */
    public String buildTaskId(String url, String path) {
        return url + path;
    }

    /**
     * Built on first use and then shared by every task this manager creates.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public synchronized DownloadListener getListener(String key) {
        return listeners.get(key);
    }

    private synchronized DownloadListener removeListener(String key) {
        return listeners.remove(key);
    }

    public boolean isRunning(String key) {
        return tasks.containsKey(key);
    }

    public DownloadTask removeTask(String key) {
        return tasks.remove(key);
    }
}
