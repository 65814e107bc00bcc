package com.beltetec.czklibrary.adapter;

import android.content.Context;

import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.image.AppImageLoader;

import java.util.List;

/**
 * 作品网格, 最多显示 maxCount 个(小于 0 时不限)
 */
public class StoryGridAdapter extends StoryAdapter {

    private final int maxCount;

    public StoryGridAdapter(Context context, List<UiStoryData> data, AppImageLoader imageLoader, int maxCount) {
        super(context, data, imageLoader);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // For 10 items, maxCount 4 gives 4, -1 gives 10 and 0 gives 0.
        return maxCount < 0 ? count : Math.min(count, maxCount);
    }
}
