/*
 * Shows a local picture center-cropped in a zoomable HighImageView and captures what the view
 * currently displays as a JPEG. That capture can then be set as wallpaper, recorded in the
 * wallpaper image store, or shared. The path comes from the "PIC_URL" extra or from saved state,
 * and an empty one makes initData fail. Each action button captures afresh through
 * cropWallpaperSource and passes the file to its own handler; setting the wallpaper starts a
 * second stream through WallpaperSetter. A one-time guide dialog opens after the picture is
 * loaded.
 */
package com.prisavia.haoduo.mvp.browserbigimages.image;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.prisavia.haoduo.view.HighImageView;
import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.StoragePaths;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;

import app.dialog.confirm.ConfirmDialogFragment;
import app.navigation.AppNavigator;
import app.intent.FileUris;
import app.util.extra.WallpaperSetter;

import io.reactivex.Observable;

import java.io.File;

public class ActivityWallpaperClipActivity extends BaseRxHdMainActivity{

	HighImageView imageView;
	private String picUrl = null;


	//引导界面弹出
	private void checkWallpaperGuide() {
		boolean hasShow = AppContext.getInstance().getPreferences()
				.getBoolean("HAS_SHOW_WALLPAPER_CLIP_GUIDE", false);
		// The flag is stored before the dialog opens, so the guide appears at most once, even if
		// it is dismissed right away.
		if (!hasShow) {
			AppContext.getInstance().getPreferences()
					.putBoolean("HAS_SHOW_WALLPAPER_CLIP_GUIDE", true);
			showWallpaperGuide();
		}
	}

	//弹出引导框
	private void showWallpaperGuide(){
		ConfirmDialogFragment.showDialog(getSupportFragmentManager(),
				getString(2131493028),
				null,
				getString(2131493192),
				null);
	}


	//设置壁纸
	private void setWallpaperFile(File file) throws Exception {
		setWallpaper(file);
	}
	//提示 设置壁纸失败
	private void onSetWallpaperError(Throwable ignored) throws Exception {
		// The three capture error handlers ignore the throwable and show one shared message
		// resource.
		showMessageRes(2131493087);
	}
	//保存图片
	private void saveWallpaperFile(File file) throws Exception {
		recordWallpaperImage(file);
	}
    //提示保存图片失败
	private void onSaveWallpaperError(Throwable ignored) throws Exception {
		showMessageRes(2131493087);
	}
	//分享图片
	private void shareCroppedFile(File file) throws Exception {
		shareFile(file);
	}

     //提示分享失败
	private void onShareError(Throwable ignored) throws Exception {
		showMessageRes(2131493087);
	}

	private void onWallpaperSet(Boolean success) throws Exception {
		// A true result leaves for the home screen and then confirms; a false result and a stream
		// error in onWallpaperError show the same failure message.
		if (success) {
			AppNavigator.goHome(activity);
			showMessageRes(2131493223);
		} else {
			showMessageRes(2131493221);
		}
	}

	private void onWallpaperError(Throwable e) throws Exception {
		showMessageRes(2131493221);
	}

	//加载图片
	private void loadPicture(String url){
		imageView.setTag(2131231116,url);
		imageView.setImageURI(new File(url));
	}

	//裁剪资源图片
	private Observable<File> cropWallpaperSource() {
		// The captured file comes from the view's drawing cache, so it holds exactly the visible
		// pixels at the view's size and current zoom, not the source picture's full resolution.
		if (imageView.getCurFile() != null) {
			return Observable.just(imageView)
					.subscribeOn(AndroidSchedulers.mainThread())
					.map(clipView -> {
						// Drawing-cache work touches the view, so the whole map runs on the main
						// thread.
						clipView.setDrawingCacheEnabled(true);
						// Each capture gets a millisecond timestamp name in the directory from
						// StoragePaths.getDirectory(11), so earlier captures are kept.
						File result = BitmapUtils.saveJpeg(clipView.getDrawingCache(),
								new File(StoragePaths.getDirectory(11),
										System.currentTimeMillis() + ".jpg").getAbsolutePath(),false);
						// The cache is dropped and disabled after each capture, so the next one is
						// rebuilt from the view's current state.
						clipView.destroyDrawingCache();
						clipView.setDrawingCacheEnabled(false);
						return result;
					})
					.subscribeOn(AndroidSchedulers.mainThread());
		}
		// Without a loaded file the stream fails, and the caller's error handler shows the
		// message.
		return Observable.error(new Exception("文件不存在"));
	}

	private void shareFile(File file) {
		// A null or missing file is ignored without a message.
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
        checkWallpaperGuide();
	}
	@Override
	public boolean initData(Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			picUrl = savedInstanceState.getString("PIC_URL");
		}else{
			picUrl = getIntent().getStringExtra("PIC_URL");
		}
		// Saved state wins over the intent; a null or empty path returns false.
		return !TextUtils.isEmpty(picUrl);
	}

	@Override
	public void initView(View view) {
		ThemeUtils.setStatusBar(activity, 0, findViewById(2131231033));
		imageView = (HighImageView) findViewById(2131231429);
		imageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_CROP);
	}

	@Override
	public void initViewListener(View view) {
		findViewById(2131231146).setOnClickListener(this);
		findViewById(2131231985).setOnClickListener(this);
		findViewById(2131231774).setOnClickListener(this);
		findViewById(2131231990).setOnClickListener(this);
	}

	@Override
	public void onViewClick(final View v, final int viewId) {
		if (viewId == 2131231146) {
			onBackPressed();
		}else if(viewId == 2131231985){
			// Each button captures again, so the file reflects the zoom at the moment of the
			// press.
			addRxStop(cropWallpaperSource().subscribe(file -> setWallpaperFile(file), e -> onSetWallpaperError(e)));
		}else if(viewId == 2131231774){
			addRxStop(cropWallpaperSource().subscribe(file -> saveWallpaperFile(file), e -> onSaveWallpaperError(e)));
		}else if(viewId == 2131231990){
			addRxStop(cropWallpaperSource().subscribe(file -> shareCroppedFile(file), e -> onShareError(e)));
		}
	}

	@Override
	protected void saveExtraState(Bundle outState) {
		super.saveExtraState(outState);
		outState.putString("PIC_URL", picUrl);
	}

	private void recordWallpaperImage(File file) {
		//存入数据库 图片信息
		ImageWallpaperData imageWallpaperData=new ImageWallpaperData();
		imageWallpaperData.setSync(false);
		imageWallpaperData.setPath(file.getAbsolutePath());
		imageWallpaperData.setMobile(AppInfo.getDeviceModel());
		// The stored width and height are the view's, which match the size of the captured drawing
		// cache.
		imageWallpaperData.setWidth(imageView.getWidth());
		imageWallpaperData.setHeight(imageView.getHeight());
		ImageWallpaperRepository.getInstance().save(imageWallpaperData);
		// A null-payload message of this type is posted through the shared MessageViewModel after
		// the save.
		MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_WALLPAPER",null);
		showMessage(getString(2131492911));
	}

	public void setWallpaper(File file) {
		// The stream emits whether the wallpaper was set; observing it on the main thread lets
		// onWallpaperSet navigate and show messages.
		addRxStop(WallpaperSetter.setWallpaperStream(activity,file)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(success -> onWallpaperSet(success), e -> onWallpaperError(e)));
	}

	/**
	 * 获取 R.layout 的资源ID.
	 */
	@Override
	public int getLayoutRes() {
		return 2131361995;
	}

	@Override
	protected void updateThemeColor() {

	}

}
