/* Stand-in for OpenCV (org.opencv), a native library Robolectric cannot load: the members this app calls, in plain Java. */
package org.opencv.core;

/** An image: rows x cols pixels of channels bytes each (4 = RGBA, 1 = grey). */
public class Mat {
    int rows;
    int cols;
    int channels;
    byte[] data = new byte[0];

    public Mat() {
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int channels() {
        return channels;
    }

    public void create(int rows, int cols, int channels) {
        this.rows = rows;
        this.cols = cols;
        this.channels = channels;
        if (data.length != rows * cols * channels) {
            data = new byte[rows * cols * channels];
        }
    }

    /** The pixel bytes, row by row; changes write through. */
    public byte[] data() {
        return data;
    }
}
