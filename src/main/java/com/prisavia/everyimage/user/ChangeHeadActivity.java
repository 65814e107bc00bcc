/*
 * Lets the user take a new profile picture from the album or the camera, then hands it to
 * ClipPictureActivity for cropping and closes. Clicks on the album or camera views start the
 * external picker with request code PHOTOZOOM or PHOTOHRAPH. onActivityResult turns each result
 * into a Uri and calls startPhotoZoom. The camera path writes to a fixed "1.jpg" in the user head
 * cache directory. OpenCamera and the PHOTOHRAPH result branch each build that same path, so the
 * two must stay in step. Tapping the background view closes the screen.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.intent.FileUris;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.mainui.ClipPictureActivity;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import dordario.tools.file.KFileTools;

import java.io.File;
import java.io.IOException;

/**
 * 功能
 * <ol>
 * <li>修改用头像的界面</li>
 * </ol>
 */
public class ChangeHeadActivity extends MyActivity implements View.OnClickListener{

	private Context mContext = this;
	/**
	 *  图片类型
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 *  结果
	 */
	public static final int NONE = 0;
	/**
	 *  相机
	 */
	public static final int PHOTOHRAPH = 1;
	/**
	 *  相册URi
	 */
	public static final int PHOTOZOOM = 2;
	/**
	 *  结果的返回
	 */
	public static final int PHOTORESOULT = 3;
	/**
	 * 修改昵称的标志
	 */
	public static final int CHANGENAME = 4;
	/**
	 * 修改简介的标志
	 */
	public static final int CHANGEDESC = 5;
	
	/**
	 *  相册
	 */
	private TextView tv_openalbum = null;
	/**
	 *  相机/拍照
	 */
	private TextView tv_opencamera = null;
	/**
	 *  图像
	 */
	private Bitmap m_oHeadPic = null;
	/**
	 *  选择弹出背景
	 */
	private RelativeLayout relative_view = null;
	
	// 页面
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_head);
		super.KCreate(savedInstanceState);
	}
	
	// 初始化
	@Override
	public void KInit() {
		tv_openalbum = (TextView)findViewById(R.id.tv_openalbum);
		tv_openalbum.setOnClickListener(this);
		tv_opencamera = (TextView)findViewById(R.id.tv_opencamera);
		tv_opencamera.setOnClickListener(this);
		relative_view = (RelativeLayout)findViewById(R.id.relative_view);
		relative_view.setOnClickListener(this);
		super.KInit();
	}
	
	
	// 恢复
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}
	
	// 停止
	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
	/**
	 * 打开相册
	 */
	private void OpenAlbum(){
		// The picked image's content Uri comes back in data.getData() under PHOTOZOOM.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
		startActivityForResult(intent, PHOTOZOOM); 
	}
	
	/**
	 * 打开相机
	 */
	private void OpenCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The same path is built again in onActivityResult to find the photo, so both expressions
		// must match.
		File file = new File(KFileTools.GetInstance().GetZeroFile()+
			   PhoneAttribute.GetInstance().GetUserHeadCacheFile() +File.separator + "1.jpg");
		try {
			// If the file already exists, createNewFile leaves it alone. A failure is only
			// printed, and the camera is still launched.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// EXTRA_OUTPUT makes the camera write the full image to this file. The camera gets a
		// provider Uri, while the result handler later passes a plain file Uri of the same path to
		// the crop screen.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUris.getFileUri(this, FileUris.getAuthority(this), file));
		startActivityForResult(intent, PHOTOHRAPH);
	}
	
	/**
	 * 
	 * <p>Function: startPhotoZoom</p>
	 * <p>Description: 打开裁剪界面处理图片，并关闭当前界面</p>
	 * @param uri 图像地址
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent(this,ClipPictureActivity.class);
		intent.setData(uri);
		startActivity(intent);
		// Finishing here means that backing out of the crop screen does not return to this
		// chooser.
		finish();
	}
	
	/**
	 * 获取Activity的返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTOHRAPH:
			// A cancelled or failed capture does nothing and leaves the chooser open.
			if (resultCode != RESULT_OK) {
				break;
			}
			File picture = new File(KFileTools.GetInstance().GetZeroFile()+
					   PhoneAttribute.GetInstance().GetUserHeadCacheFile() +File.separator + "1.jpg");
			startPhotoZoom(Uri.fromFile(picture));
			break;
		case PHOTOZOOM:
			getContentResolver();
			// If no data comes back, for example when the pick is cancelled, nothing happens.
			if(data!=null){
				startPhotoZoom(data.getData());
			}
			break;
		case PHOTORESOULT:
			// The bitmap is taken from the "data" extra; if data or its extras are null,
			// m_oHeadPic stays unchanged.
			if(data!=null){
			Bundle extras = data.getExtras();
			if(extras!=null){
			m_oHeadPic = extras.getParcelable("data");	
			}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_openalbum:
			OpenAlbum();
			break;
		case R.id.tv_opencamera:
			OpenCamera();
			break;
		case R.id.relative_view:
			// A tap on the background outside the two options dismisses the chooser.
			finish();
			break;
		default:
			break;
		}
		
	}
	
}
