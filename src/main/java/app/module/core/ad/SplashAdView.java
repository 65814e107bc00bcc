package app.module.core.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltetec.ads.base.InterstitialAd;

import java.io.File;

/**
 * Splash ad kept on the device: the first picture stored under files/ad/POSITION is shown in the
 * container, then the listener hears onAdFinished; with none stored it hears onError.
 */
public class SplashAdView {

    public SplashAdView(ViewGroup container, String position, InterstitialAd.InterstitialAdListener listener) {
        File[] files = new File(new File(container.getContext().getFilesDir(), "ad"), position).listFiles();
        Bitmap bitmap = null;
        for (int i = 0; files != null && i < files.length && bitmap == null; i++) {
            bitmap = BitmapFactory.decodeFile(files[i].getAbsolutePath());
        }
        if (bitmap == null) {
            listener.onError(-1, "no local ad for " + position);
            return;
        }
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        container.removeAllViews();
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShow();
        listener.onAdFinished();
    }
}
