/*
 * Turns a local picture into a black-and-white sketch with OpenCV and lets the user view, print,
 * share or record it. OpenCV must be ready before any image work, so onResume initializes it. The
 * loader callback then starts initLoading, which either opens the picture picker when no path was
 * given or decodes and shows the sketch. A picked picture replaces picUrl and is shown at once.
 * Every action rebuilds the sketch from picUrl through loadSketchBitmap on an IO thread and
 * handles the result on the main thread; the bitmap is not kept between actions.
 */
package com.prisavia.haoduo.mvp.browserbigimages.image;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.prisavia.haoduo.view.HighImageView;
import com.beltetec.b.a.c.dao.ImageSketchRepository;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.PairData;
import com.beltetec.haoduo.request.db.data.ImageSketchData;

import app.dialog.confirm.ConfirmDialogFragment;
import app.ui.dialog.DownloadOriginPictureDialog;
import app.intent.FileUris;
import app.intent.ImagePrinter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oacg.com.pictureselectorlibrary.PictureSelector;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ActivityImageDrawActivity extends BaseRxHdMainActivity {

    private String picUrl = null;
    /**
     * True when the activity started without a path; set only in initData, it chooses between the
     * picker and the display and decides whether the pick button is shown.
     */
    private boolean noPicture = false;

    HighImageView imageView;


    /**
     * onResume reports success here on every resume, so the initialized flag lets initLoading run
     * only once per activity instance, for example not again after returning from the picker or
     * from printing; any status other than SUCCESS is ignored.
     */
    private BaseLoaderCallback openCvLoaderCallback = new BaseLoaderCallback(this) {
        private boolean initialized = false;

        @Override
        public void onManagerConnected(final int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: { // OpenCV 加载成功
                    if (initialized) return;
                    initialized = true;
                    initLoading();
                    break;
                }
            }
        }
    };

    /**
     * 加载素描图片
     *
     * @param path 图片本地路径
     */
    private Observable<Bitmap> loadSketchBitmap(final String path) {
        // An empty path and a missing file both become error streams whose messages the
        // subscribers show to the user.
        if (TextUtils.isEmpty(path)) return Observable.error(new Exception("请选取图片文件"));
        final File file = new File(path);
        if (file.exists()) return Observable.just(file)
                .subscribeOn(Schedulers.io())
                .map(f -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    // 转灰度
                    Mat mat = new Mat();
                    Mat gray = new Mat();
                    // The output bitmap has the source's width and height and the ARGB_8888
                    // format, which Utils.matToBitmap accepts as a target.
                    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Utils.bitmapToMat(bitmap, mat);
                    Imgproc.cvtColor(mat, gray, Imgproc.COLOR_RGBA2GRAY);
                    // Both sides are ints, so the division truncates before widening: for
                    // 1080x1920 the shorter side gives 1080 / 150 = 7.
                    double blurRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 150;
                    // The /2*2+1 makes the block size odd, as adaptiveThreshold requires, with a
                    // floor of 5: 7 gives 3*2+1 = 7, a 3000 px side gives 20 then 21, and a 600 px
                    // side gives 4 then 5.
                    int blurSize = Math.max(5, (int) blurRadius / 2 * 2 + 1);
                    // Works in place on the gray Mat; each pixel becomes 255 if it is above the
                    // Gaussian-weighted mean of its block minus 5, and 0 otherwise, which leaves
                    // dark strokes on white.
                    Imgproc.adaptiveThreshold(gray, gray, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, blurSize, 5.0);
                    Utils.matToBitmap(gray, result);
                    return result;
                });
        return Observable.error(new Exception("文件不存在"));
    }

    private void checkSketchGuide() {
        // The flag is written before the dialog opens, so the guide shows at most once per
        // preference store, even if the dialog is closed at once.
        boolean hasShow = AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_SKETCH_GUIDE", false);
        if (!hasShow) {
            AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_SKETCH_GUIDE", true);
            showSketchGuideDialog();
        }
    }

    /**
     * The pair holds the saved JPEG and the sketch's {width, height}; the record is stored
     * unsynced, and a TYPE_DOWNLOAD_IMAGE_SKETCH message with a null payload follows.
     */
    private void onSketchSaved(PairData<File,int[]> data) throws Exception {
        ImageSketchData imageSketchData = new ImageSketchData();
        imageSketchData.setSync(false);
        imageSketchData.setPath(data.getFirst().getAbsolutePath());
        imageSketchData.setWidth(data.getSecond()[0]);
        imageSketchData.setHeight(data.getSecond()[1]);
        ImageSketchRepository.getInstance().save(imageSketchData);
        MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_SKETCH", null);
        showMessage(getString(2131492913));
    }

    /**
     * Shows the throwable's message, which for missing input is the text set in loadSketchBitmap.
     */
    private void onSketchError(Throwable e) throws Exception {
        showMessage(e.getMessage());
    }



    private void showBitmap(Bitmap bitmap) throws Exception {
        imageView.setImage(ImageSource.bitmap(bitmap));
    }

    private void onLoadImageError(Throwable e) throws Exception {
        showMessage(e.getMessage());
    }

    private void onPrintError(Throwable e) throws Exception {
        showMessage(e.getMessage());
    }

    private void printBitmap(Bitmap bitmap) throws Exception {
        ImagePrinter.printBitmap(activity, "打印图片", bitmap);
    }
    private void shareFile(File file) throws Exception {
        ShareUtils.shareUri(
                activity,
                FileUris.getFileUri(activity, FileUris.getAuthority(activity), file)
        );
    }

    private void onSaveBitmapError(Throwable e) throws Exception {
        showMessage(e.getMessage());
    }

    /**
     * 加载图片
     */
    private void loadDisplayedImage() {
        // The decode runs on the IO thread from loadSketchBitmap, so the stream switches to the
        // main thread before touching the view; this subscription goes through addRxDestroy, while
        // the action streams use addRxStop.
        addRxDestroy(loadSketchBitmap(picUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> showBitmap(bitmap), e -> onLoadImageError(e)));

    }

    /**
     * 打印生成该素描图片
     */
    private void printImage() {
        addRxStop(loadSketchBitmap(picUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> printBitmap(bitmap), e -> onPrintError(e)));

    }

    /**
     * Asks the picker for one picture, with no preselection and size arguments of 800 by 800; the
     * chosen path arrives in onActivityResult.
     */
    private void pickImage() {
        PictureSelector.startWithSize(activity, 1,
                new ArrayList<>(), 800, 800);
    }

    /**
     * 保存生成的图片并分享
     */
    private void saveImageToAlbum() {
        // The map runs on the IO thread that emitted the sketch, which keeps the JPEG write off
        // the main thread; the file gets a timestamped "xg_" name in the temp directory and is
        // shared, with no database record or media scan.
        addRxStop(loadSketchBitmap(picUrl)
                .map(sketch ->
                
                        BitmapUtils.saveJpeg(sketch, new File(StoragePaths.getTempDir(), "xg_" + System.currentTimeMillis()).getAbsolutePath(), true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> shareFile(file), e -> onSaveBitmapError(e)));
    }


    @Override
    public void doBusiness() {
        // Loading is not started here; it waits for the OpenCV callback.
        checkSketchGuide();
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            picUrl = savedInstanceState.getString("PIC_URL");
        } else {
            picUrl = getIntent().getStringExtra("PIC_URL");
        }
        noPicture = TextUtils.isEmpty(picUrl);
        // Always true, because a missing path is handled by opening the picker instead of closing
        // the screen.
        return true;
    }

    public void initLoading() {
        if (noPicture) {
            pickImage();
        } else {
            loadDisplayedImage();
        }
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity, 0, findViewById(2131231033));
        imageView = (HighImageView) findViewById(2131231429);
        imageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_INSIDE);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(2131231146).setOnClickListener(this);
	    findViewById(2131231358).setOnClickListener(this);
	    findViewById(2131231774).setOnClickListener(this);
	    findViewById(2131231359).setOnClickListener(this);
        // The pick button is shown only when no picture was passed in.
        if (noPicture) {
            findViewById(2131231977).setVisibility(View.VISIBLE);
            findViewById(2131231977).setOnClickListener(this);
        } else {
            findViewById(2131231977).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult yields null or an empty list for results that are not picker results, and then
        // nothing changes; otherwise the first path replaces picUrl and is shown.
        List<String> paths = PictureSelector.getResult(data, requestCode, resultCode);
        if (paths != null && paths.size() > 0) {
            picUrl = paths.get(0);
            loadDisplayedImage();
        }
    }

    @Override
    public int getLayoutRes() {
        return 2131361999;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDebug loads the OpenCV libraries packaged with the app; only when that fails does
        // initAsync ask the OpenCV Manager for version 3.0.0, which calls the callback later.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("3.0.0", this, openCvLoaderCallback);
        } else {
            openCvLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    @Override
    public void onViewClick(final View v, final int action) {
        if (action == 2131231146) {
            onBackPressed();
        } else if (action == 2131231358) {
            // Printing needs ScoreHolder to report scoring as enabled; otherwise a
            // DownloadOriginPictureDialog is shown instead.
            if(ScoreHolder.getInstance().isScoreEnabled()) {
                printImage();
            }else {
                DownloadOriginPictureDialog.show(getSupportFragmentManager(),getString(2131493161),true);
            }
        } else if (action == 2131231774) {
            sketchImage();
        } else if (action == 2131231359) {
            saveImageToAlbum();
        } else if (action == 2131231977) {
            pickImage();
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Saves the current path, including one picked after launch, under the key initData reads
        // back.
        outState.putString("PIC_URL", picUrl);
    }

    @Override
    protected void updateThemeColor() {

    }

    private void showSketchGuideDialog() {
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(),
                getString(2131493127),
                null,
                getString(2131493192),
                null);
    }

    /**
     * 生成素描图
     */
    private void sketchImage() {
        addRxStop(loadSketchBitmap(picUrl)
                .map(sketch -> {
                    // The size is read before saving, so the record gets the sketch's own
                    // dimensions.
                    int width=sketch.getWidth();
                    int height=sketch.getHeight();
                    File file=BitmapUtils.saveJpeg(sketch, new File(StoragePaths.getTempDir(), "xg_" + System.currentTimeMillis()).getAbsolutePath(), true);
                    // Returned as a pair, so onSketchSaved on the main thread receives both the
                    // file and the size.
                    return new PairData<>(file,new int[]{width,height});
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onSketchSaved(data), e -> onSketchError(e)));
    }
}
