/*
 * Shows a pager of cover images. Each page inflates a layout holding one image view. Binding a
 * CbAppCoverData loads its cover into that view with a placeholder, through the image loader
 * passed to the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCoverData;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

public class AppCoverAdapter extends BaseViewPagerAdapter<CbAppCoverData, AppCoverAdapter.AppCoverViewHolder>{

    private GlideImageLoader imageLoader;

    public AppCoverAdapter(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(AppCoverViewHolder viewHolder, CbAppCoverData item, int position) {
        viewHolder.bind(item);
    }

    @Override
    public AppCoverViewHolder createView(LayoutInflater inflater, ViewGroup parent) {
        return new AppCoverViewHolder(
                inflater.inflate(R.layout.item_appcover,parent,false)
        );
    }

    /**
     * Non-static inner class, so bind can reach the adapter's imageLoader. The image view is
     * looked up once when the page is created, and each bind only starts a new load into it.
     */
    class AppCoverViewHolder extends BaseViewPagerAdapter.ViewHolder {

        ImageView coverView;

        public AppCoverViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.cover_view);
        }

        public void bind(CbAppCoverData data) {
            imageLoader.loadImageWithPlaceholder(data.getCover(),coverView);
        }
    }
}
