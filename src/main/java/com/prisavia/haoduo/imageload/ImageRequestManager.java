/*
 * Subclass of l_2 that supplies ImageRequestBuilder from its e factory and makes sure options
 * passed through x are ImageOptions. The typed methods g, l, m, o, r, s, t and u only cast the
 * superclass result. Those casts hold only when the superclass obtains its builders through e.
 */
package com.prisavia.haoduo.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.l_2;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m;

import java.io.File;

public class ImageRequestManager extends l_2 {

    public ImageRequestManager(@NonNull com.bumptech.glide.e_2 glide, @NonNull h_2 lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    protected void x(@NonNull com.bumptech.glide.r.e_2 options) {
        // An ImageOptions goes through untouched. Anything else is passed to a on a fresh
        // ImageOptions, so a plain e_2 instance never reaches super.x as itself.
        if (options instanceof ImageOptions) {
            super.x(options);
        } else {
            super.x(new ImageOptions().a(options));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> e(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b, this manager and the requested class to the
        // package-private ImageRequestBuilder constructor.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> g() {
        // Unchecked generic cast: only the raw ImageRequestBuilder class is checked at run time.
        return (ImageRequestBuilder<Bitmap>) super.g();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> l() {
        return (ImageRequestBuilder<Drawable>) super.l();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<com.bumptech.glide.load.p.g.c_2> m() {
        return (ImageRequestBuilder<com.bumptech.glide.load.p.g.c_2>) super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> o() {
        return (ImageRequestBuilder<File>) super.o();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> r(@Nullable File model) {
        return (ImageRequestBuilder<Drawable>) super.r(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> s(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.s(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> t(@Nullable Object model) {
        return (ImageRequestBuilder<Drawable>) super.t(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> u(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.u(string);
    }
}
