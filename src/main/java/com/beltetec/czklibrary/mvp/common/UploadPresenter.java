package com.beltetec.czklibrary.mvp.common;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorResData;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传一张图片为作者的资源, type 为资源用途 (如 opus-author, opus-cover)
 */
public class UploadPresenter {

    private UploadContract.UploadView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UploadPresenter(UploadContract.UploadView view) {
        this.view = view;
    }

    public void uploadImage(File file, String type) {
        // No name or tags, so only the file and type are sent.
        upload(file, null, null, type);
    }

    /**
     * name 和 tags (逗号分隔) 为空时不发送
     */
    public void upload(File file, String name, String tags, String type) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        disposables.add(CzkClient.getApi().uploadResource(part, text(name), text(tags), text(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiAuthorResData>() {
                    @Override
                    public void accept(UiAuthorResData data) {
                        if (view != null) {
                            view.onUploadOk(data);
                            // Called after the record overload, so a view handling both sees the
                            // record before the string.
                            view.onUploadOk(data.getImageRes(false));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) view.onUploadError(String.valueOf(throwable.getMessage()));
                    }
                }));
    }

    private static RequestBody text(String value) {
        // Only null is turned into a missing part; an empty string still becomes a text part.
        return value == null ? null : RequestBody.create(MultipartBody.FORM, value);
    }

    public void destroy() {
        view = null;
        // clear cancels running uploads and keeps the container usable for later ones.
        disposables.clear();
    }
}
