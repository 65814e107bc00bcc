/*
 * Downloads the URL into a ".part" file beside the target and renames it to the target name only
 * after all bytes are written, so a file under the final name is never partly written. Listener
 * events go through report(): once execute() has made a main-looper handler they are posted there,
 * otherwise they run on the working thread. setDownloadInfo has to be called before running.
 * Failures while connecting or on a non-200 answer report onHttpError; after the stream is open,
 * the disk flag decides between a read (HTTP) and a write (disk) error, and the part file is
 * deleted.
 */
package com.beltetec.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (an APK, say) to a directory under a name. run() works on the calling
 * thread and reports there; execute() works on a new thread and reports on the main thread.
 */
public class DownloadTask implements Runnable {

    public interface DownloadListener {
        void onStart(String url);

        void onProgress(String url, long currentBytes, long totalBytes);

        void onFinish(String url, String fileSavePath);

        /** The file could not be written. */
        void onDiskError(String url);

        /** The server could not be reached or answered with an error. */
        void onHttpError(String url);
    }

    private DownloadListener listener;
    private String url;
    private String directory;
    private String name;
    /**
     * Stays null until execute(), so a direct run() reports on the calling thread.
     */
    private Handler handler;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setDownloadInfo(String url, String directory, String name) {
        this.url = url;
        this.directory = directory;
        this.name = name;
    }

    public void execute() {
        handler = new Handler(Looper.getMainLooper());
        new Thread(this, "DownloadTask").start();
    }

    private void report(Runnable event) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(event);
        } else {
            event.run();
        }
    }

    @Override
    public void run() {
        report(new Runnable() {
            @Override
            public void run() {
                listener.onStart(url);
            }
        });
        File dir = new File(directory);
        final File target = new File(dir, name);
        File part = new File(dir, name + ".part");
        HttpURLConnection conn = null;
        InputStream in;
        final long total;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200, such as 206 or 304, is treated as an HTTP error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length; then current never equals
            // total, so progress is reported only every 64 KB and passes -1 as the total.
            total = conn.getContentLength();
            in = conn.getInputStream();
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onHttpError(url);
                }
            });
            return;
        }
        // Holds true except while in.read runs, so an IOException thrown by the read reports an
        // HTTP error, and one thrown while opening, writing, closing or renaming reports a disk
        // error.
        boolean disk = true;
        try {
            dir.mkdirs();
            OutputStream out;
            try {
                out = new FileOutputStream(part);
            } catch (IOException e) {
                conn.disconnect();
                in.close();
                throw e;
            }
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastReport = 0;
            int n;
            try {
                while (true) {
                    disk = false;
                    n = in.read(buffer);
                    disk = true;
                    // read returns -1 at the end of the stream; 0 also ends the loop.
                    if (n <= 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // Limits progress events. With 8192-byte reads and a total of 100000, reports
                    // come at 65536 (after 8 reads) and at 100000, the end.
                    if (current - lastReport >= 64 * 1024 || current == total) {
                        lastReport = current;
                        final long done = current;
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(url, done, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            // A failed rename falls into the catch below as a disk error and deletes the part
            // file.
            if (!part.renameTo(target)) {
                throw new IOException("rename failed");
            }
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(url, target.getAbsolutePath());
                }
            });
        } catch (IOException e) {
            part.delete();
            final boolean diskError = disk;
            report(new Runnable() {
                @Override
                public void run() {
                    if (diskError) {
                        listener.onDiskError(url);
                    } else {
                        listener.onHttpError(url);
                    }
                }
            });
        }
    }
}
