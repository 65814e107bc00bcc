/*
 * Upload result callbacks. Success is reported through two overloads, one taking the resource
 * record and one taking a URL string.
 */
package com.beltetec.czklibrary.mvp.common;

import com.beltetec.czklibrary.data.author.UiAuthorResData;

/**
 * 作者上传图片资源 (头像、封面...)
 */
public interface UploadContract {

    interface UploadView {
        void onUploadOk(String url);

        void onUploadOk(UiAuthorResData data);

        void onUploadError(String msg);
    }
}
