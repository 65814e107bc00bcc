/*
 * Shows a list of CbAnliComment rows, each one a single TextView. The view starts with a clickable
 * "@nickname：" prefix and is followed by the comment text with its link ranges highlighted. An
 * extra footer row follows only after setReplyCount has been given a positive number.
 * getItemCount, getItemViewType and getItem each treat the position equal to the base adapter's
 * count as that footer, so the three must change together. Link taps from both the prefix and the
 * body go to LinkHandler.open, and footer taps go to the FooterListener if one is set.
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
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.anli.data.LinkText;
import com.beltetec.haoduo.request.anli.data.UserLinkText;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.hd.ui.view.ClickableSpanMovement;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.text.link.LinkSpan;
import com.beltetec.text.link.LinkTextUtils;
import app.intent.LinkHandler;

import java.util.List;

/**
 * 笔记评论适配器
 */

public class AnliCommentAdapter extends DataRecyclerAdapter<CbAnliComment,
        AnliCommentAdapter.BaseViewHolder> {

    private int textColor;
    private int linkColor;
    /**
     * Line limit applied to each comment TextView when its holder is created; the value 1 also
     * turns on single-line mode there.
     */
    private int maxLines = 1;
    /**
     * Starts at -1 so no footer row exists until setReplyCount supplies a count above zero; the
     * same value is formatted into the footer text.
     */
    private int replyCount = -1;


    public AnliCommentAdapter(Context context, GlideImageLoader glideImageLoader,
            int linkColor,
            int textColor) {
        // Delegates with maxLines 1, so comments render on one line by default.
        this(context, glideImageLoader, linkColor, textColor, 1);
    }

    public AnliCommentAdapter(Context context, GlideImageLoader glideImageLoader,
            int linkColor, int textColor, int maxLines) {
        super(context);
        this.linkColor = linkColor;
        this.textColor = textColor;
        // Clamps the limit to at least 1, so 0 or -3 both become 1 and setMaxLines never receives
        // a non-positive value.
        this.maxLines = Math.max(1, maxLines);
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    private FooterListener footerListener;

    /**
     * A reply count of 0 or less, including the initial -1, means no footer slot.
     */
    private boolean hasFooter(){
        return replyCount>0;
    }
    @Override
    public int getItemCount() {
        // With 3 comments and replyCount 5 this returns 4, the extra position 3 being the footer;
        // with replyCount 0 it returns 3.
        int imgItemCount =  super.getItemCount();
        if(hasFooter()){
            return imgItemCount+1;
        }else{
            return imgItemCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the base count is one past the last comment; e.g. with 3 comments
        // position 3 gets type 1 and positions 0 to 2 get type 2.
        if(position == super.getItemCount()){// 最后一个
            return 1;// footer
        }else{
            return 2;// 回复内容 itemview
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, CbAnliComment item) {
        holder.bind(position,item);
    }

    @Override
    public CbAnliComment getItem(int position) {
        // Returns null for the footer slot so the base list is never indexed past its end; the
        // footer's bind does not use the item.
        if(position == super.getItemCount()){// 最后一个为null
            return null;
        }else{
            return super.getItem(position);
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(LayoutInflater mInflater, ViewGroup parent,
            int viewType) {
        // Type 1 is the footer produced by getItemViewType; every other type gets a comment row.
        if(viewType == 1){
            return new FooterViewHolder(mInflater.inflate(R.layout.item_anli_comment_footer, parent, false));
        }else{
            return new CommentViewHolder(mInflater.inflate(R.layout.item_anli_comment, parent,
                    false));
        }
    }

    /**
     * Only stores the count, with no change notification, so the footer row and its text update on
     * the next refresh of the list.
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; each row holder overrides it.
         */
        public  void bind(int position, CbAnliComment data){

        }
    }

    class CommentViewHolder extends BaseViewHolder implements
            LinkSpan.LinkClickListener<LinkText> {

        TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.text_comment_comment_content);
            // Line settings are applied once per holder at creation, since bind does not reapply
            // them to recycled views.
            contentView.setMaxLines(maxLines);
            if(maxLines ==1){
                contentView.setSingleLine(true);
            }
            // Attaches ClickableSpanMovement to the view so that the link spans set in bind can
            // respond to touches.
            ClickableSpanMovement.attach(contentView);
            contentView.setTextColor(textColor);
        }

        @Override
        public void bind(int position, CbAnliComment data) {
            // A null item leaves whatever text a recycled view already shows.
            if (data != null) {
                String content = data.getContent();
                List<LinkText> links = data.getExtra();

                // Highlights the ranges described by the comment's extra LinkText list, with taps
                // routed back to onLinkClick.
                SpannableStringBuilder contentBuilder = LinkTextUtils
                        .buildHighlighted(content, links, this);

                CbUserData userData = data.getUser();
                // Prefix text is "@" plus the nickname plus a full-width colon; getUser must
                // return non-null here.
                LinkText userlink = new UserLinkText("@",userData.getOacg_user_id(),userData.getUser_nickname()+"：");
                CharSequence prefix = new LinkSpan(userlink, linkColor,this)
                        .buildSpannableText();

                // setText replaces any text left from a recycled item, and append then puts the
                // body after the prefix.
                contentView.setText(prefix);
                contentView.append(contentBuilder);
            }

        }

        @Override
        public void onLinkClick(View view, LinkText linkText) {
            LinkHandler.open(view.getContext(),linkText);
        }
    }
    class FooterViewHolder extends BaseViewHolder  implements View.OnClickListener{

        TextView contentView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.text_comment_comment_content);
            contentView.setOnClickListener(this);
        }

        @Override
        public void bind(int position, CbAnliComment data) {
            // Shows replyCount through a formatted string resource, so the footer text follows the
            // latest setReplyCount value at bind time.
            contentView.setText(AppContext.getFormattedString(contentView.getContext(),R.string.anli_comment_footer_view_text,replyCount));
        }

        @Override
        public void onClick(View v) {
            // Footer taps are ignored while no listener is set.
            if(footerListener!=null){
                footerListener.onFooterClick();
            }
        }
    }

    public interface FooterListener{
        void onFooterClick();
    }
}
