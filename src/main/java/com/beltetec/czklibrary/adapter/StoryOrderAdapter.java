package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.view.View;

import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.image.AppImageLoader;

import java.util.List;

/**
 * 自动订阅的作品列表, 点作品回调 onStoryClick
 */
public class StoryOrderAdapter extends StoryAdapter {

    public interface OnStoryClickListener {
        void onStoryClick(UiStoryData uiStoryData);
    }

    public StoryOrderAdapter(Context context, List<UiStoryData> data, AppImageLoader imageLoader) {
        super(context, data, imageLoader);
    }

    /**
     * The view and position from the base callback are dropped. listener is called on every click
     * without a null check, so it must not be null.
     */
    public void setOnStoryClickListener(final OnStoryClickListener listener) {
        setItemClickListener(new DataItemClickListener<UiStoryData>() {
            @Override
            public void onItemClick(View view, UiStoryData item, int position) {
                listener.onStoryClick(item);
            }
        });
    }
}
