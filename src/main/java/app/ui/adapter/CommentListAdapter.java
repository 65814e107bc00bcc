/*
 * Shows a list of comments with author, time, linked content, like state and a nested list of
 * replies, and reports taps to the host through CommentActionListener. Each CommentViewHolder owns
 * its own reply adapter and refills it from the comment's reply block on every bind. On a like tap
 * the holder asks the listener first, and flips the local liked flag and count only when it
 * returns true. refreshCommentById, addReply and removeCommentById find the first comment in the
 * adapter's data with a matching id and notify just that row.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.intent.LinkHandler;
import app.intent.TextFormatter;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.CbAnliCommentReply;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;

/**
 *
 * 通用评论列表适配器（RecyclerView）
 */
public class CommentListAdapter extends DataRecyclerAdapter<CbAnliComment, CommentListAdapter.CommentViewHolder> {

    // 当前登录用户 ID，用于标识当前用户发布的评论
    private String currentUserId;

    private GlideImageLoader imageLoader;

    public CommentListAdapter(Context context, GlideImageLoader imageLoader, String currentUserId) {
        super(context, null);
        this.imageLoader = imageLoader;
        // A null user id is stored as an empty string, so currentUserId is never null when bind
        // compares it with each author's id.
        this.currentUserId = currentUserId == null ? "" : currentUserId;
    }

    @Override
    public void bindItem(CommentViewHolder holder, int position, CbAnliComment item) {
        holder.bind(position, item);
    }

    @Override
    public CommentViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(layoutInflater.inflate(R.layout.item_app_comment, viewGroup, false));
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.commentActionListener = actionListener;
    }

    /**
     * 刷新指定评论（通常用于更新点赞状态/数量）
     */
    public void refreshCommentById(String commentId) {
        // Only the first comment with an equal id is rebound, which makes bind re-read its like
        // state and count. An unknown id changes nothing.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getId().equals(commentId)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    // 添加回复
    public void addReply(String commentId, CbAnliComment reply) {
        if (reply == null) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getId().equals(commentId)) {
                // The reply goes to the front of the comment's reply list and the count rises by
                // one, for example from 4 to 5. A comment without a reply block is left unchanged,
                // and the method stops at the first id match either way.
                CbAnliCommentReply anliCommentReply = data.get(i).getReply();
                if (anliCommentReply != null) {
                    anliCommentReply.setReplies(anliCommentReply.getReplies() + 1);
                    anliCommentReply.getData().add(0, reply);
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * 删除指定 ID 的评论
     */
    public void removeCommentById(String commentId) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getId().equals(commentId)) {
                // The row leaves data before notifyItemRemoved, so the RecyclerView sees the new
                // size. Returning at once keeps the loop from indexing with the old, larger size.
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    private CommentActionListener commentActionListener;

    // 评论点击事件回调接口
    public interface CommentActionListener {
        void onUserClick(View view, CbAnliComment comment);
        void onReplyClick(View view, CbAnliComment comment);
        /**
         * The return value decides whether the holder applies the toggle locally; like is the
         * requested new state.
         */
        boolean onLikeClick(View view, CbAnliComment comment, boolean like);
    }

    /**
     *
     * ViewHolder，封装 item_app_comment 布局的所有交互逻辑
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, LinkSpan.LinkClickListener<LinkText>, AnliCommentAdapter.FooterListener {

        CoverHeadImageView avatarView;
        DrawableTextView nicknameView;
        TextView timeView;
        ImageView likeIcon;
        TextView likeCountView;
        TextView contentView;
        private View likeView;

        private CbAnliComment comment;
        private AnliCommentAdapter replyAdapter;
        RecyclerView replyList;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.view_tag_image);
            avatarView.setOnClickListener(this);
            likeView = itemView.findViewById(R.id.view_like);
            likeView.setOnClickListener(this);
            nicknameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCountView = itemView.findViewById(R.id.tv_like_count);
            contentView = itemView.findViewById(R.id.tv_content);
            ClickableSpanMovement.attach(contentView);

            replyList = itemView.findViewById(R.id.reply_list_view);
            // The nested reply list is made non-focusable so it does not take focus inside the
            // outer row.
            replyList.setFocusableInTouchMode(false);
            replyList.setFocusable(false);
            replyList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            int textColor = ContextCompat.getColor(itemView.getContext(),R.color.color_text_value);
            int selectColor = ContextCompat.getColor(itemView.getContext(),R.color.color_text_value);
            // Each holder creates one reply adapter here and refills it on every bind; both colors
            // come from the same resource. Registering the holder as footer listener routes footer
            // taps to onFooterClick.
            replyAdapter = new AnliCommentAdapter(itemView.getContext(), imageLoader, textColor, selectColor);
            replyAdapter.setFooterListener(this);
            replyList.setAdapter(replyAdapter);
        }

        // 点赞后更新 UI
        private void updateLikeState() {
            // Reads the liked flag and like count from the bound comment. The flag picks the
            // filled or plain icon and marks the count text selected.
            if(comment == null){
                return;
            }
            likeIcon.setImageResource(comment.isIs_liked()? R.drawable.app_ic_like_big_select:R.drawable.app_ic_like_big);
            likeCountView.setSelected(comment.isIs_liked());
            likeCountView.setText(String.valueOf(comment.getLikes()));
        }
        @Override
        public void onLinkClick(View view, LinkText link) {
            LinkHandler.open(view.getContext(), link);
        }

        // 绑定评论数据到 UI
        public void bind(int position, CbAnliComment comment) {
            // The comment is stored before the null check, so a holder bound to null keeps a null
            // comment and its click handlers return early.
            this.comment = comment;
            if (comment == null) {
                return;
            }

            // 评论内容
            SpannableStringBuilder spannable = LinkTextUtils.buildHighlighted(comment.getContent(),comment.getExtra(),this);
            contentView.setText(spannable);

            // 时间格式化
            timeView.setText(TextFormatter.formatTimeAgo(comment.getDatetime()));
            CbUserData  user = comment.getUser();
            nicknameView.setText(user.getUser_nickname());
            imageLoader.loadThumbnailFull(user.getUser_pic(), avatarView);
            avatarView.setCover(user.isIs_vip());
            // 作者标识（是否是当前用户发布的）
            nicknameView.setIconEnable(user.getOacg_user_id().equals(currentUserId));

            // 回复逻辑处理
            CbAnliCommentReply commentReply = comment.getReply();
            // The reply count is narrowed to int. A count of zero or a missing reply block hides
            // the list and empties the adapter, so a recycled row does not keep the previous
            // comment's replies.
            int replies = commentReply == null?0:(int) commentReply.getReplies();
            if (replies > 0) {
                replyList.setVisibility(View.VISIBLE);
                replyAdapter.setReplyCount(replies);
                replyAdapter.setData(commentReply.getData(),true);
            } else {
                replyList.setVisibility(View.GONE);
                replyAdapter.clearData();
                replyAdapter.notifyDataSetChanged();
            }

            // 点赞按钮状态：本地评论不可点赞
            if (comment.getId().contains("local")) {
                // Comments whose id contains local hide the like area with INVISIBLE, which keeps
                // its space in the layout. Their like icon and count are not refreshed.
                likeView.setVisibility(View.INVISIBLE);
            } else {
                likeView.setVisibility(View.VISIBLE);
                updateLikeState();
            }
        }

        // 回复数脚注点击（AnliCommentAdapter 的 FooterListener 回调）
        @Override
        public void onFooterClick() {
            // The footer callback supplies no view, so onReplyClick receives null for it.
            if (null != commentActionListener) {
                if (comment != null) {
                    commentActionListener.onReplyClick(null, comment);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (commentActionListener == null || comment == null) {
                return;
            }
            int viewId = view.getId();

            if (viewId == R.id.view_like) {
                // Example: a comment that is not liked and has 5 likes asks the listener for
                // like=true. If the listener returns true, the comment becomes liked with 6 and
                // the row redraws; if it returns false, nothing changes.
                boolean oldLiked = comment.isIs_liked();
                boolean result = commentActionListener.onLikeClick(view, comment, !oldLiked);
                if (result) {
                    comment.setIs_liked(!oldLiked);
                    comment.setLikes(comment.getLikes() +  (oldLiked ? -1 : 1));
                    updateLikeState();
                }
            } else if (viewId == R.id.view_tag_image) {
                commentActionListener.onUserClick(view, comment);
            }
        }
    }
}
