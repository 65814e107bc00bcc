/*
 * Feeds banner entries into a view pager: each page inflates comic_item_banner, and binding passes
 * the entry's cover to the shared ComicImageLoader, which shows a loading placeholder until the
 * image arrives.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

import comic.hddm.request.data.cbdata.CbBannerData;

public class BannerAdapter extends BaseViewPagerAdapter<CbBannerData, BannerAdapter.BannerHolder> {

    /**
     * Set by the constructor and shared by every holder; bind calls it directly, so it must be
     * non-null before any page is bound.
     */
    private ComicImageLoader imageLoader;

    public BannerAdapter(Context context, ComicImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(BannerHolder bannerHolder, CbBannerData data, int position) {
        bannerHolder.bind(data, position);
    }

    @Override
    public BannerHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // not applied at inflate time.
        return new BannerHolder(layoutInflater.inflate(R.layout.comic_item_banner, null));
    }

    class BannerHolder extends BaseViewPagerAdapter.ViewHolder {

        ImageView coverView;

        public BannerHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_banner);

            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bind(CbBannerData data, int position) {
            // A null entry requests no image, so a reused page keeps the cover it showed before.
            if (data != null) {
                imageLoader.loadWithLoadingPlaceholder(data.getCover(), coverView);
            }
        }
    }

}
