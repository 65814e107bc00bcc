/*
 * Shows up to maxCount comments, each as a single text line with the author's name in the main
 * color followed by a space and the content in the text color. No other view types, clicks or
 * images are used. The image loader given to the constructor is not kept.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import comic.hddm.request.data.uidata.CommentObjData;

/**
 * 评论Adapter
 */

public class PageCommentAdapter
        extends DataRecyclerAdapter<CommentObjData, RecyclerView.ViewHolder> {

    private int mainColor, textColor;
    /**
     * A value below 1 means no cap, and anything else limits the rows shown.
     */
    private int maxCount;

    public PageCommentAdapter(Context context,
                              ComicImageLoader comicImageLoader,
                              int maxCount) {
        super(context);
        this.maxCount = maxCount;
        mainColor = ContextCompat.getColor(context, R.color.main);
        textColor = ContextCompat.getColor(context, R.color.c_333333);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (maxCount < 1) {
            return count;
        }
        // With 8 comments, a maxCount of 3 shows 3 rows, while 0 shows all 8.
        return Math.min(count, maxCount);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, so createItemViewHolder ignores viewType.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                        int viewType) {
        return new PageCommentViewHolder(
                inflater.inflate(R.layout.c_item_page_comment, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position,
                         CommentObjData commentObjData) {
        if (holder instanceof PageCommentViewHolder) {
            ((PageCommentViewHolder) holder).bind(position, commentObjData);
        }
    }

    class PageCommentViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        CommentObjData comment;

        public PageCommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment);
        }

        public void bind(int position, CommentObjData commentObjData) {
            this.comment = commentObjData;
            if (comment != null) {
                // The name must not be null, since its length is read for the spans. A null
                // content becomes the text " null" through string concatenation.
                String name = comment.getAuthorName();
                String content = " " + this.comment.getContent();

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(name);
                // With name "abc" and content " hi", the main color covers 0..3 and the text color
                // covers 3..6. EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take on its
                // color.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(mainColor), 0, name.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.append(content);
                spannableStringBuilder
                        .setSpan(new ForegroundColorSpan(textColor), name.length(),
                                name.length() + content
                                        .length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                contentView.setText(spannableStringBuilder);
            }

        }

    }


}
