/*
 * Decodes an image file, crops it with a rectangle and saves the result as fileName plus ".jpg" in
 * dir, returning that file or null.
 */
package app.intent;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.beltetec.edit.util.BitmapUtils;

import java.io.File;

public class ImageCropper extends BitmapUtils {

    public static File cropAndSave(File file, RectF relativeCropRect, File dir, String fileName) {
        Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());
        Bitmap croppedBitmap = BitmapUtils.cropByRatio(bitmap,
                relativeCropRect.left,
                relativeCropRect.top,
                relativeCropRect.width(),
                relativeCropRect.height(),
                true);
        // The crop has already run by now, so a null return still pays for the decode and the
        // crop.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File targetFile = new File(dir, fileName + ".jpg");
        BitmapUtils.saveJpeg(croppedBitmap, targetFile.getAbsolutePath(), true);
        return targetFile;
    }
}
