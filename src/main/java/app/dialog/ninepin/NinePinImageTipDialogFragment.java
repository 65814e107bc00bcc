/*
 * Full-screen dialog that shows an image loaded from a URL, with a banner ad under it. doBusiness
 * either dismisses at once when there is no URL, or starts the image load and the ad load. A tap
 * on the root view closes the dialog. The ad object is kept in a field so onDestroy can release
 * it.
 */
package app.dialog.ninepin;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.core.R;
import app.base.dialog.ImageLoadingBaseFragment;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads2.AdRotation;

public class NinePinImageTipDialogFragment extends ImageLoadingBaseFragment {

    /**
     * The URL is set on the field before show, so it is already in place when doBusiness runs.
     */
    public static NinePinImageTipDialogFragment showDialog(FragmentManager fragmentManager, String imageUrl) {
        NinePinImageTipDialogFragment fragment = new NinePinImageTipDialogFragment();
        fragment.imageUrl = imageUrl;
        fragment.show(fragmentManager, "DialogNinePinImageTip");
        return fragment;
    }

    private String imageUrl;
    private ViewGroup adContainer;
    private ImageView closeView;
    private BannerAd adController;

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The ad id comes from the rotation helper, and the rendered ad view is added into adContainer
     * once the render callback fires.
     */
    private void loadAd() {
        String adId = AdRotation.getCurrentAdId(getContext());
        adController = AdFactory.createActivityBannerAd(getActivity(), adId);
        adController.load(AdRotation.adIdSetThree(), new BannerAd.BannerAdAdapter<BannerAd>() {
            @Override
            public void onAdRendered(BannerAd currentAdController, View adView) {
                currentAdController.addView(adContainer, adView);
            }
        });
    }

    /**
     * The image is loaded into the view looked up as the close image, so the loaded picture fills
     * that slot.
     */
    private void loadImage() {
        getImageLoader().getRequestManager()
                .load(imageUrl)
                .into(closeView);
    }

    @Override
    public void doBusiness() {
        // With no URL the dialog closes without loading the image or the ad, leaving adController
        // null, which is why onDestroy checks it first.
        if (TextUtils.isEmpty(imageUrl)) {
            dismiss();
        } else {
            loadImage();
            loadAd();
        }

    }

    @Override
    public void initView(View view) {
        adContainer = view.findViewById(R.id.ad_container);
        closeView = view.findViewById(R.id.m_image_close);
    }

    @Override
    public void initViewListener(View view) {
        // A single listener on the root view closes the dialog when the root is tapped, so
        // onViewClick has no ids to handle.
        view.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public void onViewClick(View view, int id) {

    }

    /**
     * Releases the banner ad when the fragment is destroyed, but only if loadAd created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adController) {
            adController.onDestroy();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_dialog_nine_pin_image_tip;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void uiDestroy() {

    }
}
