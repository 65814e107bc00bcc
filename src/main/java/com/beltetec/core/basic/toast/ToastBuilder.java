package com.beltetec.core.basic.toast;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A toast with its own layout: the caller binds the layout's views, places it and shows it.
 */
public class ToastBuilder {

    public interface ViewBinder<V extends View> {
        /**
         * Fills the view; the result is whether it was bound.
         */
        boolean bind(V view);
    }

    private final Toast toast;
    private final View view;

    private ToastBuilder(Context context, View view) {
        this.view = view;
        toast = new Toast(context);
        toast.setView(view);
    }

    public static ToastBuilder create(Context context, @LayoutRes int layoutRes) {
        return new ToastBuilder(context, LayoutInflater.from(context).inflate(layoutRes, null));
    }

    /**
     * Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public ToastBuilder setDuration(int duration) {
        toast.setDuration(duration);
        return this;
    }

    public ToastBuilder setPosition(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * The toast view's width and height (pixels or ViewGroup.LayoutParams.MATCH_PARENT /
     * WRAP_CONTENT).
     */
    public ToastBuilder setSize(int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> ToastBuilder bindView(@IdRes int id, ViewBinder<V> binder) {
        V child = (V) view.findViewById(id);
        if (child != null) {
            binder.bind(child);
        }
        return this;
    }

    public void show() {
        toast.show();
    }
}
