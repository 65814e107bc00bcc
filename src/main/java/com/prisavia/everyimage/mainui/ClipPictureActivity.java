/*
 * Starts a square crop of the picture in the intent's data, written to a fixed file in the cache
 * folder. When the crop returns, a background thread uploads it. If the server answers with a URL,
 * that URL goes into the user data, the saved sign-in JSON and a change event. The activity
 * finishes after any result.
 */
package com.prisavia.everyimage.mainui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.screenshot.Crop;
import com.prisavia.everyimage.uitools.UserBgPicChangeManage;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserData;
import com.prisavia.everyimg.event.EventManage;

import java.io.File;

import org.json.JSONException;

/**
 * 裁剪头像: 把传来的图片 (intent data) 裁成正方形, 作为当前用户的头像
 */
public class ClipPictureActivity extends Activity {
	private static final int REQUEST_CROP = 6709;
	private File m_oOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same file name is reused each time, so a new crop replaces the previous one.
		m_oOut = new File(getCacheDir(), "head_cropped.jpg");
		Uri source = getIntent().getData();
		if (source == null) {
			finish();
			return;
		}
		// After a restart with saved state the crop is already running, so it is not started
		// twice.
		if (savedInstanceState == null) {
			Crop.of(source, Uri.fromFile(m_oOut)).asSquare().start(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
			final String head = Crop.getOutput(result).getPath();
			final UserCenter center = UserCenter.GetInstance(this);
			final UserData user = center.GetUserData();
			new Thread() {
				@Override
				public void run() {
					// the crop is uploaded, its URL becomes the head the server keeps with the user's other data
					String url = UserBgPicChangeManage.GetInstance().new PicUpLoaderR(head, user.GetID()).uploadFile(BasicsAttribute.HttpName
							+ BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=uploaduserheadpic&uid=" + user.GetID(), head);
					// Any answer not starting with "http" is taken as failure and changes nothing.
					if (url.startsWith("http")) {
						user.SetPicUrl(url);
						center.RegisterUserChangeUserInfo();
						try {
							user.setJson(user.getJson().put("user_pic", url)); // the kept sign-in, as the next start reads it
						} catch (JSONException e) {
						}
						EventManage.GetInstance().GetChangeUserInfoEvent();
					}
				}
			}.start();
		}
		finish();
	}
}
