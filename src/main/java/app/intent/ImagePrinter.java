/*
 * Sends one bitmap to the Android print framework as a single job, scaled to fit the page and in
 * monochrome; null or recycled bitmaps are skipped.
 */
package app.intent;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.print.PrintHelper;

public class ImagePrinter {

    public static void printBitmap(Context context, String jobName, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        PrintHelper printHelper = new PrintHelper(context);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.setColorMode(PrintHelper.COLOR_MODE_MONOCHROME);
        // Square images count as portrait; only a strictly wider bitmap prints landscape.
        printHelper.setOrientation(bitmap.getWidth() <= bitmap.getHeight()
                ? PrintHelper.ORIENTATION_PORTRAIT
                : PrintHelper.ORIENTATION_LANDSCAPE);
        printHelper.printBitmap(jobName, bitmap);
    }
}
