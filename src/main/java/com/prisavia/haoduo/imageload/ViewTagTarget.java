/*
 * Glide view target for a CompleteImageView that writes its own tag onto the view and acts on
 * results only while the view still holds that tag, so a result for a superseded request is
 * dropped. Subclasses decide how a resource is shown through setResource.
 */
package com.prisavia.haoduo.imageload;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.view.CompleteImageView;
import com.beltetec.app.store.AppContext;
import com.beltetec.imageloader.config.LoadCallback;

/**
 * 根据tag来自动加载的监听
 */
public abstract class ViewTagTarget<T> extends CustomViewTarget<CompleteImageView, T> {

    private LoadCallback<T> loadCallback;
    private String tag;

    public ViewTagTarget(@NonNull CompleteImageView imageView, String tag, LoadCallback<T> loadCallback) {
        super(imageView);
        this.loadCallback = loadCallback;
        this.tag = tag;
        // A later target built for the same view overwrites this tag, which is what makes earlier
        // targets stop matching.
        imageView.setTag(R.id.tag_personal_picture, tag);
    }

    private boolean isTagMatching() {
        // Example: target A tags the view "a", then target B retags it "b"; when A's image
        // arrives, "a" no longer equals "b", so A does nothing.
        return tag.equals(view.getTag(R.id.tag_personal_picture));
    }

    public abstract void setResource(@Nullable T resource);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        if (isTagMatching()) {
            setResource(resource);
            if (loadCallback == null) {
                return;
            }
            loadCallback.onComplete(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        if (loadCallback == null||!isTagMatching()) {
            return;
        }
        // The error drawable is not used. The listener gets a RuntimeException with the localized
        // error_load_image text and null as its second argument.
        loadCallback.onError(new RuntimeException(AppContext.getViewString(view, R.string.error_load_image)), null);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {

    }
}
