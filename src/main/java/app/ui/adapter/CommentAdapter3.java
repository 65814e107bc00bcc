/*
 * Binds comments into a RecyclerView, one row per CommentData. Each row shows the author, a
 * relative time, the text, a praise control and a nested list of replies drawn by its own
 * ReplyAdapter. Each holder keeps the comment it last bound, so a tap on the avatar, the praise
 * area or the action text is passed to the CommentActionListener together with that comment.
 * setUserIds supplies the admin and current user ids that bind compares with the author's id; it
 * triggers no rebind, so it has to run before rows bind. A praise tap changes the bound
 * CommentData in place before the listener is called.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

import app.intent.LinkHandler;
import app.intent.TextFormatter;

import java.util.List;

public class CommentAdapter3 extends DataRecyclerAdapter<CommentData, CommentAdapter3.CommentViewHolder> {

    /**
     * Called only when both the listener and the row's bound comment are non-null; the CommentData
     * passed is the same object the row displays.
     */
    public interface CommentActionListener {

        /**
         * unPraise is the praised state after the tap (the holder has flipped its local state);
         * the boolean result is ignored.
         */
        boolean onPraise(View v, CommentData commentData, boolean toPraise);

        void onReportOrDelete(View v, CommentData commentData);

        void onAvatarClick(View v, CommentData commentData);

    }

    private GlideImageLoader imageLoader;
    private CommentActionListener listener;

    /**
     * Compared with each author's id in bind. setUserIds stores "" instead of null or empty input,
     * so those equals calls have a non-null receiver.
     */
    public String adminUserId = "";
    public String currentUserId = "";

    public CommentAdapter3(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }


    @Override
    public void bindItem(CommentViewHolder viewHolder, int position, CommentData commentData) {
        viewHolder.bind(position, commentData);
    }

    @Override
    public CommentViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CommentViewHolder(
                inflater.inflate(R.layout.item_anli_details_comment3, parent, false)
        );
    }


    /**
     * Inner class, so it shares the adapter's imageLoader, listener and user ids; changing any of
     * those affects every holder.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,
            LinkSpan.LinkClickListener<LinkText> {
        // 头像
        CoverHeadImageView avatar;  //用户头像
        DrawableTextView nicknameText;
        TextView timeText;  //时间

        private View praiseArea;    // 点赞区域
        ImageView praiseIcon;   //点赞icon
        TextView praiseCount;
        TextView contentText;   //评论内容

        TextView actionText;
        TextView replyCountText;    // 回复总数
        RecyclerView replyList; // 回复列表

        private CommentData comment;    // 当前view 正在显示的 评论
        private ReplyAdapter replyAdapter;

        /**
         * One span object per holder, reused for the subcontent of whichever comment the holder
         * binds.
         */
        private ForegroundColorSpan highlightSpan;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.iv_commentor);

            avatar.setOnClickListener(this);

            praiseArea = itemView.findViewById(R.id.praise);
            praiseArea.setOnClickListener(this);

            actionText = (TextView) itemView.findViewById(R.id.tv_action1);
            actionText.setOnClickListener(this);

            itemView.findViewById(R.id.tv_action1).setOnClickListener(this);

            replyCountText = (TextView) itemView.findViewById(R.id.tv_reply);
            nicknameText = (DrawableTextView) itemView.findViewById(R.id.dtv_nickname);

            timeText = (TextView) itemView.findViewById(R.id.tv_time);

            praiseIcon = (ImageView) itemView.findViewById(R.id.iv_praise);
            praiseCount = (TextView) itemView.findViewById(R.id.tv_praise);

            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            ClickableSpanMovement.attach(contentText);

            replyList = (RecyclerView) itemView.findViewById(R.id.recycler_list);
            // The nested reply list is made non-focusable, so it does not take focus inside the
            // comment row.
            replyList.setFocusableInTouchMode(false);
            replyList.setFocusable(false);
            replyList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


            int highlightColor = ContextCompat.getColor(itemView.getContext(), R.color.colorAccent);
            int contentTextColor = ContextCompat.getColor(itemView.getContext(), R.color.textPrimyColor);

            highlightSpan = new ForegroundColorSpan(highlightColor);

            // Each holder owns one ReplyAdapter, built once with the accent color for highlights
            // and the primary text color. Rebinding then only swaps that adapter's data.
            replyAdapter = new ReplyAdapter(itemView.getContext(),
                    imageLoader,
                    highlightColor,
                    contentTextColor
            );

            replyList.setAdapter(replyAdapter);

        }

        /**
         * Reads the flag and count from the bound comment. After onClick changes them in place,
         * the row shows the new values without a full rebind. Does nothing before the first
         * non-null bind.
         */
        private void refreshPraiseState() {
            if (comment == null) {
                return;
            }
            praiseIcon.setImageResource(comment.isPraised() ? R.drawable.praise_s : R.drawable.praise_n);
            praiseCount.setSelected(comment.isPraised());
            praiseCount.setText(String.valueOf(comment.getPraises()));
        }

        @Override
        public void onLinkClick(View view, LinkText linkText) {
            LinkHandler.open(view.getContext(), linkText);
        }

        public void bind(int position, CommentData commentData) {
            // Stored before the null check, so a null bind clears the comment and later taps are
            // ignored.
            comment = commentData;
            if (commentData == null) {
                return;
            }

            SpannableStringBuilder content = new SpannableStringBuilder();
            String contentString = commentData.getContent();
            content.append(contentString);
            // The subcontent is appended as " #" plus its text, and only that tail gets the accent
            // span. Content "abc" with subcontent "x" gives "abc #x" with the span on 3..6. Null
            // or empty subcontent leaves the text unhighlighted.
            if (!TextUtils.isEmpty(commentData.getSubcontent())) {
                String subContent = " #" + commentData.getSubcontent();
                content.append(subContent);
                content.setSpan(highlightSpan, contentString.length(), contentString.length() + subContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentText.setText(content);

            timeText.setText(TextFormatter.formatTimeAgo(commentData.getCreated()));

            // getUser() is used without a check, so every bound comment needs a user.
            UserSimpleData user = commentData.getUser();
            nicknameText.setText(user.getUser_nickname());
            imageLoader.loadThumbnailFull(user.getUser_pic(), avatar);
            avatar.setCover(user.isIs_vip());
            // The icon shows only on the current user's own comments. The action label below reads
            // 删除 when the author matches the admin id or the current user id, and 举报 otherwise.
            nicknameText.setIconEnable(currentUserId.equals(user.getOacg_user_id()));

            // 显示回复
            bindReplies(commentData);

            // 显示动作文本
            actionText.setText((adminUserId.equals(user.getOacg_user_id()) || currentUserId.equals(user.getOacg_user_id())) ? "删除" : "举报");

            // 绑定点赞
            if (commentData.getId().contains("local")) {
                // Comments whose id contains "local" get no praise control. INVISIBLE keeps the
                // control's space in the layout, and the praise views are not refreshed for such a
                // comment.
                praiseArea.setVisibility(View.INVISIBLE);
            } else {
                praiseArea.setVisibility(View.VISIBLE);
                refreshPraiseState();
            }

        }

        /**
         * The label uses the total from getReplies, while the list shows only the replies carried
         * in getReply, so the two can differ. With 12 in total and 3 attached, the label is built
         * from formatCount(12) and the list has three rows.
         */
        private void bindReplies(CommentData commentData) {
            String replyText = "回复";
            long replies = commentData.getReplies();
            if (replies > 0) {
                replyText = String.format("回复(%s)", TextFormatter.formatCount(replies));
            }
            replyCountText.setText(replyText);

            List<CommentData> replyData = commentData.getReply();
            int replyDataCount = replyData == null ? 0 : replyData.size();

            if (replyDataCount > 0) {
                replyList.setVisibility(View.VISIBLE);
                replyAdapter.onReplyCountChanged(replyDataCount);
                replyAdapter.setData(replyData, true);
            } else {
                replyList.setVisibility(View.GONE);
                // Emptying and notifying the nested adapter stops a recycled row from still
                // listing the previous comment's replies.
                replyAdapter.clearData();
                replyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (comment == null) {
                return;
            }

            int viewId = v.getId();
            if (viewId == R.id.praise) {
                // The state flips first and the count moves by 1 in the new direction, e.g. 5
                // unpraised becomes 6 praised; the listener then gets the new state.
                comment.setPraised(!comment.isPraised());
                comment.setPraises(comment.getPraises() + (comment.isPraised() ? 1 : -1));
                refreshPraiseState();
                listener.onPraise(v, comment, comment.isPraised());
            } else if (viewId == R.id.tv_action1) {
                listener.onReportOrDelete(v, comment);
            } else if (viewId == R.id.iv_commentor) {
                listener.onAvatarClick(v, comment);
            }
        }
    }

    /**
     * Finds the first comment with a matching id, removes it and notifies only that position. The
     * break stops the loop before the shifted indexes or the old dataSize are used again. If
     * nothing matches, nothing changes.
     */
    public void removeComment(String commentId) {
        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            if (data.get(i).getId().equals(commentId)) {
                //找到了要删除的数据
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rows already on screen keep their nickname icon and action label until they are bound again.
     */
    public void setUserIds(String adminUserId, String currentUserId) {
        this.adminUserId = TextUtils.isEmpty(adminUserId) ? "" : adminUserId;
        this.currentUserId = TextUtils.isEmpty(currentUserId) ? "" : currentUserId;
    }


}
