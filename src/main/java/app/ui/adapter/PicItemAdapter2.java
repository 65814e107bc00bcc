/*
 * Shows UiPicItemData entries as picture tiles, each with a thumbnail and two formatted counts.
 * The row layout defaults to item_picwall but can be replaced through the three-argument
 * constructor. Any layout given must contain views with the ids image, tv_collect_num and
 * tv_pic_num. createItemViewHolder inflates that layout into a PicItemHolder, and bindItem hands
 * the entry to its bind, which loads the thumbnail through the shared GlideImageLoader.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.intent.TextFormatter;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;

public class PicItemAdapter2 extends DataRecyclerAdapter<UiPicItemData, PicItemAdapter2.PicItemHolder> {
    private GlideImageLoader imageLoader;
    /**
     * The layout inflated for every row; it is set once in the constructor and never changes.
     */
    private int layoutRes;

    public PicItemAdapter2(Context context, GlideImageLoader imageLoader) {
        // Uses item_picwall as the default tile layout.
        this(context, imageLoader, R.layout.item_picwall);
    }


    public PicItemAdapter2(Context context, GlideImageLoader imageLoader, @LayoutRes int layoutId) {
        super(context, null);
        // The pause listener is built here but never stored or attached to a RecyclerView, so
        // these callbacks only run if its constructor registers it.
        new PauseOnScrollListener(150, new PauseOnScrollListener.Callback() {
            @Override
            public void onPause() {
                imageLoader.pauseRequests();
            }

            @Override
            public void onResume() {
                imageLoader.resumeRequests();
            }
        });
        this.imageLoader = imageLoader;
        this.layoutRes = layoutId;
    }

    @Override
    public void bindItem(PicItemHolder holder, int position, UiPicItemData data) {
        holder.bind(position, data);
    }

    @Override
    public PicItemHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PicItemHolder(inflater.inflate(layoutRes, parent, false));
    }


    class PicItemHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView subtitleText;

        public PicItemHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image);
            // titleText holds the collect count and subtitleText the picture count.
            titleText = itemView.findViewById(R.id.tv_collect_num);
            subtitleText = itemView.findViewById(R.id.tv_pic_num);
        }

        public void bind(int position, UiPicItemData data) {
            // A null entry skips the whole update, leaving a recycled tile's old picture and
            // counts in place.
            if (data != null) {
                imageLoader.loadThumbnail(data.getPicUrl(), coverImage);
                titleText.setText(TextFormatter.formatCount(data.getCollectCount()));
                subtitleText.setText(TextFormatter.formatCount(data.getPicNum()));
            }
        }
    }
}
