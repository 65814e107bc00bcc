/*
 * Looks up an installed package through PackageManager, turns its package and application records
 * into an AppInfo value, and starts a package's launcher activity when it has one. getAppInfo
 * passes the PackageInfo to buildAppInfo, which reads the label, icon, source path, version and
 * system flag; launchApp asks LaunchIntentUtils for the intent and returns quietly when there is
 * none.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppHelper {
	public static class AppInfo {
		public AppInfo(String appName,
					   Drawable appIcon,
					   String packageName,
					   String appPath,
					   String versionName,
					   int versionCode,
					   boolean systemApp) {
			setName(appName);
			setIcon(appIcon);
			setPackageName(packageName);
			setSourceDir(appPath);
			setVersionName(versionName);
			setVersionCode(versionCode);
			setSystemApp(systemApp);
		}

		public void setName(String name) {
		}

		public void setIcon(Drawable icon) {
		}

		public void setPackageName(String packageName) {
		}

		public void setSourceDir(String sourceDir) {
		}

		public void setVersionName(String versionName) {
		}

		public void setVersionCode(int versionCode) {
		}

		public void setSystemApp(boolean isSystemApp) {
		}
	}

	public static AppInfo getAppInfo(Context ctx, String packageName) {
		try {
			PackageManager packageManager = ctx.getPackageManager();
			return buildAppInfo(packageManager,
					packageManager.getPackageInfo(packageName, 0));
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name is logged and reported as null, so callers must check the
			// result.
			e.printStackTrace();
		}
		return null;
	}
	private static AppInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
		if (pm == null || pi == null) {
			return null;
		}
		ApplicationInfo ai = pi.applicationInfo;
		String appName = ai.loadLabel(pm).toString();
		Drawable appIcon = ai.loadIcon(pm);
		String packageName = pi.packageName;
		String appPath = ai.sourceDir;
		String versionName = pi.versionName;
		int versionCode = pi.versionCode;
		// FLAG_SYSTEM is one bit in the flags mask; masking and comparing with zero isolates it
		// from the other flags.
		boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

		return new AppInfo(appName, appIcon, packageName, appPath, versionName,
				versionCode, isSystemApp);
	}
	// 打开一个app
	public static void launchApp(Context context, String packageName) {
		// Empty means null or only whitespace, so a blank name returns before the package manager
		// is asked.
		if (StringUtils.isEmpty(packageName))
			return;
		Intent intent = LaunchIntentUtils.getLaunchIntent(context, packageName);
		// The launch intent is null for a package that is not installed or has no launcher
		// activity, and then nothing is started.
		if (intent == null)
			return;
		context.startActivity(intent);
	}
}
