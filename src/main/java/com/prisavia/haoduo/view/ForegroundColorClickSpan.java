/*
 * Colors a text range with one fixed color and, on a click, hands its stored value to an optional
 * callback. Only the color is written to a Parcel; the value and the listener are not.
 */
package com.prisavia.haoduo.view;

import android.os.Parcel;
import android.support.annotation.ColorInt;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.view.View;

public class ForegroundColorClickSpan<T> extends ClickableSpan implements ParcelableSpan,
        UpdateAppearance {
    @ColorInt
    private int color;
    private T value;
    private Callback<T> listener;

    public ForegroundColorClickSpan(@ColorInt int color, T value, Callback<T> listener) {
        this.color = color;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {//点击事件
        // The value is logged before the listener check; a null value is logged as "null".
        Log.i("ForegroundColorClick",String.valueOf(value));
        if (listener != null) {
            listener.accept(value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcelInternal(dest, flags);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Only the color is set, and super is not called, so ClickableSpan's default underline and
        // link color are not applied.
        textPaint.setColor(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getSpanTypeId() {
        // Returns the constant 2, which getSpanTypeIdInternal also returns.
        return 2;
    }

    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public interface Callback<T> {
        void accept(T data);
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        dest.writeInt(color);
    }
}
