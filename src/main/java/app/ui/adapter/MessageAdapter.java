/*
 * Shows a list of messages. Each row gives the sender's avatar with a VIP cover, the nickname, the
 * tip in the accent color followed by the message content, how long ago the message was sent, and
 * an optional resource thumbnail. Each holder keeps the message it last bound, so a tap on the
 * avatar can hand that message to the listener set through setOnItemClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.text.link.ColoredText;
import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import app.intent.TextFormatter;

/**
 * 消息
 */

public class MessageAdapter extends DataRecyclerAdapter<CbMessageData, MessageAdapter.MessageViewHolder> {
    private GlideImageLoader imageLoader;
    /**
     * Resolved once from the accent color resource, so every row's tip uses the same value without
     * a lookup per bind.
     */
    private int tipColor;

    public MessageAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx);
        this.imageLoader = imageLoader;
        this.tipColor = ContextCompat.getColor(ctx, R.color.accent);
    }


    @Override
    public void bindItem(MessageViewHolder holder, int position, CbMessageData item) {
        holder.bind(position, item);
    }

    @Override
    public MessageViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView avatar;
        ImageView resourceImage;
        TextView nicknameText;
        TextView tipText;
        TextView timeText;

        /**
         * Last bound message, read by onClick when the avatar is tapped.
         */
        CbMessageData message;

        public MessageViewHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.civ_head);
            resourceImage = (ImageView) itemView.findViewById(R.id.iv_resource);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            tipText = (TextView) itemView.findViewById(R.id.tv_message);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);

            // Only the avatar is clickable; taps elsewhere in the row do nothing here.
            avatar.setOnClickListener(this);
        }

        public void bind(int position, CbMessageData message) {
            this.message = message;
            // A null message is still stored, so later taps are ignored, but the views keep
            // whatever they showed before. A non-null message must carry a user.
            if (message != null) {
                UserSimpleData user = message.getUser();
                nicknameText.setText(user.getUser_nickname());
                imageLoader.loadSmallThumbnail(user.getUser_pic(), avatar);
                avatar.setCover(user.isIs_vip());

                // setText replaces any earlier text in the row, then append adds the content after
                // the tip. This order keeps both; swapping the two calls would drop the content.
                tipText.setText(
                        new ColoredText(message.getTip(), tipColor)
                                .buildColoredText());
                tipText.append(message.getContent());

                timeText.setText(TextFormatter.formatTimeAgo(message.getDatetime()));

                // A null or empty resource hides the thumbnail with INVISIBLE, which keeps its
                // space in the layout.
                if (TextUtils.isEmpty(message.getResource())) {
                    resourceImage.setVisibility(View.INVISIBLE);
                } else {
                    resourceImage.setVisibility(View.VISIBLE);
                    imageLoader.loadThumbnail(message.getResource(), resourceImage);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null && message != null) {
                clickListener.onItemClick(message);
            }
        }
    }

    /**
     * 设置监听回调
     *
     * @param clickListener 监听
     */
    public void setOnItemClickListener(OnMessageClickListener clickListener) {
        // The listener field is read at tap time, so it may be set before or after rows are bound.
        this.clickListener = clickListener;
    }

    public interface OnMessageClickListener {
        void onItemClick(CbMessageData data);
    }

    private OnMessageClickListener clickListener;
}
