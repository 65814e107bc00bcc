/*
 * Lists comments with each author's avatar, name, VIP marks, post time, text and praise count.
 * When showFooter is true, a trailing footer row is added. Report and praise taps go to
 * CommentActionListener. A praise tap also updates the comment object and its row right away.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.base.utils.base.DateUtils;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

import comic.hddm.request.data.uidata.CommentObjData;

/**
 * 评论Adapter
 */

public class CommentAdapter extends DataRecyclerAdapter<CommentObjData, RecyclerView.ViewHolder> {
    /**
     * onClick calls this without a null check, so it has to be set before any report or praise
     * tap.
     */
    private CommentActionListener commentListener;
    private ComicImageLoader imageLoader;
    /**
     * Starts false and nothing here changes it, so the footer branches below only apply if it
     * becomes true.
     */
    private boolean showFooter = false;

    public CommentAdapter(Context context, ComicImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // The footer takes one extra row after the data rows.
        if (showFooter) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer (type 1), and every other row uses type 2.
        // createItemViewHolder picks its layout by these same values.
        if (showFooter && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                        int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.list_no_more_footer_small, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.comic_item_comic_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CommentObjData commentObjData) {
        // Footer holders have nothing to bind, so only comment rows are filled.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(position, commentObjData);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView avatarView;
        DrawableTextView nameView;
        TextView contentView, timeView, praiseView, praiseCountView;
        TextView reportView;

        CommentObjData comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (CoverHeadImageView) itemView.findViewById(R.id.civ_userimg);
            nameView = (DrawableTextView) itemView.findViewById(R.id.dtv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_msg);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            praiseView = (TextView) itemView.findViewById(R.id.tv_comment_praise);
            praiseCountView = (TextView) itemView.findViewById(R.id.tv_comment_praise_counts);
            reportView = (TextView) itemView.findViewById(R.id.tv_jubao);
            praiseView.setOnClickListener(this);
            reportView.setOnClickListener(this);
        }

        /**
         * Needs a non-null comment. bind calls it only after its null check, and onClick relies on
         * a comment having been bound.
         */
        public void updatePraiseState() {
            praiseCountView.setText(ComicFormatter.formatCount(comment.getHots()));
            praiseView.setSelected(comment.isPraise());
        }

        public void bind(int position, CommentObjData commentObjData) {
            this.comment = commentObjData;
            if (comment != null) {
                timeView.setText(DateUtils.formatDateMinute(comment.getCreated()));
                contentView.setText(this.comment.getContent());
                imageLoader.loadUserAvatar(this.comment.getAuthorAvatar(), avatarView);
                nameView.setText(commentObjData.getAuthorName());
                // The one VIP flag drives both the avatar cover and the icon next to the name.
                avatarView.setCover(commentObjData.isVip());
                nameView.setIconEnable(commentObjData.isVip());
                updatePraiseState();
            }

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_jubao) {
                commentListener.onReport(comment);

            } else if (id == R.id.tv_comment_praise) {
                // The new state is the opposite of what the button shows. The listener gets it
                // before the local update. Praising a comment with 7 hots shows 8, and taking the
                // praise back shows 7 again.
                boolean praise = !praiseView.isSelected();
                commentListener.onPraiseChanged(comment, praise);
                comment.setPraise(praise);
                comment.setHots(comment.getHots() + (praise ? 1 : -1));
                updatePraiseState();

            }
        }
    }

    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }


    public interface CommentActionListener {
        void onReport(CommentObjData comment);

        void onPraiseChanged(CommentObjData comment, boolean praise);
    }
}
