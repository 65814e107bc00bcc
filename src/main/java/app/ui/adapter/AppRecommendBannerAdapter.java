/*
 * Supplies banner pages to a view pager. The base pager adapter gets a holder from createView,
 * which inflates the banner layout, and passes each data item to bindItem. bindItem hands the item
 * to the holder, which loads the item's cover through the image loader given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

public class AppRecommendBannerAdapter extends BaseViewPagerAdapter<AppRecommendBannerData, AppRecommendBannerAdapter.BannerViewHolder> {

    /**
     * Held by the adapter and used by every holder's bind to load cover images.
     */
    private GlideImageLoader imageLoader;

    public AppRecommendBannerAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(BannerViewHolder holder, AppRecommendBannerData item, int position) {
        holder.bind(item, position);
    }

    @Override
    public BannerViewHolder createView(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_app_recommend_banner, null));
    }

    class BannerViewHolder extends BaseViewPagerAdapter.ViewHolder {

        ImageView coverImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bind(AppRecommendBannerData data, int position) {
            // A null item skips loading and leaves the cover view as it was.
            if (data != null) {
                imageLoader.loadImageWithPlaceholder(data.getCover(), coverImage);
            }
        }
    }

}
