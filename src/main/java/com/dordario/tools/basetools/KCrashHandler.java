package com.dordario.tools.basetools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Handles a crash of any thread: logs it, starts the given activity afresh (the app's entry
 * screen) and ends the crashed process.
 */
public class KCrashHandler implements Thread.UncaughtExceptionHandler {
	private static KCrashHandler m_Instance = null;
	private Context context;
	private Class<?> restartActivity;

	public static synchronized KCrashHandler getInstance() {
		if (m_Instance == null) {
			m_Instance = new KCrashHandler();
		}
		return m_Instance;
	}

	public void init(Context context, Class<?> restartActivity) {
		this.context = context.getApplicationContext();
		this.restartActivity = restartActivity;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("KCrashHandler", "crash in " + thread.getName(), ex);
		Intent intent = new Intent(context, restartActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
