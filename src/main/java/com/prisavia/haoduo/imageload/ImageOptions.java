/*
 * Final subclass of e_2 that re-declares its chainable methods so each one returns ImageOptions
 * instead of the base type, letting a call chain stay typed as ImageOptions from start to finish.
 * Every override only delegates to the superclass with the same arguments; none changes an
 * argument or adds a check. ImageRequestManager.x relies on this type and passes any other options
 * object through a fresh ImageOptions before use.
 */
package com.prisavia.haoduo.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l_2;
import com.bumptech.glide.load.p.c.k_2;
import com.bumptech.glide.r.e_2;

/**
 * Declaring Cloneable lets a clone chain that reaches Object.clone copy this class instead of
 * throwing CloneNotSupportedException.
 */
public final class ImageOptions extends e_2 implements Cloneable{

    public ImageOptions() {

    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions q(@Nullable Drawable drawable) {
        // Each cast like this holds only if the superclass hands back this object or another
        // ImageOptions; any other runtime type would throw ClassCastException at this line.
        return (ImageOptions) super.q(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions r(@NonNull com.bumptech.glide.load.b_2 decodeFormat) {
        return (ImageOptions) super.r(decodeFormat);
    }

    @Override
    @NonNull
    public final ImageOptions U() {
        // Unlike the other overrides, this one ignores the superclass's return value and always
        // returns this.
        super.U();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions V() {
        return (ImageOptions) super.V();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions W() {
        return (ImageOptions) super.W();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions X() {
        return (ImageOptions) super.X();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions a0(int resizeWidth, int resizeHeight) {
        // Both ints reach the superclass unchanged, and no range check is done here.
        return (ImageOptions) super.a0(resizeWidth, resizeHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions b0(@DrawableRes int placeholderId) {
        return (ImageOptions) super.b0(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions c0(@Nullable Drawable placeholderDrawable) {
        return (ImageOptions) super.c0(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions d0(@NonNull com.bumptech.glide.i_2 priority) {
        return (ImageOptions) super.d0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> ImageOptions g0(@NonNull h_2<T> option, @NonNull T value) {
        // The type parameter T ties value to option at compile time, so a mismatched pair fails to
        // compile rather than failing at run time.
        return (ImageOptions) super.g0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions h0(@NonNull g_2 key) {
        return (ImageOptions) super.h0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions j0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The FloatRange annotation is a lint hint only; nothing here rejects a value outside 0 to
        // 1 at run time.
        return (ImageOptions) super.j0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions k0(boolean skipMemoryCache) {
        return (ImageOptions) super.k0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions l0(@NonNull l_2<Bitmap> transformation) {
        return (ImageOptions) super.l0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions p0(boolean isTransformationRequired) {
        return (ImageOptions) super.p0(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions a(@NonNull e_2 options) {
        // ImageRequestManager.x calls this on a fresh ImageOptions when handed a non-ImageOptions
        // argument. The result is still cast, so it must come back as an ImageOptions.
        return (ImageOptions) super.a(options);
    }

    @Override
    @NonNull
    public final ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions e() {
        return (ImageOptions) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageOptions f() {
        return (ImageOptions) super.f();
    }

    @Override
    @CheckResult
    public final ImageOptions clone() {
        // The copy keeps the ImageOptions runtime class only if the superclass clone ultimately
        // comes from Object.clone or otherwise preserves it.
        return (ImageOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions h(@NonNull Class<?> decodeClass) {
        return (ImageOptions) super.h(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions j(@NonNull com.bumptech.glide.load.n.i_2 diskCacheStrategy) {
        return (ImageOptions) super.j(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions m() {
        return (ImageOptions) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions o(@NonNull k_2 downsampleStrategy) {
        return (ImageOptions) super.o(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public final ImageOptions p(@DrawableRes int errorId) {
        return (ImageOptions) super.p(errorId);
    }
}
