package com.prisavia.everyimage.mainui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.prisavia.everyimage.screenshot.Crop;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimg.event.EventManage;

import java.io.File;

/**
 * 裁剪头像: 把传来的图片 (intent data) 裁成正方形, 作为当前用户的头像
 */
public class ClipPictureActivity extends Activity {
	private static final int REQUEST_CROP = 6709;
	private File m_oOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_oOut = new File(getCacheDir(), "head_cropped.jpg");
		Uri source = getIntent().getData();
		if (source == null) {
			finish();
			return;
		}
		if (savedInstanceState == null) {
			Crop.of(source, Uri.fromFile(m_oOut)).asSquare().start(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
			Bitmap head = BitmapFactory.decodeFile(Crop.getOutput(result).getPath());
			if (head != null) {
				UserCenter.GetInstance(this).GetUserData().SetPic(head);
				EventManage.GetInstance().GetChangeUserInfoEvent();
			}
		}
		finish();
	}
}
