/*
 * Subclass of k_2 that narrows the return type of its chainable methods to ImageRequestBuilder, so
 * callers keep this type across a chain. Its constructor is package-private, and
 * ImageRequestManager.e is where this package creates it. Two styles are mixed: some overrides
 * call the superclass and return this, while others cast whatever the superclass returns.
 */
package com.prisavia.haoduo.imageload;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.m;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable{

    ImageRequestBuilder(@NonNull com.bumptech.glide.e_2 glide, @NonNull l_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@Nullable com.bumptech.glide.r.d_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> c(@NonNull com.bumptech.glide.r.e_2 requestOptions) {
        super.c(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        // The generic cast is unchecked: only the raw class is verified at run time, not
        // TranscodeType.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> r(@Nullable com.bumptech.glide.r.d_2<TranscodeType> targetListener) {
        // Unlike a, this override returns the superclass result rather than this, so the cast must
        // hold for that object.
        return (ImageRequestBuilder<TranscodeType>) super.r(targetListener);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> s(@Nullable File model) {
        // Returning this after the call discards the superclass's own return value.
        super.s(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> t(@DrawableRes @Nullable @RawRes Integer model) {
        return (ImageRequestBuilder<TranscodeType>) super.t(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> u(@Nullable Object model) {
        super.u(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> v(@Nullable String model) {
        super.v(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> A(@NonNull m<?, ? super TranscodeType> transitionOptions) {
        super.A(transitionOptions);
        return this;
    }
}
