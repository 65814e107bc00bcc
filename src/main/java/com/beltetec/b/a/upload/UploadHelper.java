/*
 * Uploads local image files in two steps. First, fetchUploadTokens posts a JSON body describing
 * the files and receives a list of token records. Then uploadFile puts one file, with its key and
 * token, through a shared UploadManager and reports the outcome to an UploadCallback.
 * uploadLocalFile chains both steps for a single file and turns any exception into an onError
 * call. The UploadManager is created on first use and reused afterwards.
 */
package com.beltetec.b.a.upload;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.haoduo.request.data.cbdata.CbUploadTokenData;
import com.beltetec.haoduo.request.data.cbdata.UploadData;
import com.beltetec.http.retrofit.GsonProvider;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class UploadHelper {

    /**
     * Built lazily by getUploader. The field is public, so it can be read while still null.
     */
    public static UploadManager uploader;

    public static UploadManager getUploader() {
        // The whole check-and-create runs under the class lock, so concurrent first calls build
        // only one manager.
        synchronized (UploadHelper.class) {
            if (uploader == null) {
                synchronized (UploadHelper.class) {
                    if (uploader == null) {
                        // The upload host is the app.server setting where it is given.
                        String server = System.getProperty("app.server");
                        uploader = new UploadManager(server == null ? new Configuration.Builder().build()
                                : new Configuration.Builder().useHttps(server.startsWith("https"))
                                        .zone(new FixedZone(new String[]{server.replaceFirst("^https?://", "")})).build());
                    }
                }
            }
            return uploader;
        }
    }

    /**
     * @return 上传凭证 列表
     */
    public static List<CbUploadTokenData> fetchUploadTokens(String b_code,
                                                            String a_code,
                                                            String f_code,
                                                            int localImgCount, List<String> fileNames) throws IOException {
        //拿到七牛token
        Map<String, Object> param = new HashMap<>();
        // These two parameters go in the query string, while the upload details go in the JSON
        // body.
        param.put("m", "Upload");
        param.put("a", "qiniu_token2");

        // Gson serializes the codes, file names and local image count into the JSON text sent as
        // the body.
        UploadData tokenParam = new UploadData(b_code, a_code, f_code, fileNames, localImgCount);
        String data = GsonProvider.getGson().toJson(tokenParam);

        // The JSON goes in as a prebuilt RequestBody with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        // execute() blocks the calling thread. On Android a network call on the main thread fails,
        // so call this from a background thread.
        Response<List<CbUploadTokenData>> httpResponse = RetrofitClient.getDefaultRetrofit()
                .create(UploadTokenApi.class)
                .fetchUploadToken(
                        param,
                        body).execute();

        // A non-2xx status throws a RuntimeException. Otherwise the parsed body is returned as it
        // is.
        if (!httpResponse.isSuccessful()) {
            throw new RuntimeException("获取上传凭证失败");
        }

        // Returns the parsed body as Retrofit delivers it, without further checks.
        return httpResponse.body();
    }

    /**
     * syncPut blocks until the upload finishes. The local path is read from getFile_name and the
     * callback receives getFile_key, so both must be set on the token record first.
     */
    public static void uploadFile(final CbUploadTokenData tokenData,
                                  UploadCallback<String, String> callback
    ) throws Exception {
        //开始上传
        ResponseInfo complete = getUploader()
                .syncPut(new File(tokenData.getFile_name()),
                        tokenData.getKey(), tokenData.getToken(), new UploadOptions(null, "image/*", false, null, null));
        //处理结果
        if (callback != null) {
            // On success the callback gets the file key and the local path. On failure it gets the
            // key and an error. With a null callback the outcome is dropped.
            if (complete.isOK()) {
                callback.onSuccess(tokenData.getFile_key(), tokenData.getFile_name());
            } else {
                callback.onError(tokenData.getFile_key(), new Throwable("上传失败"));
            }
        }
    }



    /**
     * Uploads one file: requests a token for its bare file name, sets the full path and the
     * caller's map key on the token record, then uploads. Any exception, including one from get(0)
     * on an empty token list, is reported through onError with the file path as the key.
     */
    public static void uploadLocalFile(String b_code,
                                       String a_code,
                                       String f_code,
                                       String mapKey, String fileName, int localImgCount,
                                       UploadCallback<String, String> callback) {
        try {
            //拿到七牛token
            List<String> files = Arrays.asList(new File(fileName).getName());
            CbUploadTokenData tokenData = fetchUploadTokens(b_code, a_code, f_code, localImgCount, files).get(0);
            // The path and key set here are the values uploadFile reads for the upload and the
            // callback.
            tokenData.setFile_name(fileName);
            tokenData.setFile_key(mapKey);
            uploadFile(tokenData, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(fileName, e);
            }
        }
    }
}
