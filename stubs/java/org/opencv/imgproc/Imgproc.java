/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.imgproc;

import org.opencv.core.Mat;

public class Imgproc {
    public static final int COLOR_BGRA2GRAY = 10;
    public static final int COLOR_RGBA2GRAY = 11;
    public static final int ADAPTIVE_THRESH_MEAN_C = 0;
    public static final int ADAPTIVE_THRESH_GAUSSIAN_C = 1;
    public static final int THRESH_BINARY = 0;
    public static final int THRESH_BINARY_INV = 1;

    /** Four-channel to grey (codes 10 BGRA, 11 RGBA); dst may be src. */
    public static void cvtColor(Mat src, Mat dst, int code) {
        int n = src.rows() * src.cols();
        byte[] s = src.data();
        byte[] g = new byte[n];
        // Any code other than 10 is read as RGBA here, unlike OpenCV, which converts each code its
        // own way or throws when it does not fit the input.
        boolean bgr = code == COLOR_BGRA2GRAY;
        for (int i = 0; i < n; i++) {
            int r = s[4 * i + (bgr ? 2 : 0)] & 0xff;
            int gr = s[4 * i + 1] & 0xff;
            int b = s[4 * i + (bgr ? 0 : 2)] & 0xff;
            g[i] = (byte) Math.round(0.299 * r + 0.587 * gr + 0.114 * b);
        }
        int rows = src.rows();
        int cols = src.cols();
        dst.create(rows, cols, 1);
        System.arraycopy(g, 0, dst.data(), 0, n);
    }

    /**
     * Each grey pixel against the (box or Gaussian) weighted mean of its blockSize neighbourhood
     * minus c: maxValue where above (THRESH_BINARY) or not above (THRESH_BINARY_INV), else 0.
     */
    public static void adaptiveThreshold(Mat src, Mat dst, double maxValue, int adaptiveMethod,
                                         int thresholdType, int blockSize, double c) {
        int w = src.cols();
        int h = src.rows();
        byte[] s = src.data().clone();
        // Unlike OpenCV, nothing checks that blockSize is odd and above 1, that src is
        // single-channel, or that the method and type are known: other methods give the box mean,
        // other types act as THRESH_BINARY_INV.
        double[] kernel = new double[blockSize];
        double sigma = 0.3 * ((blockSize - 1) * 0.5 - 1) + 0.8;
        double sum = 0;
        for (int i = 0; i < blockSize; i++) {
            int x = i - blockSize / 2;
            kernel[i] = adaptiveMethod == ADAPTIVE_THRESH_GAUSSIAN_C ? Math.exp(-x * x / (2 * sigma * sigma)) : 1;
            sum += kernel[i];
        }
        for (int i = 0; i < blockSize; i++) {
            kernel[i] /= sum;
        }
        double[] tmp = new double[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = 0;
                for (int k = 0; k < blockSize; k++) {
                    int xx = Math.min(w - 1, Math.max(0, x + k - blockSize / 2));
                    v += kernel[k] * (s[y * w + xx] & 0xff);
                }
                tmp[y * w + x] = v;
            }
        }
        dst.create(h, w, 1);
        byte[] d = dst.data();
        byte max = (byte) (int) Math.round(maxValue);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double mean = 0;
                for (int k = 0; k < blockSize; k++) {
                    int yy = Math.min(h - 1, Math.max(0, y + k - blockSize / 2));
                    mean += kernel[k] * tmp[yy * w + x];
                }
                boolean above = (s[y * w + x] & 0xff) > mean - c;
                d[y * w + x] = above == (thresholdType == THRESH_BINARY) ? max : 0;
            }
        }
    }
}
