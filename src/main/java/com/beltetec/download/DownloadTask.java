/*
 * Downloads one url to a file on whatever thread runs it, passing start, progress, completion or
 * error on to the listener set through setListener. run issues a blocking OkHttp request, streams
 * the body into a ".temp" sibling of the target, then replaces the target with it. Any exception
 * along the way, including an unsuccessful response or a failed rename, ends in onError rather
 * than being thrown. The four listener methods forward only when a listener is set, so events are
 * dropped if none is.
 */
package com.beltetec.download;

import com.beltetec.download.util.IoUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask implements Runnable, DownloadListener {
    private Call call;
    private OkHttpClient client;
    private DownloadListener listener;
    private String savePath;
    private String taskId;
    private String url;

    public DownloadTask(String key, String url, String path, OkHttpClient client) {
        taskId = key;
        this.url = url;
        savePath = path;
        this.client = client;
    }

    @Override
    public void onProgress(String key, long current, long total) {
        if (listener != null) {
            listener.onProgress(key, current, total);
        }
    }

    @Override
    public void onComplete(String key) {
        if (listener != null) {
            listener.onComplete(key);
        }
    }

    @Override
    public void onError(String key, Throwable e) {
        if (listener != null) {
            listener.onError(key, e);
        }
    }

    @Override
    public void onStart(String key) {
        if (listener != null) {
            listener.onStart(key);
        }
    }

    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long sumLength;
        InputStream inputStream = null;
        FileOutputStream fos =null;
        try {
            onStart(taskId);
            Request.Builder request = new Request.Builder();
            request.url(url);
            Request build = request.build();
            call = getClient().newCall(build);
            Response response = call.execute();
            // The body is closed before throwing so the failed response does not keep holding its
            // connection.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("unexpected response code " + response.code());
            }
            inputStream = response.body().byteStream();
            // OkHttp returns -1 when the length is unknown, and that value is then passed through
            // as total to every progress call.
            sumLength = response.body().contentLength();
            if (inputStream == null) {
                throw new IOException("no input stream");
            }
            File file = new File(savePath);
            File dirFile = file.getParentFile();
            // A path without a parent makes getParentFile return null; the resulting exception is
            // reported through onError like any other failure.
            if (!dirFile.exists() && !dirFile.mkdirs()) {
                throw new IOException("no exist directory");
            }
            // 先写入临时文件,下载完成后再替换目标文件
            File tempFile = new File(dirFile, file.getName() + ".temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            fos = new FileOutputStream(tempFile);
            byte[] buff = new byte[1024];
            // A long counter keeps progress values correct for files over about 2 GB.
            long currentLength = 0;
            while (true) {
                // Each read returns up to 1024 bytes, so a 3000-byte body yields at least three
                // progress calls, the last one reporting 3000.
                int read = inputStream.read(buff);
                if (read == -1) {
                    break;
                }
                fos.write(buff, 0, read);
                currentLength += read;
                onProgress(taskId, currentLength, sumLength);
            }
            fos.flush();
            // The old file is deleted before renaming; a failed rename is reported to onError.
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("rename temp file failed");
            }
            onComplete(taskId);
        } catch (Exception e) {
            // Because Exception is caught, every failure, including the IOExceptions thrown above,
            // is reported once through onError after its stack trace is printed.
            e.printStackTrace();
            onError(taskId, e);
        } finally {
            // Either stream may still be null here if the failure came before it was opened.
            IoUtils.closeQuietly(inputStream, fos);
        }
    }
}
