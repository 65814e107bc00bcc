/*
 * Renders a list of Post comments. Each row shows the author's avatar with a VIP cover, the
 * nickname, body, date, star rating and title, and can show a preview of the first reply. The
 * holder caches its views when it is created, and bind sets every visible field on each call. The
 * reply list decides whether the reply container appears and which count it states.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.idlestar.ratingstar.RatingStarView;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.haoduo.request.data.uidata.v.Reply;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import app.intent.TextFormatter;

public class CommentAdapter2 extends DataRecyclerAdapter<Post,CommentAdapter2.CommentHolder> {
    private GlideImageLoader imageLoader;

    public CommentAdapter2(Context context, GlideImageLoader imageLoader) {
        super(context,null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(CommentHolder holder, int position, Post item) {
        // The holder takes the item first and the position second, the reverse of bindItem.
        holder.bind(item,position);
    }

    @Override
    public CommentHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        CoverHeadImageView avatar;
        TextView nicknameText;
        TextView contentText;
        TextView timeText;
        TextView summaryText;
        TextView replyPreviewText;
        TextView replyCountText;
        RatingStarView ratingBar;
        ViewGroup replyContainer;


        public CommentHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.civ_author_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            contentText = (TextView) itemView.findViewById(R.id.tip_comment_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            summaryText = (TextView) itemView.findViewById(R.id.tv_summary);
            replyPreviewText = (TextView) itemView.findViewById(R.id.tv_reply_preview);
            replyCountText = (TextView) itemView.findViewById(R.id.tv_more_reply);
            ratingBar = (RatingStarView) itemView.findViewById(R.id.rating_bar);
            replyContainer = (ViewGroup) itemView.findViewById(R.id.container_reply);
        }

        /**
         * The post and its author must be non-null, since their methods are called without a
         * check.
         */
        public void bind(Post value, int pos) {
            // The cover flag follows the author's VIP state. The avatar image is then loaded into
            // the same view.
            avatar.setCover(value.getAuthor().isVip());
            imageLoader.loadThumbnailFull(value.getAuthor().getUserPic(), avatar);
            nicknameText.setText(value.getAuthor().getNickname());
            contentText.setText(value.getBody());
            timeText.setText(TextFormatter.formatDate(value.getCreatedAt()));
            ratingBar.setRating(value.getRating());
            summaryText.setText(value.getTitle());

            // The container is shown only for a non-null, non-empty reply list. Example: with
            // three replies the preview shows the first reply, and the count text is formatted
            // with 3.
            if (value.getReplies() != null && value.getReplies().size() > 0) {
                Reply reply = value.getReplies().get(0);
                replyContainer.setVisibility(View.VISIBLE);
                // The first reply's author must be non-null. Nickname and content are joined with
                // a full-width colon.
                replyPreviewText.setText(reply.getAuthor().getNickname() + "：" + reply.getContent());
                replyCountText.setText(String.format("更多回复（%d条）", value.getReplies().size()));
            } else {
                // Hiding the container is enough here; the preview texts it holds are not cleared.
                replyContainer.setVisibility(View.GONE);
            }
        }
    }
}
