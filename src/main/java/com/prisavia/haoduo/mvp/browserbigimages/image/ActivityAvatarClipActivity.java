/*
 * Crops a local picture to a user-adjusted frame, then shares the crop, makes it the user's avatar
 * through UserInfoPresenter, or records it in the avatar image store. The picture path comes from
 * the "PIC_URL" extra or from saved state, and initData rejects an empty path. The drag frame and
 * the image view feed each other. Layout changes of the frame push its clip bound into
 * CaptureImageView, which rescales, and matrix changes of the image push the image rect back to
 * the frame as padding. Each action button crops afresh on an IO thread and handles the resulting
 * file on the main thread.
 */
package com.prisavia.haoduo.mvp.browserbigimages.image;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.b.a.c.dao.ImageAvatarRepository;
import com.beltetec.base.core.presenter.user.UserInfoPresenter;
import com.beltetec.base.core.presenter.user.UserInfoView;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.event.EventTracker;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageAvatarData;
import com.beltetec.hd.ui.view.DragFrameLayout;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.qq.e.comm.util.Md5Util;

import app.image.ImageFileUtils;
import app.intent.FileUris;
import app.intent.ImageCropper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class ActivityAvatarClipActivity extends BaseRxHdMainActivity implements UserInfoView{
	
	DragFrameLayout dragFrame;
	CaptureImageView captureImage;
	
	/**
	 * Local file path of the picture; written in initData and saved again in saveExtraState under
	 * the same "PIC_URL" key.
	 */
	private String picUrl = null;
	
	private UserInfoPresenter userInfoPresenter;

	/**
	 * Runs on every layout change of the drag frame; the new clip bound makes CaptureImageView
	 * recompute its minimum scale and reset its zoom.
	 */
	private void updateClipRect(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
		captureImage.setClipRect(dragFrame.getClipBound());
	}

	private void setClipPadding(RectF rectF) {
		dragFrame.setPadding(rectF);
	}

	/**
	 * Passes isShare as true, so the crop is shared rather than scanned into the media library.
	 */
	private void saveAvatarFile(File file) throws Exception {
		downloadAvatar(file,true);
	}
	
	/**
	 * All three error handlers here ignore the throwable and show the same message resource,
	 * whether the source file was missing or the crop failed.
	 */
	private void onSaveAvatarError(Throwable ignored) throws Exception {
		showMessageRes(2131493087);
	}

	private void setHdAvatarFile(File file) throws Exception {
		setHdAvatar(file);
	}

	private void onSetHdAvatarError(Throwable ignored) throws Exception {
		showMessageRes(2131493087);
	}

	private void saveAvatarLocally(File file) throws Exception {
		recordAvatarImage(file);
	}
	
	private void onSaveAvatarLocallyError(Throwable ignored) throws Exception {
		showMessageRes(2131493087);
	}

	private void loadPicture(String url){
		// The path is kept as a tag under a view-id key and loaded as a local file, not fetched as
		// a network URL.
		captureImage.setTag(2131231116,url);
		captureImage.setImageURI(new File(url));
	}

	private Observable<File> cropClipSource() {
		File curFile = captureImage.getCurFile();
		if (curFile != null) {
			// The clip rect is read once, before subscribing, so moving the frame while the crop
			// runs does not change this result.
			final RectF clipRect = dragFrame.getClipRectF();
			return Observable.just(curFile)
					.subscribeOn(Schedulers.io())
					.map(sourceFile -> ImageCropper.cropAndSave(sourceFile, clipRect,
							StoragePaths.getDirectory(12),
							Md5Util.encode(sourceFile.getAbsolutePath())))
					.observeOn(AndroidSchedulers.mainThread());
		}
		// Without a loaded file the stream fails at once, and the subscriber's error handler shows
		// the message.
		return Observable.error(new Exception("文件不存在"));
	}

	private void shareFile(File file) {
		// A null or missing file is silently ignored; otherwise a content URI built from FileUris
		// and its authority goes to the share call.
		if (file != null && file.exists()) {
			ShareUtils.shareUri(
					activity,
							FileUris.getFileUri(activity, FileUris.getAuthority(activity), file)

			);
		}
	}
	@Override
	public void doBusiness() {
		loadPicture(picUrl);
	}

	public void downloadAvatar(File file, boolean isShare){
		if (isShare) {
			shareFile(file);
		} else {
			// Has the media scanner index the file before telling the user it is in the album.
			ImageFileUtils.scanMediaFile(activity,file);
			showMessage("已保存到相册");
		}
	}


	private void recordAvatarImage(File file) {
		ImageAvatarData imageAvatarData = new ImageAvatarData();
		// The record is marked unsynced, and its path, pic id and url are all the same absolute
		// path.
		imageAvatarData.setSync(false);
		imageAvatarData.setPath(file.getAbsolutePath());
		imageAvatarData.setPic_id(file.getAbsolutePath());
		imageAvatarData.setUrl(file.getAbsolutePath());
		ImageAvatarRepository.getInstance().save(imageAvatarData);
		// A null-payload message of this type is posted through the shared MessageViewModel after
		// the save.
		MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_AVATAR",null);
		showMessage(getString(2131492911));
	}
	@Override
	public void editUserInfoError(Throwable e) {
		showMessage(UserCallBackTips.getCodeTip(e));
	}

	@Override
	public void editUserInfoOk(CbUserInfoData cbUserInfoData) {
		showMessageRes(2131493218);
	}

	public UserInfoPresenter getUserInfoPresenter() {
		// Created on first use and reused afterward, bound to this activity as its UserInfoView.
		if(userInfoPresenter==null)userInfoPresenter=new UserInfoPresenter(this);
		return userInfoPresenter;
	}

	@Override
	public boolean initData(Bundle savedInstanceState) {
		// Saved state wins over the launch intent, so a recreated activity keeps the path it had;
		// a null or empty path makes initData return false.
		if(savedInstanceState!=null){
			picUrl = savedInstanceState.getString("PIC_URL");
		}else{
			picUrl = getIntent().getStringExtra("PIC_URL");
		}
		return !TextUtils.isEmpty(picUrl);
	}

	@Override
	public void initView(View view) {
		ThemeUtils.setStatusBar(activity, 0, findViewById(2131231033));
		captureImage = (CaptureImageView) findViewById(2131231429);
		dragFrame = (DragFrameLayout) findViewById(2131230913);
		captureImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void initViewListener(View view) {
		dragFrame.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			updateClipRect(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
		});
		captureImage.setOnMatrixChangeListener(rectF -> setClipPadding(rectF));

		findViewById(2131231146).setOnClickListener(this);
		findViewById(2131231878).setOnClickListener(this);
		findViewById(2131231991).setOnClickListener(this);
		findViewById(2131231775).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is also handed to QQHelper.onLoginResult.
		QQHelper.onLoginResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClick(final View v, final int viewId) {
		if (viewId == 2131231146) {
			onBackPressed();
		} else if (viewId == 2131231991) { //下载图片/分享
			// Each button starts its own crop with the clip rect of that moment, so pressing two
			// buttons crops twice.
			addRxStop(cropClipSource().subscribe(file -> saveAvatarFile(file), e -> onSaveAvatarError(e)));
		} else if (viewId == 2131231878) {  //更换头像
			addRxStop(cropClipSource().subscribe(file -> setHdAvatarFile(file), e -> onSetHdAvatarError(e)));
		} else if (viewId == 2131231775) { //发布
			addRxStop(cropClipSource().subscribe(file -> saveAvatarLocally(file), e -> onSaveAvatarLocallyError(e)));
		}
	}

	@Override
	protected void saveExtraState(Bundle outState) {
		super.saveExtraState(outState);
		outState.putString("PIC_URL", picUrl);
	}

	public void setHdAvatar(File file) {
		// Nothing happens unless assertLogin returns true.
		if (assertLogin()) {
			EventTracker.onEvent(activity, "event38", "点击图片展示页-好多头像");
			CbUserInfoData data = new CbUserInfoData();
			// Copying the current user data keeps the other profile fields, and only the avatar is
			// replaced, by the crop's local absolute path; the outcome arrives in editUserInfoOk
			// or editUserInfoError.
			data.copy(getOacgUserData());
			data.setAvatar(file.getAbsolutePath());
			getUserInfoPresenter().editUserInfo(data);
		}
	}


	/**
	 * 获取 R.layout 的资源ID.
	 */
	@Override
	public int getLayoutRes() {
		return 2131361994;
	}

	@Override
	protected void updateThemeColor() {

	}

	@Override
	public void getUserInfoError(Throwable e) {

	}

	@Override
	public void getUserInfoOk(CbUserInfoData cbUserInfoData) {

	}
}
