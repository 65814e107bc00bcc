/*
 * Process-wide record of live activities. BaseActivity pushes each activity in onCreate and pops
 * it in onDestroy, so the stack lists them in creation order. finishAll finishes each entry, and
 * getPreviousActivity returns the entry just below the top. exitApp finishes everything, kills
 * background processes for the package and then exits the JVM.
 */
package com.beltetec.library.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**activity栈*/
public class ActivityStack {


    private static ActivityStack instance;
    private Stack<Activity> activities;


    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        // Lazily creates the single instance. The second check inside the lock stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    private Stack<Activity> getActivities() {
        if (activities == null) {
            activities = new Stack<>();
        }
        return activities;
    }


    public void exitApp(Context context) {
        // Any exception on this path is caught and ignored.
        try {
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {

        }
    }

    /**
     * 关闭全部activity
     */
    public void finishAll() {

        // finish only requests closing, and removal happens later when each activity's onDestroy
        // calls pop. The stack is therefore not changed during this loop.
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    public Activity getPreviousActivity() {
        // For a stack [A, B, C] the size is 3, so get(1) returns B. A stack with fewer than two
        // entries returns null.
        int index = getActivities().size();
        if (index > 1) {
            return getActivities().get(index - 2);
        }
        return null;
    }

    /**
     * 压栈
     */
    public void push(Activity activity) {
        if (activity != null) {
            getActivities().add(activity);
        }
    }

    /**
     * 出栈
     */
    public void pop(Activity activity) {
        if (activity != null) {
            getActivities().remove(activity);
        }
    }

}
