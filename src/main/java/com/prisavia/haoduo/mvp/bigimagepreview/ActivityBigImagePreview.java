/*
 * Shows one image full screen with last/next navigation and can set it as the wallpaper. The start
 * path and an optional list come from saved state or intent extras in initData. doBusiness hands
 * both to a lazily built MovePresenter, which reports the shown item through setCurrent, where the
 * image is loaded and the arrow buttons are toggled. The wallpaper button crops the current file
 * to the view's bounds when the view is in CENTER_CROP, and otherwise uses the whole file at
 * imagePath. Setting first tries WallpaperHelper directly and falls back to RxWallpaper only when
 * that returns false.
 */
package com.prisavia.haoduo.mvp.bigimagepreview;

import a.a.a.b.a_2;
import a.a.i_2;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.rx.RxWallpaper;
import com.prisavia.haoduo.utils.ImageCropUtil;
import com.prisavia.haoduo.utils.helper.ActivityHelper;
import com.prisavia.haoduo.utils.helper.WallpaperHelper;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.haoduo.request.presenter.MoveContract;
import com.beltetec.haoduo.request.presenter.MovePresenter;
import com.beltetec.haoduo.request.utils.SizeHelper;
import com.beltetec.hd.ui.stats.StatsHelper;
import com.beltetec.imageloader.config.ImageLoadCallback;
import com.beltetec.librxjava.RxCallable;

import java.io.File;
import java.util.ArrayList;

import oacg.com.hdimage.HDImageView;

/**
 * 图片展示预览
 */
@Deprecated
public class ActivityBigImagePreview extends BaseRxHdMainActivity
        implements MoveContract.MoveView<String> {

    private ImageView bgImageView;
    private HDImageView imageView;
    private Button lastButton, nextButton;

    /**
     * Path of the item on screen. setCurrent keeps it updated, so saveState and the FIT_CENTER
     * wallpaper branch use the current image, not the first one.
     */
    private String imagePath;
    private ArrayList<String> imageList;

    /**
     * Built on first use by getMovePresenter; uiDestroy destroys it and sets it back to null.
     */
    private MovePresenter<String> movePresenter;

    @Override
    protected void injectComponent() {
        super.injectComponent();
        ActivityHelper.init(this);
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // The state keys match those written in saveState, so a recreated activity resumes on the
        // last shown image rather than the intent's first one.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
            imageList = savedInstanceState.getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
        } else {
            imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
            imageList = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
        }
        // Null and empty paths both count as missing, e.g. an intent without the extra returns
        // false; the list itself may still be null.
        return !TextUtils.isEmpty(imagePath);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("ACTIVITY_IMAGE_PREVIEW", imagePath);
        outState.putStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST", imageList);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_activity_big_image_preview;
    }

    @Override
    public void initView(View rootView) {
        bgImageView = (ImageView) findViewById(R.id.iv_bg);
        lastButton = (Button) findViewById(R.id.btn_last);
        nextButton = (Button) findViewById(com.beltetec.hd.base.R.id.btn_next);
        imageView = (HDImageView) findViewById(R.id.pv_img);

        // Starts in CENTER_CROP; onViewClick reads this mode to choose between cropping and
        // setting the whole file as wallpaper.
        imageView.setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void initViewListener(View rootView) {
        // These ids must match the branches in onViewClick; some come from the base module's R.
        findViewById(com.beltetec.hd.base.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_change).setOnClickListener(this);
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(com.beltetec.hd.base.R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_wallpage).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == com.beltetec.hd.base.R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_change) {
            // Any mode other than CENTER_CROP switches to CENTER_CROP, so repeated clicks
            // alternate between the two modes set here.
            if (imageView.getScaleType() == ScaleType.CENTER_CROP) {
                imageView.setScaleType(ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ScaleType.CENTER_CROP);
            }
        } else if (id == com.beltetec.hd.base.R.id.btn_next) {
            getMovePresenter().moveNext();
        } else if (id == R.id.btn_last) {
            getMovePresenter().moveLast();
        } else if (id == R.id.btn_wallpage) {
            // The rectangle is the view's own bounds, e.g. a 1080x1920 view gives RectF(0, 0,
            // 1080, 1920); it is passed with the loaded file to ImageCropUtil.crop.
            if (imageView.getScaleType() == ScaleType.CENTER_CROP) {
                cropAndSetWallpaper(imageView.getCurFile(),
                        new RectF(0, 0, imageView.getWidth(), imageView.getHeight()));
            } else {
                setWallpaper(new File(imagePath), false);
            }
        }
    }

    /**
     * Returns at once on a null file. The stats event is sent before either attempt, and the Rx
     * path runs only when trySetWallpaper reports false.
     */
    protected void setWallpaper(File file, boolean isFile) {
        if (file == null) {
            return;
        }
        StatsHelper.onEvent(mActivity, "event39", "点击图片展示页-壁纸");
        boolean b = WallpaperHelper.trySetWallpaper(mActivity, file, isFile, 120);
        if (!b) {
            setWallpaperRx(file);
        }
    }

    private void setWallpaperRx(File file) {
        // Toasts success or failure from the emitted boolean; an error also shows the failure
        // toast.
        addRxDestroy(RxWallpaper.setWallpaper(this, file)
                .a(a_2.a())
                .d()
                .a(success -> {
                            if (success) {
                                showToast("设置壁纸成功");
                            } else {
                                showToast("设置壁纸失败");
                            }
                        },
                        e -> showToast("设置壁纸失败"))
        );
    }

    /**
     * 裁剪并设置壁纸
     */
    private void cropAndSetWallpaper(final File source, final RectF rect) {
        // ImageCropUtil.crop runs inside the RxCallable, with the width taken from
        // SizeHelper.getCutWidth(1). The cropped file then goes through setWallpaper, and any
        // error shows a crop-failed toast instead.
        addRxDestroy(
                i_2.a(new RxCallable() {
                    @Override
                    public Object execute() throws Exception {
                        return cropFile();
                    }

                    public File cropFile() {
                        return ImageCropUtil.crop(
                                source,
                                rect,
                                SizeHelper.getCutWidth(1)
                        );
                    }
                }).b(a.a.h.a_2.d())
                        .a(a_2.a())
                        .a(file -> {
                                    setWallpaper(file, false);
                                },
                                e -> showToast("图片截取失败"))
        );
    }

    @Override
    public void doBusiness() {
        // Hands the list and start path to the presenter; the list is null when only a single path
        // was supplied.
        getMovePresenter().setData(imageList, imagePath);
    }

    private void loadImage(final String path) {
        // The view is tagged with the requested path before the async download, so onSuccess can
        // drop a result for a path the user has already moved past.
        imageView.setTag(R.id.image_uri, path);
        getImageLoader().downloadFile(path,
                new ImageLoadCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        if (imageView.getTag(R.id.image_uri).equals(path)) {
                            // Files over 4 MiB (4 * 1024 * 1024 = 4194304 bytes) go through the HD
                            // loader; both branches call setCurFile, which the crop path
                            // reads.
                            if (file.length() > 4 * 1024 * 1024) { // 超过4m 的才用这个加载
                                getImageLoader().loadHdImage(file, imageView);
                                imageView.setCurFile(file);
                            } else {
                                imageView.setImageURI(file);
                                imageView.setCurFile(file);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, File s) {
                        showToast("图片加载失败");
                    }
                });

        // The background load starts alongside the download and is not gated by the tag check.
        getImageLoader().loadBackground(path, bgImageView);
    }

    @Override
    public void onError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    @Override
    public void uiDestroy() {
        if (movePresenter != null) {
            movePresenter.destroy();
            // Cleared so that a later getMovePresenter call builds a fresh presenter instead of
            // reusing a destroyed one.
            movePresenter = null;
        }
    }

    public MovePresenter<String> getMovePresenter() {
        if (movePresenter == null) {
            movePresenter = new MovePresenter<String>(this) {
                @Override
                public boolean isSame(String data1, String data2) {
                    return data1.equals(data2);
                }
            };
        }
        return movePresenter;
    }

    @Override
    public void setCurrent(String data, int pre, int end) {
        loadImage(data);
        imagePath = data;

        // Each arrow shows only when its count is positive: pre=0 and end=3 hide the last button
        // and show next. INVISIBLE keeps the button's layout space.
        lastButton.setVisibility(pre > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(end > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
