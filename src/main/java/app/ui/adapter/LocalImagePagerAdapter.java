/*
 * Pages through local image file paths, loading each one through the GlideImageLoader from a File
 * built from the path, into a layout chosen at construction. Both remove methods drop a path from
 * the shared items list and re-set this adapter on a horizontal or vertical pager, then move to
 * the neighbouring page. They return true only when the list becomes empty, and in that case leave
 * the pager unchanged so the caller can decide what to do next.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.library.viewpager.EventVerticalViewPager;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

import java.io.File;

/**
 * 本地图片预览
 */

public class LocalImagePagerAdapter extends
        BaseViewPagerAdapter<String, LocalImagePagerAdapter.ImageViewHolder> {

    private GlideImageLoader imageLoader;

    /**
     * The layout must contain an ImageView with id iv_cover, which each page looks up.
     */
    @LayoutRes
    private int layoutRes;

    public LocalImagePagerAdapter(Context context, GlideImageLoader imageLoader) {
        // Uses item_view_pager_adapter_image when no layout is given.
        this(context, imageLoader, R.layout.item_view_pager_adapter_image);
    }

    public LocalImagePagerAdapter(Context context, GlideImageLoader imageLoader,
            @LayoutRes int layoutRes) {
        super(context, null);
        this.imageLoader = imageLoader;
        this.layoutRes = layoutRes;
    }

    @Override
    public void bindItem(LocalImagePagerAdapter.ImageViewHolder holder, String item, int position) {
        holder.bindImage(item);
    }

    public boolean removeFromViewPager(String filePath, ViewPager viewPager) {
        // indexOf finds only the first occurrence, so a duplicated path is removed one copy per
        // call.
        int index = items.indexOf(filePath);
        if (index != -1) {
            items.remove(index);

            // Returns before the pager is touched, leaving it showing pages for the old list.
            if (items.size() == 0) {// 总大小为0
                return true;
            }

            // Setting the adapter again makes the pager rebuild its pages for the shortened list.
            viewPager.setAdapter(this);

            // Removing the last page moves to the new last one: with 3 items, removing index 2
            // shows index 1. Removing index 0 stays at index 0, which now holds the old second
            // item.
            if (index == items.size()) {
                viewPager.setCurrentItem(index - 1);
            } else {
                viewPager.setCurrentItem(index);
            }
        }
        // Also returned when the path is not in the list, in which case nothing changes.
        return false;
    }

    /**
     * Same steps and return value as removeFromViewPager, for an EventVerticalViewPager.
     */
    public boolean removeFromVerticalPager(String filePath, EventVerticalViewPager viewPager) {
        int index = items.indexOf(filePath);
        if (index != -1) {
            items.remove(index);

            // Same empty-list shortcut as the horizontal version: true, with the vertical pager
            // untouched.
            if (items.size() == 0) {// 总大小为0
                return true;
            }

            viewPager.setAdapter(this);

            // Same neighbour choice as the horizontal version: step back only when the removed
            // page was the last one.
            if (index == items.size()) {
                viewPager.setCurrentItem(index - 1);
            } else {
                viewPager.setCurrentItem(index);
            }
        }
        return false;
    }


    @Override
    public ImageViewHolder createView(LayoutInflater mInflater, ViewGroup parent) {
        return new ImageViewHolder(
                mInflater.inflate(layoutRes, parent, false));
    }


    class ImageViewHolder extends ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        public void bindImage(String filePath) {
            // A null path would throw NullPointerException in the File constructor.
            imageLoader.loadFileWithPlaceholder(new File(filePath),imageView);
        }
    }
}
