/*
 * Bottom dialog offering four actions on one image file. Each click records an analytics event,
 * opens the matching screen with the file's absolute path, and closes the dialog. newInstance sets
 * the file before showing the dialog. doBusiness closes the dialog at once when the file is null;
 * otherwise it loads a banner ad into the container found in initView.
 */
package app.ui.dialog;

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

import java.io.File;

public class GameDialog extends BaseDialogFragment {
    private File imageFile;
    private ViewGroup adContainer;


    /**
     * Requests a banner ad with the current rotation id and puts the rendered view into
     * adContainer, so this needs initView to have run.
     */
    private void addGameAd() {
        AdFactory.createBannerAd(getContext(), AdRotation.getCurrentAdId(getContext()))
                .load(AdRotation.adIdSetTwo(), new BannerAd.BannerAdAdapter<BannerAd>() {
                    @Override
                    public void onAdRendered(BannerAd bannerAd, View adView) {
                        bannerAd.addView(adContainer, adView);

                    }
                });

    }

    /**
     * imageFile is set directly on the instance, not stored in the arguments, and this happens
     * before show.
     */
    public static GameDialog newInstance(FragmentManager manager, File file) {
        GameDialog dialog = new GameDialog();
        dialog.imageFile = file;
        dialog.show(manager, "DialogFragmentGame");
        return dialog;
    }


    @Override
    protected void doBusiness() {
        if (imageFile == null) {
            dismiss();
        } else {
            addGameAd();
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
        view.findViewById(R.id.ll_game_puzzle).setOnClickListener(this);
        view.findViewById(R.id.ll_game_pencil).setOnClickListener(this);
        view.findViewById(R.id.ll_game_head).setOnClickListener(this);
        view.findViewById(R.id.ll_game_wall).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * All four branches share one event id and differ only in the label and the screen they open.
     * An id that matches none of them does nothing and leaves the dialog open.
     */
    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.ll_game_puzzle) {
            BaiduStatistics.recordEvent(getContext(), "event156","游戏拼图");
            AppNavigator.openNinePin(getContext(), imageFile.getAbsolutePath());
            dismiss();
        } else if (id == R.id.ll_game_head) {
            BaiduStatistics.recordEvent(getContext(), "event156","加入头像库");
            AppNavigator.openAvatarClip(getActivity(), imageFile.getAbsolutePath());
            dismiss();
        } else if (id == R.id.ll_game_pencil) {
            BaiduStatistics.recordEvent(getContext(), "event156","生成线稿");
            AppNavigator.openImageDraw(getActivity(), imageFile.getAbsolutePath());
            dismiss();
        } else if (id == R.id.ll_game_wall) {
            BaiduStatistics.recordEvent(getContext(), "event156","加入壁纸库");
            AppNavigator.openWallpaperClip(getActivity(), imageFile.getAbsolutePath());
            dismiss();
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
