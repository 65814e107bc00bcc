/*
 * Downloads a URL into a file through one shared OkHttp client with 5-second connect and read
 * timeouts. Data is written to a ".temp" sibling and renamed into place afterwards, so the target
 * name appears only after the whole body has been copied. An existing file at least as long as the
 * reported content length is reused without reading the body. buildPageUrl delegates page URL
 * construction to UrlUtils, using the page's order and byte size.
 */
package com.beltetec.download2;

import android.net.Uri;

import comic.hddm.request.data.cbdata.PageObjData;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class PageDownloader {

    public static Uri downloadToFile(String url, File dir, String filename) throws IOException{
        File file = new File(dir, filename);
        File fileTemp = new File(dir, filename + ".temp");

        Request.Builder aBuilder = new Request.Builder();
        aBuilder.url(url);
        aBuilder.get();
        Request request = aBuilder.build();
        // This is a blocking call, so it cannot run on Android's main thread. Non-2xx responses
        // return null, while network failures throw IOException.
        Response response = getHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }

        // contentLength is -1 when the length is unknown, so any existing file, even an empty one,
        // passes the check at 914 and is returned.
        long contentLen = response.body().contentLength();

        if (file.exists()) {
            if(file.length() >= contentLen){
                response.close();
                return Uri.fromFile( file );
            }else{
                file.delete();
            }
        }

        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = response.body().byteStream();

            // If the directory cannot be created, null is returned and the finally block closes
            // the body stream.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }

            output = new FileOutputStream(fileTemp);

            byte data[] = new byte[1024];
            int count = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                output.flush();
            }

            if (!fileTemp.exists()) {
                return  null;
            }

            // The target is deleted again before renaming, because renameTo can fail when the
            // destination exists on some file systems.
            if (file.exists()) {
                file.delete();
            }

            // If the rename fails, the .temp file is left in place and null is returned.
            if(fileTemp.renameTo(file)){
                return Uri.fromFile(file);
            }
            return null;
        } finally {
            if (input != null) input.close();
            if (output != null) output.close();
        }
    }



    private static OkHttpClient httpClient;
    public static OkHttpClient getHttpClient() {

        // The class lock guards creation, so concurrent callers get one client built once.
        synchronized (PageDownloader.class) {
            if (httpClient == null) {
                synchronized (PageDownloader.class) {
                    if (httpClient == null) {
                        httpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                    }
                }
            }

            return httpClient;
        }
    }

    public static String buildPageUrl(String httpUrl,String host,  PageObjData pageData){
        return comic.hddm.lib.base.UrlUtils.getPageUrl(httpUrl,host, pageData.getOrder(), pageData.getByteSize());
    }
}
