/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    /** The bitmap's pixels into mat as RGBA. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        mat.create(h, w, 4);
        byte[] d = mat.data();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            d[4 * i] = (byte) (p >> 16);
            d[4 * i + 1] = (byte) (p >> 8);
            d[4 * i + 2] = (byte) p;
            d[4 * i + 3] = (byte) (p >>> 24);
        }
    }

    /** mat (grey or RGBA) into the bitmap, which has mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols();
        int h = mat.rows();
        int[] pixels = new int[w * h];
        byte[] d = mat.data();
        for (int i = 0; i < pixels.length; i++) {
            if (mat.channels() == 1) {
                int g = d[i] & 0xff;
                pixels[i] = 0xff000000 | (g << 16) | (g << 8) | g;
            } else {
                pixels[i] = ((d[4 * i + 3] & 0xff) << 24) | ((d[4 * i] & 0xff) << 16)
                        | ((d[4 * i + 1] & 0xff) << 8) | (d[4 * i + 2] & 0xff);
            }
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
