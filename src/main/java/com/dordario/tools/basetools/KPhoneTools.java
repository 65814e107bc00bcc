package com.dordario.tools.basetools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

/** Phone facts (screen, version, network, ids) and toasts. */
public class KPhoneTools {
	private static KPhoneTools m_Instance = null;

	public static synchronized KPhoneTools GetInstance() {
		if (m_Instance == null) {
			m_Instance = new KPhoneTools();
		}
		return m_Instance;
	}

	/** Screen size in pixels: x the width, y the height. */
	public Point GetPhotoScreenSize(Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	private PackageInfo packageInfo(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String GetVersionName(Context c) {
		PackageInfo info = packageInfo(c);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public String GetVersionCode(Context c) {
		PackageInfo info = packageInfo(c);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/** True when the phone has a connected network. */
	public boolean IsNetWorkConnected(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Opens the url in the phone's browser. */
	public void OpenPhoneWebView(Context c, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A stable id of this device (the Android id). */
	public String PhoneImei(Context c) {
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getMacAddress(Context c) {
		WifiManager wm = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** The value of a meta-data entry of the application in the manifest, "" when absent. */
	public String getAppMetaData(Context c, String key) {
		try {
			ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				return String.valueOf(ai.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public int dip2px(Context c, float dp) {
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A toast of the given length in ms; with centre 1 it stands in the middle of the screen,
	 * moved by x/y, else at the system's place.
	 */
	public void ShowToast(Context c, String msg, int time, int centre, int x, int y) {
		Toast toast = Toast.makeText(c, msg, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (centre == 1) {
			toast.setGravity(Gravity.CENTER, x, y);
		}
		toast.show();
	}

	public void ShowToastCENTER(Context c, String msg) {
		ShowToast(c, msg, 0, 1, 0, 0);
	}
}
