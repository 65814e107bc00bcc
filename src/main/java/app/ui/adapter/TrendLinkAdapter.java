/*
 * Shows TrendLinkData entries with a thumbnail, a title and a type label, using item_small_trend
 * unless the caller supplies another layout. The base adapter is given a null initial list, and
 * each type label comes from TrendData.getTypeName for the item's type.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class TrendLinkAdapter extends DataRecyclerAdapter<TrendLinkData, TrendLinkAdapter.TrendLinkHolder> {
    private GlideImageLoader imageLoader;
    private int layoutId;

    public TrendLinkAdapter(Context context, GlideImageLoader imageLoader) {
        this(context, imageLoader, R.layout.item_small_trend);
    }

    /**
     * Any layout passed here must contain iv_img, tv_name and tv_type, because the holder looks up
     * those ids and uses them without checks.
     */
    public TrendLinkAdapter(Context context, GlideImageLoader imageLoader, int layoutId) {
        super(context, null);
        this.imageLoader = imageLoader;
        this.layoutId = layoutId;
    }

    @Override
    public void bindItem(TrendLinkHolder holder, int position, TrendLinkData item) {
        holder.bind(position, item);
    }

    @Override
    public TrendLinkHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TrendLinkHolder(inflater.inflate(layoutId, parent, false));
    }

    public class TrendLinkHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView typeView;

        public TrendLinkHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
        }

        public void bind(int position, TrendLinkData item) {
            // A null item leaves the views as last bound; otherwise cover, title and type label
            // are filled from the item.
            if (item != null) {
                imageLoader.loadThumbnail(item.getCover(), coverView);
                titleView.setText(item.getTitle());
                typeView.setText(TrendData.getTypeName(item.getType()));
            }
        }
    }
}
