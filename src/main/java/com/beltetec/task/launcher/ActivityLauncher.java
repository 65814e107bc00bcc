/*
 * Starts work from an Activity and signals failure to TaskManager by throwing RequestException.
 */
package com.beltetec.task.launcher;

import android.app.Activity;

import com.beltetec.task.callback.RequestException;

public interface ActivityLauncher {
    void launch(Activity from) throws RequestException;
}
