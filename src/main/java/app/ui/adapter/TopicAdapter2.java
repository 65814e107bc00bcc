/*
 * Shows topics as rows with a cover thumbnail, a name and a formatted collect count, and
 * optionally a reply button. Whether the button appears is fixed at construction and applied again
 * on every bind. Taps on it go to the listener set through setListener, together with the topic
 * the row last bound.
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

import app.intent.TextFormatter;

public class TopicAdapter2 extends DataRecyclerAdapter<UiTopicItemData, TopicAdapter2.TopicHolder> {
    private GlideImageLoader imageLoader;
    /**
     * Set only in the constructor, then read by bind for every row.
     */
    private boolean showReplyButton = false;
    private OnTopicClickListener listener;

    public TopicAdapter2(Context context, List<UiTopicItemData> data, boolean showReplyButton, GlideImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
        this.showReplyButton = showReplyButton;
    }


    @Override
    public void bindItem(TopicHolder holder, int position, UiTopicItemData item) {
        holder.bind(position, item);
    }


    @Override
    public TopicHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_topic2, parent, false));
    }

    /**
     * Holders read this field when a click happens, so a new listener also takes effect for rows
     * already on screen.
     */
    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        void onReplyClick(View v, UiTopicItemData topic);
    }

    public class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView cover;
        TextView titleText;
        TextView countText;
        TextView replyButton;

        private UiTopicItemData topic;

        public TopicHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_topic_title);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            replyButton = (TextView) itemView.findViewById(R.id.btn_reply);
            replyButton.setOnClickListener(this);
        }

        /**
         * The item is stored even when it is null, so a later reply tap reports this row's current
         * topic and not an earlier one.
         */
        public void bind(int position, UiTopicItemData item) {
            topic = item;
            if (item != null) {
                imageLoader.loadThumbnail(item.getImageCoverUrl(), cover);
                titleText.setText(item.getTopicName());
                // The collect count goes through TextFormatter.formatCount rather than being shown
                // raw.
                countText.setText(TextFormatter.formatCount(item.getCollect()));
            }
            // Visibility is set on every bind because holders are reused.
            if (showReplyButton) {
                replyButton.setVisibility(View.VISIBLE);
            } else {
                replyButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the reply button registers this holder as its click listener, but the id is
            // still checked before the callback runs.
            if (id == R.id.btn_reply) {
                if (listener != null) {
                    listener.onReplyClick(v, topic);
                }
            }
        }
    }
}
