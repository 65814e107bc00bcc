/*
 * Shows the replies to a comment as single TextView rows, each a clickable "@nickname：" prefix
 * followed by the reply text. getItemViewType and getItem single out the position equal to the
 * base count, while getItemCount comes from the base adapter. Every row, whatever its view type,
 * gets a ReplyViewHolder. CommentAdapter creates one of these per comment row and reports the
 * reply count through onReplyCountChanged before each setData.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.anli.data.UserLinkText;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import app.intent.LinkHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复适配器
 */

public class ReplyAdapter extends DataRecyclerAdapter<CommentData,
        ReplyAdapter.BaseViewHolder> {


    /**
     * Line limit applied to each reply TextView when its holder is created; the value 1 also turns
     * on single-line mode.
     */
    private int maxLines = 1;
    private int linkColor;
    private int textColor;


    public ReplyAdapter(Context context, GlideImageLoader glideImageLoader, int linkColor,
            int textColor) {
        // Delegates with maxLines 1, which is how CommentAdapter builds it.
        this(context, glideImageLoader, linkColor, textColor, 1);
    }

    public ReplyAdapter(Context context, GlideImageLoader glideImageLoader, int linkColor,
            int textColor, int maxLines) {
        super(context);
        this.linkColor = linkColor;
        this.textColor = textColor;
        // Clamps the limit to at least 1, so 0 becomes 1.
        this.maxLines = Math.max(1, maxLines);
    }

    @Override
    public int getItemViewType(int position) {
        // The slot one past the base count gets type 1; with 2 replies, positions 0 and 1 are type
        // 2.
        if (position == super.getItemCount()) { // 最后一个
            return 1; // footer
        } else {
            return 2; // 回复内容 itemview
        }
    }

    /**
     * CommentAdapter calls this with the reply list size just before setData; the body takes no
     * action.
     */
    public void onReplyCountChanged(int size){

    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, CommentData item) {
        holder.bind(position, item);
    }

    @Override
    public CommentData getItem(int position) {
        // Returns null rather than reading past the end of the base list.
        if (position == super.getItemCount()) { // 最后一个为null
            return null;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(LayoutInflater mInflater, ViewGroup parent,
            int viewType) {
        // Reuses the anli comment row layout for every view type.
        return new ReplyViewHolder(mInflater.inflate(R.layout.item_anli_comment, parent, false));
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int pos, CommentData data) {

        }
    }


    class ReplyViewHolder extends ReplyAdapter.BaseViewHolder implements
            LinkSpan.LinkClickListener<LinkText> {

        TextView contentView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.text_comment_comment_content);
            // Line settings are applied once per holder, since bind does not reapply them to
            // recycled views.
            contentView.setMaxLines(maxLines);
            if (maxLines == 1) {
                contentView.setSingleLine(true);
            }
            ClickableSpanMovement.attach(contentView);
            // Colour comes from the constructor, which CommentAdapter fills from its text_content2
            // resource.
            contentView.setTextColor(textColor);
        }

        @Override
        public void bind(int position, CommentData data) {
            // A null item leaves whatever text a recycled view already shows.
            if (data != null) {
                String content = data.getContent();
                // The link list is always empty here, unlike AnliCommentAdapter, which passes the
                // item's extras.
                List<LinkText> links = new ArrayList<>();

                SpannableStringBuilder contentBuilder = LinkTextUtils
                        .buildHighlighted(content, links, this);

                UserSimpleData userData = data.getUser();
                // The prefix is "@" plus the nickname plus a full-width colon; getUser must return
                // non-null.
                LinkText userlink = new UserLinkText("@", userData.getOacg_user_id(), userData.getUser_nickname() + "：");
                CharSequence prefix = new LinkSpan(userlink, linkColor, this)
                        .buildSpannableText();

                // setText replaces any earlier text, and append then adds the reply body after the
                // prefix.
                contentView.setText(prefix);
                contentView.append(contentBuilder);
            }

        }

        @Override
        public void onLinkClick(View view, LinkText linkText) {
            // Handles taps on the "@nickname" prefix span built in bind.
            LinkHandler.open(view.getContext(), linkText);
        }
    }

}
