package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.lib.recycleview.adapter.BaseRecyclerAdapter;

/**
 * 作品的章节: 共 chapterCount 章, 按序号正序或倒序排; 每章的数据向 ChapterListener 要,
 * 还没读到的章先只显示序号
 */
public class ChapterAdapter extends BaseRecyclerAdapter<Integer, UiStoryChapterData, ChapterAdapter.ChapterHolder> {

    public interface ChapterListener {
        void onSortChanged(boolean isAscending);

        /**
         * 第 seq 章 (从 1 开始), 还没有时为 null
         */
        UiStoryChapterData getChapter(int seq);
    }

    private final Context context;
    private int chapterCount;
    private boolean reverse;
    private ChapterListener chapterListener;

    public ChapterAdapter(Context context, int chapterCount, boolean reverse) {
        this.context = context;
        this.chapterCount = chapterCount;
        this.reverse = reverse;
    }

    public void setChapterListener(ChapterListener chapterListener) {
        this.chapterListener = chapterListener;
    }

    public boolean isAscending() {
        return !reverse;
    }

    public void toggleSort() {
        reverse = !reverse;
        notifyDataSetChanged();
        if (chapterListener != null) {
            chapterListener.onSortChanged(isAscending());
        }
    }

    public void setChapterCount(int chapterCount, boolean notify) {
        this.chapterCount = chapterCount;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private int getSeqOfPosition(int position) {
        return reverse ? chapterCount - position : position + 1;
    }

    /**
     * 第 seq 章所在的位置; seq 为空或不在 1..chapterCount 时为 0
     */
    public int getPositionOfSeq(Integer seq) {
        if (seq == null || seq < 1 || seq > chapterCount) {
            return 0;
        }
        return reverse ? chapterCount - seq : seq - 1;
    }

    @Override
    public int getItemCount() {
        return chapterCount;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.czk_item_story_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, final int position) {
        final int seq = getSeqOfPosition(position);
        final UiStoryChapterData data = chapterListener == null ? null : chapterListener.getChapter(seq);
        holder.seqView.setText(context.getString(R.string.czk_chapter_seq, seq));
        holder.nameView.setText(data == null ? "" : data.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performItemClick(v, position, data);
            }
        });
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView seqView;
        final TextView nameView;

        ChapterHolder(View itemView) {
            super(itemView);
            seqView = (TextView) itemView.findViewById(R.id.tv_chapter_seq);
            nameView = (TextView) itemView.findViewById(R.id.tv_chapter_name);
        }
    }
}
