/*
 * Pages through a list of image URL strings, inflating one ImageView page per item and loading
 * each URL with a placeholder through the GlideImageLoader.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

public class ImagePagerAdapter2 extends
        BaseViewPagerAdapter<String, ImagePagerAdapter2.ImageViewHolder> {

    private GlideImageLoader imageLoader;

    public ImagePagerAdapter2(Context context, GlideImageLoader imageLoader) {
        // Starts with null data; URLs are supplied later through the base adapter.
        super(context, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(ImagePagerAdapter2.ImageViewHolder holder, String item,
            int position) {
        holder.bindImage(item);
    }


    @Override
    public ImageViewHolder createView(LayoutInflater mInflater, ViewGroup parent) {
        return new ImageViewHolder(
                mInflater.inflate(R.layout.item_view_pager_adapter_image2, parent, false));
    }


    class ImageViewHolder extends ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The inflated page layout must contain image_item_pager_adapter2.
            imageView = (ImageView) itemView.findViewById(R.id.image_item_pager_adapter2);
        }

        public void bindImage(String url) {
            // The placeholder shows while the URL loads.
            imageLoader.loadImageWithPlaceholder(url,imageView);
        }
    }
}
