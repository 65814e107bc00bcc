/*
 * Shows topic covers with their names in a RecyclerView and can cap how many appear. getItemCount
 * trims the base count to maxItems, so the list stops at the cap even when the adapter holds more
 * data. setMaxItems changes the cap and can refresh the list. Each holder sets the name and loads
 * the cover with a loading spinner through the shared ComicImageLoader.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import comic.hddm.request.data.cbdata.CbTopicData;

public class TopicCoverAdapter extends DataRecyclerAdapter<CbTopicData, TopicCoverAdapter.TopicCoverHolder> {
    private ComicImageLoader imageLoader;
    /**
     * Upper bound on visible items. Values below 1 lift the cap, as getItemCount shows.
     */
    private int maxItems;

    public TopicCoverAdapter(Context context, ComicImageLoader loader, int maxItemSize) {
        super(context);
        this.imageLoader = loader;
        maxItems = maxItemSize;
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // a limit below 1 means no limit
        if (maxItems < 1) {
            return size;
        }
        // Example: a cap of 10 with 14 topics shows 10 items, and a cap of 10 with 4 topics shows
        // 4.
        return Math.min(maxItems, size);
    }

    @Override
    public void bindItem(TopicCoverHolder viewHolder, int position, CbTopicData data) {
        viewHolder.bindData(position, data);
    }

    @Override
    public TopicCoverHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        int resId = R.layout.c_item_r_item_topic_w;
        return new TopicCoverHolder(inflater.inflate(resId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one layout and one pool of
        // recycled holders.
        return 7;
    }

    public void setMaxItems(int maxNum, boolean refresh) {
        this.maxItems = maxNum;
        // Passing false lets the caller change the cap and then set new data with a single
        // refresh.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    class TopicCoverHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;


        public TopicCoverHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindData(int position, CbTopicData cbTopicData) {
            if (cbTopicData != null) {
                nameView.setText(cbTopicData.getName());
                imageLoader.loadWithLoadingSpinner(cbTopicData.getResource(), coverView);
            }
        }

    }
}
