/*
 * Shows topics as rows with a title and, when the layout has one, a cover thumbnail. The row
 * layout is item_topic by default and can be replaced through the second constructor. The holder
 * looks up tv_title and six_slice_view in whichever layout is used.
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
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

public class TopicAdapter extends DataRecyclerAdapter<UiTopicItemData,
        TopicAdapter.TopicViewHolder> {

    private GlideImageLoader imageLoader;

    /**
     * The layout must contain tv_title; six_slice_view is optional, and rows without it show no
     * image.
     */
    private int itemLayoutRes = R.layout.item_topic;

    public TopicAdapter(Context context, GlideImageLoader imageLoader,
            List<UiTopicItemData> data) {
        super(context, data);
        this.imageLoader = imageLoader;
    }

    public TopicAdapter(Context context, GlideImageLoader imageLoader,
            List<UiTopicItemData> data, int itemLayoutRes) {
        super(context, data);
        this.imageLoader = imageLoader;
        // Replaces the default row layout for every row this adapter creates.
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public void bindItem(TopicViewHolder holder, int position, UiTopicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public TopicViewHolder createItemViewHolder(LayoutInflater mInflater, ViewGroup parent,
            int viewType) {
        return new TopicViewHolder(mInflater.inflate(itemLayoutRes,parent,false));
    }

    class TopicViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView coverView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            coverView = (ImageView) itemView.findViewById(R.id.six_slice_view);
        }

        public void bind(int position,UiTopicItemData data){
            // A null item leaves a recycled row showing its previous topic.
            if(data==null){
                return;
            }

            titleView.setText(data.getTopicName());

            // coverView is null when the layout has no six_slice_view, so loading the thumbnail is
            // skipped.
            if(coverView!=null) {
                imageLoader.loadThumbnail(data.getCoverUrl(),coverView);
            }
        }
    }
}
