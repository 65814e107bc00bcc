/*
 * Bottom dialog offering three ways to set one image file as the wallpaper, plus a banner ad. The
 * two asynchronous ways share settingInProgress, so only one runs at a time, and each of their
 * result handlers clears the flag. On success, the app goes to the home screen, closes the dialog
 * and shows a message. Subscriptions are held in disposables and cleared in onDestroy.
 */
package app.ui.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.BannerAd;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.ads2.AdRotation;

import app.client.core.R;
import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import app.util.extra.WallpaperSetter;

import java.io.File;

public class WallpaperSettingDialog extends BaseDialogFragment {
    private File imageFile;

    private ViewGroup adContainer;

    /**
     * Collects the two wallpaper subscriptions; clearing it in onDestroy drops them, so a result
     * that arrives after destruction is not delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set on click before subscribing and reset by every success, failure and error handler. A
     * second tap while it is true only shows a busy message.
     */
    boolean settingInProgress = false;

    /**
     * A false result keeps the dialog open with a failure message. Either way the flag is reset at
     * the end, so the user can try again.
     */
    private void onWallpaperSet(Boolean success) throws Exception {
        if (success) {
            //成功了
            AppNavigator.goHome(getContext());
            dismiss();
            showMessageRes(R.string.message_set_wallpaper_succces);
        } else {
            showMessageRes(R.string.message_set_wallpaper_failed);
        }
        settingInProgress = false;
    }

    private void onWallpaperError(Throwable throwable) throws Exception {
        showMessageRes(R.string.message_set_wallpaper_failed);
        settingInProgress = false;
    }

    /**
     * Handles the scrolling-wallpaper result the same way onWallpaperSet handles the cropped one.
     */
    private void onScrollWallpaperSet(Boolean success) throws Exception {
        if (success) {
            //成功
            AppNavigator.goHome(getContext());
            dismiss();
            showMessageRes(R.string.message_set_wallpaper_succces);
        } else {
            showMessageRes(R.string.message_set_wallpaper_failed);
        }
        settingInProgress = false;
    }

    private void onScrollWallpaperError(Throwable throwable) throws Exception {
        showMessageRes(R.string.message_set_wallpaper_failed);
        settingInProgress = false;
    }

    /**
     * Needs initView to have set adContainer, which is looked up by the same ll_game_ad id as in
     * the game dialog.
     */
    private void addWallpaperAd() {
        AdFactory.createBannerAd(getContext(), AdRotation.getCurrentAdId(getContext()))
                .load(AdRotation.adIdSetTwo(), new BannerAd.BannerAdAdapter<BannerAd>() {
                    @Override
                    public void onAdRendered(BannerAd bannerAd, View adView) {
                        bannerAd.addView(adContainer, adView);
                    }
                });
    }

    /**
     * The file is set on the instance before show, and a null file closes the dialog in
     * doBusiness.
     */
    public static WallpaperSettingDialog newInstance(FragmentManager manager, File file) {
        WallpaperSettingDialog dialog = new WallpaperSettingDialog();
        dialog.imageFile = file;
        dialog.show(manager, "DialogFragmentSettingWallpaper");
        return dialog;
    }


    @Override
    protected void doBusiness() {
        if (imageFile == null) {
            dismiss();
        } else {
            addWallpaperAd();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adContainer = (ViewGroup) view.findViewById(R.id.ll_game_ad);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.ll_wall_fit).setOnClickListener(this);
        view.findViewById(R.id.ll_wall_set).setOnClickListener(this);
        view.findViewById(R.id.ll_wall_scroll).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.ll_wall_fit) {
            BaiduStatistics.recordEvent(getContext(), "event156","一键设置壁纸");
            if (!settingInProgress) {
                // 一键设置墙纸
                settingInProgress = true;
                disposables.add(WallpaperSetter.setWallpaperCropped(getActivity(), imageFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onWallpaperSet(result), throwable -> onWallpaperError(throwable)));
            } else {
                showMessage("正在设置中。。。");
            }

        } else if (id == R.id.ll_wall_scroll) {
            BaiduStatistics.recordEvent(getContext(), "event156","设置滚动壁纸");
            if (!settingInProgress) {
                settingInProgress = true;
                disposables.add(WallpaperSetter.setWallpaperWithBounds(getActivity(), imageFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onScrollWallpaperSet(result), throwable -> onScrollWallpaperError(throwable)));
            } else {
                showMessage("正在设置中。。。");
            }

        } else if (id == R.id.ll_wall_set) {
            // The system path returns a boolean at once and does not touch settingInProgress. True
            // closes the dialog, and false shows a different failure message from the other two
            // paths.
            BaiduStatistics.recordEvent(getContext(), "event156","系统设置壁纸");
            // 启动系统剪裁
            if (WallpaperSetter.setWallpaper(getActivity(), imageFile)) {
                dismiss();
            } else {
                showMessageRes(R.string.message_set_wallpaper_failed2);
            }
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wallpaper_setting;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
