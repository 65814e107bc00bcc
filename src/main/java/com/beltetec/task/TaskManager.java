/*
 * Process-wide singleton that runs an activity launcher or an info-sharing launcher and reports
 * the outcome on the main thread. It keeps one MainThreadCallback and one MainThreadResultListener
 * wrapper, each created lazily around a main-looper Handler. Each execute call retargets the
 * matching wrapper to the caller's listener, so only the most recent listener receives events.
 * executeWithInfo also stores the TaskInfo, which can be read back through getInfo.
 */
package com.beltetec.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.beltetec.task.callback.Callback;
import com.beltetec.task.callback.MainThreadCallback;
import com.beltetec.task.callback.MainThreadResultListener;
import com.beltetec.task.callback.RequestException;
import com.beltetec.task.callback.ResultListener;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.ActivityLauncher;
import com.beltetec.task.launcher.InfoLauncher;

public class TaskManager {
    private static volatile TaskManager instance;
    private ResultListener resultListener;
    private Callback callback;
    private TaskInfo info;
    private Handler handler;

    private TaskManager() {
        try {
            // If creating the main-looper Handler throws, the main looper is prepared and the
            // Handler is created again.
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            Looper.prepareMainLooper();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Lazily created with double-checked locking; the field is volatile.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private void setCallback(Callback callback) {
        // The cast holds because the callback field is only filled by getCallback, always with a
        // MainThreadCallback.
        MainThreadCallback mainThreadCallback = (MainThreadCallback) getCallback();
        mainThreadCallback.setTarget(callback);
    }

    private void setResultListener(ResultListener resultListener) {
        MainThreadResultListener mainThreadCallback = (MainThreadResultListener) getResultListener();
        mainThreadCallback.setTarget(resultListener);
    }

    private void setInfo(TaskInfo taskInfo) {
        this.info = taskInfo;
    }

    public void reset() {
        // Dropping the wrappers means the next getter builds fresh ones with no target, and the
        // stored TaskInfo is gone.
        this.callback = null;
        this.resultListener = null;
        this.info = null;
    }

    public void clearCallback() {
        // Clearing the target also drops events that were posted but have not yet run, since the
        // wrapper re-reads its target on the main thread.
        setCallback(null);
    }

    public void clearResultListener() {
        setResultListener(null);
    }

    public Callback getCallback() {
        if (callback == null) {
            callback = new MainThreadCallback(null, handler);
        }
        return callback;
    }

    public ResultListener getResultListener() {
        if (resultListener == null) {
            resultListener = new MainThreadResultListener(null, handler);
        }
        return resultListener;
    }

    public TaskInfo getInfo() {
        return info;
    }

    /**
     * A null launcher counts as immediate success; a RequestException is reported through
     * onError with its code.
     */
    public void execute(ActivityLauncher launcher, Activity from, Callback listener) {
        setCallback(listener);
        if (launcher == null) {
            // With no launcher, success is still posted, so the caller always gets an answer.
            getCallback().onSuccess();
            return;
        }
        try {
            launcher.launch(from);
        } catch (RequestException e) {
            // Only RequestException is caught; any other exception from the launcher propagates to
            // the caller.
            getCallback().onError(e.getCode(), e.getMessage());
        }
    }

    public void executeWithInfo(InfoLauncher launcher, Activity from, TaskInfo info, ResultListener listener) {
        setResultListener(listener);
        // The info is stored before launching, so shareInfo can fetch it through getInfo.
        setInfo(info);
        if (launcher == null) {
            getResultListener().onFinish();
            return;
        }
        try {
            launcher.shareInfo(from);
        } catch (RequestException e) {
            getResultListener().onError(e.getCode(), e.getMessage());
        }
    }
}
