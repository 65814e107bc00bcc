/*
 * Application entry point that installs KCrashHandler, with ReadAppActivity as its activity class,
 * and then initialises RemoteServiceHelper with the application context.
 */
package com.prisavia.everyimage.uitools;

import android.app.Application;

import com.prisavia.everyimage.mainui.ReadAppActivity;
import com.prisavia.everyimage.service.RemoteServiceHelper;
import com.dordario.tools.basetools.KCrashHandler;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		KCrashHandler.getInstance().init(getApplicationContext(), ReadAppActivity.class);
		
		RemoteServiceHelper.getInstance().init(getApplicationContext());
	}

}
