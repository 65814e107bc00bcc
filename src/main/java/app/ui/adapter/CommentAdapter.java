/*
 * Shows top-level comments as rows with avatar, nickname, relative time, text with optional
 * highlighted "#" subcontent, a praise toggle, a reply label, a delete-or-report action and a
 * nested list of replies. Each holder owns one ReplyAdapter and reuses it on every bind. bind
 * stores the current CommentData in the holder, and onClick acts on that stored object, toggling
 * praise in place before calling the CommentActionListener. The caller sets the public ownerId and
 * currentUserId to choose the action label and to enable the nickname icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.text.link.LinkSpan;
import app.intent.LinkHandler;
import app.intent.TextFormatter;

import java.util.List;

/**
 * 评论列表适配器
 */

public class CommentAdapter extends DataRecyclerAdapter<CommentData,
        CommentAdapter.CommentViewHolder> {

    private CommentActionListener listener;
    /**
     * Compared with each commenter's id to choose "删除" over "举报"; defaults to empty so the equals
     * calls in bind never run on null.
     */
    public String ownerId="";
    /**
     * Matched against the commenter's id both for the delete label and for the nickname icon.
     */
    public String currentUserId="";
    private GlideImageLoader imageLoader;

    public CommentAdapter(Context context, GlideImageLoader imageLoader) {
        // Starts with null data; rows arrive later through the base adapter's data setters.
        super(context, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(CommentViewHolder holder, int position, CommentData item) {
        holder.bind(position, item);
    }

    @Override
    public CommentViewHolder createItemViewHolder(LayoutInflater mInflater, ViewGroup parent,
            int viewType) {
        return new CommentViewHolder(mInflater.inflate(R.layout.item_comment, parent, false));
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, LinkSpan.LinkClickListener<LinkText> {

        CoverHeadImageView avatarView;
        private View praiseView;
        TextView actionView;
        TextView replyCountView;
        DrawableTextView nicknameView;
        TextView timeView;
        ImageView praiseIcon;
        TextView praiseCountView;
        TextView contentView;
        RecyclerView repliesView;
        private ReplyAdapter replyAdapter;
        private CommentData comment;

        /**
         * Created once per holder and set on each newly built content string to colour the
         * subcontent part.
         */
        private ForegroundColorSpan highlightSpan;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (CoverHeadImageView) itemView.findViewById(R.id.avatar_view_comment_avatar);
            avatarView.setOnClickListener(this);

            praiseView = itemView.findViewById(R.id.layout_comment_praise);
            praiseView.setOnClickListener(this);


            actionView = (TextView) itemView.findViewById(R.id.text_comment_action);
            actionView.setOnClickListener(this);
            itemView.findViewById(R.id.text_comment_action).setOnClickListener(this);
            replyCountView = (TextView) itemView.findViewById(R.id.text_comment_reply_count);
            nicknameView = (DrawableTextView) itemView.findViewById(R.id.tv_comment_nickname);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            praiseIcon = (ImageView) itemView.findViewById(R.id.image_comment_praises);
            praiseCountView = (TextView) itemView
                    .findViewById(R.id.text_comment_praise);
            contentView = (TextView) itemView.findViewById(R.id.text_comment_content);
            ClickableSpanMovement.attach(contentView);

            repliesView = (RecyclerView) itemView.findViewById(R.id.layout_comment_replies);

            repliesView.setFocusableInTouchMode(false);
            repliesView.setFocusable(false);

            // Replies are stacked vertically inside the comment row.
            repliesView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            int linkColor = ContextCompat.getColor(itemView.getContext(), R.color.colorAccent);
            int textColor = ContextCompat.getColor(itemView.getContext(), R.color.text_content2);


            highlightSpan = new ForegroundColorSpan(linkColor);

            // The reply adapter gets the accent colour for the "@nickname" prefix and the content
            // colour for the body text.
            replyAdapter = new ReplyAdapter(itemView.getContext(), imageLoader,linkColor,
                    textColor);
            repliesView.setAdapter(replyAdapter);
        }

        private void updatePraiseState(){
            // Nothing to show until bind has stored a comment.
            if(comment==null){
                return;
            }

            praiseIcon.setImageResource(
                    comment.isPraised()? R.drawable.ic_comment_praises_active:
                            R.drawable.ic_comment_praises_normal);

            // The selected state of the count view follows isPraised, matching the active or
            // normal icon chosen above.
            praiseCountView.setSelected(comment.isPraised());

            praiseCountView.setText(String.valueOf(comment.getPraises()));
        }

        @Override
        public void onLinkClick(View view, LinkText linkText) {
            LinkHandler.open(view.getContext(), linkText);
        }

        public void bind(int position, CommentData data) {
            // Stored before the null check, so a null bind clears the holder's comment and makes
            // onClick and updatePraiseState do nothing.
            this.comment = data;
            if (data == null) {
                return;
            }

            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            final String content = data.getContent();
            contentBuilder.append(content);

            if (!TextUtils.isEmpty(data.getSubcontent())) {
                String sub= " #" + data.getSubcontent();
                contentBuilder.append(sub);
                // The span covers only the appended part: content "abc" plus sub " #x" gives the
                // range 3 to 6. getContent must be non-null because its length is read.
                contentBuilder.setSpan(highlightSpan, content.length(), content.length()+sub.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            contentView.setText(contentBuilder);

            // 时间格式转换
            timeView.setText(TextFormatter.formatTimeAgo(data.getCreated()));

            UserSimpleData userData = data.getUser();

            nicknameView.setText(userData.getUser_nickname());

            imageLoader.loadThumbnailFull(userData.getUser_pic(),avatarView);
            avatarView.setCover(userData.isIs_vip());
            // The nickname icon is enabled only on the current user's own comments.
            nicknameView.setIconEnable(currentUserId.equals(userData.getOacg_user_id()));


            long replies = data.getReplies();
            // For example 12 replies shows "回复(" plus formatCount(12) plus ")", while zero or a
            // negative count shows plain "回复".
            if (replies > 0) {
                replyCountView.setText(String.format("回复(%s)", TextFormatter.formatCount(replies)));
            }else{
                replyCountView.setText("回复");
            }
            List<CommentData> comments = data.getReply();

            // A null reply list is treated as empty.
            int commentSize = comments == null ? 0 : comments.size();
            if (commentSize > 0) {// 显示回复列表，
                repliesView.setVisibility(View.VISIBLE);
                // The reply adapter is told the new size before its data is replaced with this
                // comment's replies.
                replyAdapter.onReplyCountChanged(commentSize);
                replyAdapter.setData(comments,true);
            } else {// 不用显示回复列表，
                repliesView.setVisibility(View.GONE);
                // Clearing and notifying keeps a recycled row from still holding the previous
                // comment's replies while the list is hidden.
                replyAdapter.clearData();
                replyAdapter.notifyDataSetChanged();
            }


            // "删除" is shown when the commenter is the owner or the current user, and "举报"
            // otherwise.
            actionView.setText((ownerId.equals(userData.getOacg_user_id()) ||
                    currentUserId.equals(userData.getOacg_user_id()))?"删除":"举报");

            // Ids containing "local" hide the praise area with INVISIBLE, which keeps its space in
            // the layout. getId must be non-null here.
            if(data.getId().contains("local")){//点赞数据不显示
                praiseView.setVisibility(View.INVISIBLE);
            }else{
                praiseView.setVisibility(View.VISIBLE);
                updatePraiseState();
            }

        }

        @Override
        public void onClick(View view) {

            // Clicks are ignored when no listener is set or no comment is bound.
            if (listener != null && comment!=null) {
                int id = view.getId();
                if (id == R.id.layout_comment_praise) {

                    // 预先更新
                    comment.setPraised(!comment.isPraised());
                    // The toggle happens before the callback. Unpraised with 10 praises becomes
                    // praised with 11; a second tap goes back to unpraised with 10. The listener's
                    // boolean result is not used here.
                    comment.setPraises(comment.getPraises() + (comment.isPraised() ? 1 : -1));
                    updatePraiseState();

                    // 评论点赞回调
                    listener.onPraiseClick(view, comment,comment.isPraised());
                }else if(id==R.id.text_comment_action){// 举报/删除
                    // Forwards the bound comment so the listener can act on the label shown, "删除"
                    // or "举报".
                    listener.onMoreClick(view,comment);
                }else if(id==R.id.text_comment_reply_count){//展开全部回复
                    listener.onReplyCountClick(view,comment);
                }else if(id==R.id.avatar_view_comment_avatar){//头像
                    // Avatar taps pass the whole comment, from which the listener can read the
                    // user.
                    listener.onAvatarClick(view,comment);
                }
            }

        }
    }


    public interface CommentActionListener{
        void onMoreClick(View view, CommentData comment);
        void onReplyCountClick(View view, CommentData comment);
        void onAvatarClick(View view, CommentData comment);
        /**
         * toPraise is the new state after the toggle in onClick, not the state before it.
         */
        boolean onPraiseClick(View view, CommentData data,boolean toPraise);
    }
}
