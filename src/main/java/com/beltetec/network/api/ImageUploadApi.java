/*
 * Uploads one image file as a multipart POST with its topic id and an optional ip_name, blocking
 * until the server answers. The request goes through UploadService, created from the shared
 * RetrofitClient instance. Success is judged only by the HTTP status, and the reply body is
 * discarded.
 */
package com.beltetec.network.api;

import android.text.TextUtils;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ImageUploadApi {

    public static boolean uploadImage(File file, String topicId, String ipName) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Upload");
        parameters.put("a", "temp_upload_image");

        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("file"), file);
        parts.add(MultipartBody.Part.createFormData("haoduouploadedfile", file.getName(), body));
        parts.add(MultipartBody.Part.createFormData("topic_id", topicId));
        // ip_name is sent only when ipName is neither null nor empty, while topic_id is always
        // added, so the server receives either two or three parts.
        if (!TextUtils.isEmpty(ipName)) {
            parts.add(MultipartBody.Part.createFormData("ip_name", ipName));
        }

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(UploadService.class)
                .uploadParts(parameters, parts).execute();
        // Whichever body is present is closed unread, before the status check, so the connection
        // is released on both the success path and the failure path.
        ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
        if (responseBody != null) {
            responseBody.close();
        }

        if (!response.isSuccessful()) {
            throw new NetworkException("图片上传失败",
                    2);
        }

        return true;
    }
}
