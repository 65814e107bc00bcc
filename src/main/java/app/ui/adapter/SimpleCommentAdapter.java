/*
 * Shows comments with author, time and linked content only. It reuses the comment row layout but
 * hides the like area and the reply list when each holder is made. The host receives taps through
 * CommentListener, and removeCommentById drops the first comment with a matching id. Unlike
 * CommentListAdapter, the holder has no reply adapter and bind never touches the like views.
 */
package app.ui.adapter;

import android.content.Context;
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
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;

/**
 * 评论列表适配器，不显示点赞按钮和回复列表
 */
public class SimpleCommentAdapter extends DataRecyclerAdapter<CbAnliComment, SimpleCommentAdapter.SimpleCommentViewHolder> {

    // 当前登录用户 ID，用于标识当前用户发布的评论
    private String currentUserId;

    private GlideImageLoader imageLoader;

    public SimpleCommentAdapter(Context context, GlideImageLoader imageLoader, String currentUserId) {
        super(context, null);
        this.imageLoader = imageLoader;
        // A null user id is stored as an empty string, so the comparison in bind always gets a
        // non-null argument.
        this.currentUserId = currentUserId == null ? "" : currentUserId;
    }

    @Override
    public void bindItem(SimpleCommentViewHolder holder, int position, CbAnliComment item) {
        holder.bind(position, item);
    }

    @Override
    public SimpleCommentViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new SimpleCommentViewHolder(layoutInflater.inflate(R.layout.item_app_comment, viewGroup, false));
    }

  

    /**
     * 删除指定 ID 的评论
     */
    public void removeCommentById(String commentId) {
        // The row leaves data before notifyItemRemoved, and the loop stops at the first match so
        // it never indexes with the old size after the list shrinks.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getId().equals(commentId)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    private CommentListener listener;

    /**
     * 评论点击事件回调接口
     */
    public interface CommentListener {
        void onUserClick(View view, CbAnliComment comment);
        void onReplyClick(View view, CbAnliComment comment);
        /**
         * originLikedState is the state before the tap; the holder has already flipped the comment
         * when this is called.
         */
        void onLikeClick(View view, CbAnliComment comment, boolean originLikedState);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     *
     * ViewHolder，封装 item_app_comment 布局的所有交互逻辑
     */
    public class SimpleCommentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, LinkSpan.LinkClickListener<LinkText>, AnliCommentAdapter.FooterListener {

        CoverHeadImageView avatarView;
        DrawableTextView nicknameView;
        TextView timeView;
        ImageView likeIcon;
        TextView likeCountView;
        TextView contentView;

        private CbAnliComment comment;

        RecyclerView replyList;

        public SimpleCommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.view_tag_image);
            // Only the avatar gets this holder as click listener here.
            avatarView.setOnClickListener(this);

            // 隐藏点赞按钮
            itemView.findViewById(R.id.view_like).setVisibility(View.GONE);

            nicknameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCountView = itemView.findViewById(R.id.tv_like_count);
            contentView = itemView.findViewById(R.id.tv_content);
            ClickableSpanMovement.attach(contentView);

            // The reply list is hidden once here, and no adapter is attached to it.
            replyList = itemView.findViewById(R.id.reply_list_view);
            // 隐藏回复列表
            replyList.setVisibility(View.GONE);
        }

        // 点赞后更新 UI
        private void updateLikeState() {
            // Sets the icon, the selected state and the count from the comment; bind does not call
            // this.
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
            // comment and onClick returns early.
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
            // The author mark is shown when the author's id equals the current user's id, so an
            // empty stored id matches only an empty author id.
            nicknameView.setIconEnable(user.getOacg_user_id().equals(currentUserId));
        }

        // 回复数脚注点击（AnliCommentAdapter 的 FooterListener 回调）
        @Override
        public void onFooterClick() {
            // The footer callback supplies no view, so onReplyClick receives null for it.
            if (null != listener) {
                if (comment != null) {
                    listener.onReplyClick(null, comment);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (listener == null || comment == null) {
                return;
            }
            int viewId = view.getId();

            if (viewId == R.id.view_like) {
                // 实现点击点赞
                boolean originLikedState = comment.isIs_liked();
                // Example: a liked comment with 5 likes becomes not liked with 4 and redraws
                // before the listener is told, with true passed as the former state.
                comment.setIs_liked(!originLikedState);
                comment.setLikes(comment.getLikes() + (originLikedState ? -1 : 1));
                updateLikeState();
                listener.onLikeClick(view, comment, originLikedState);
            } else if (viewId == R.id.view_tag_image) {
                listener.onUserClick(view, comment);
            }
        }
    }


}
