/*
 * Shows one image from a URL full screen and closes on a tap anywhere on its root view. showDialog
 * keeps the URL in a plain field rather than in the arguments. doBusiness dismisses when the URL
 * is empty and otherwise loads it into the view that initView found.
 */
package app.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.base.dialog.ImageLoadingBaseFragment;

public class NinePinImageTipDialog extends ImageLoadingBaseFragment {

    private ImageView imageView;

    /**
     * Set directly by showDialog; it is not stored in the arguments.
     */
    private String imageUrl;

    /**
     * Loads the tip image through the Glide request manager.
     */
    private void loadImage() {
        getRequestManager().load(imageUrl).into(imageView);
    }

    public static NinePinImageTipDialog showDialog(FragmentManager fm,String imageUrl) {
        NinePinImageTipDialog dialog = new NinePinImageTipDialog();
        dialog.imageUrl = imageUrl;
        dialog.show(fm, "DialogNinePinImageTip");
        return dialog;
    }



    private void onCloseClick(View v){
        dismiss();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ninepin_image_tip;
    }

    @Override
    public void onViewClick(View view, int viewId) {
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    public void doBusiness() {
        // A null or empty URL closes the dialog at once instead of loading nothing.
        if (TextUtils.isEmpty(imageUrl)){
            dismiss();
        }else{
            loadImage();
        }
    }

    @Override
    public void initView(View view) {
        imageView = view.findViewById(R.id.image);
    }

    @Override
    public void initViewListener(View view) {
        // The listener is on the root view, so a tap on the image or around it closes the dialog.
        view.setOnClickListener(this::onCloseClick);

    }
}
