/*
 * Lists a work's chapters in one of two modes, chosen by whether a ChapterClickListener is set.
 * Without it, rows run over chapterCount and each row asks the ChapterListener for its chapter.
 * With it, the row count is the run of chapters the click listener returns from chapter 1, and
 * each row gets the author layout and buttons. In both modes reverse flips the mapping between row
 * position and chapter number.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.lib.recycleview.adapter.BaseRecyclerAdapter;

/**
 * 作品的章节, 按序号正序或倒序排. 阅读时: 共 chapterCount 章, 每章的数据向 ChapterListener 要,
 * 还没读到的章先只显示序号. 作者管理时 (四个参数的构造, ChapterClickListener): 列出
 * ChapterClickListener 给出的从第 1 章起连续的章节, 每章可删除、提交或撤回、改收费、看详情、编辑
 */
public class ChapterAdapter extends BaseRecyclerAdapter<Integer, UiStoryChapterData, ChapterAdapter.ChapterHolder> {

    public interface ChapterListener {
        void onSortChanged(boolean isAscending);

        /**
         * 第 seq 章 (从 1 开始), 还没有时为 null
         */
        UiStoryChapterData getChapter(int seq);
    }

    /**
     * 作者管理章节时的操作
     */
    public interface ChapterClickListener {
        void onItemClick(View view, UiAuthorChapterData item);

        void onSubmitClick(View view, UiAuthorChapterData item);

        void onChargesClick(View view, UiAuthorChapterData item);

        void onDetailClick(View view, UiAuthorChapterData item);

        void onEditClick(View view, UiAuthorChapterData item);

        /**
         * 第 sequence 章 (从 1 开始), 没有时为 null
         */
        UiAuthorChapterData getChapter(int sequence);

        void onSortChanged(boolean reverse);
    }

    /**
     * Used to inflate rows and format the chapter number string.
     */
    private final Context context;
    /**
     * The row count in reading mode only; author mode ignores it.
     */
    private int chapterCount;
    private boolean reverse;
    /**
     * Whether author rows show the charges view.
     */
    private boolean charges;
    /**
     * Only stored and returned here; the screen sets and reads it.
     */
    private int state;
    private ChapterListener chapterListener;
    private ChapterClickListener clickListener;

    public ChapterAdapter(Context context, int chapterCount, boolean reverse) {
        this.context = context;
        this.chapterCount = chapterCount;
        this.reverse = reverse;
    }

    /**
     * @param charges 作品收费时每章显示收费开关
     */
    public ChapterAdapter(Context context, int chapterCount, boolean reverse, boolean charges) {
        this(context, chapterCount, reverse);
        this.charges = charges;
    }

    public void setClickListener(ChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * Author-mode toggle: it reports the new reverse flag, while toggleSort reports isAscending to
     * the chapter listener, the opposite sense.
     */
    public void reverse() {
        reverse = !reverse;
        notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.onSortChanged(reverse);
        }
    }

    /**
     * 列表的读取状态 (界面给出, 如 1 为已读完且没有章节)
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Asks for chapters 1, 2, 3 and so on until one is null, so a missing chapter ends the list
     * even if later ones exist. It runs on every getItemCount call and needs clickListener set.
     */
    private int countAuthorChapters() {
        int count = 0;
        while (clickListener.getChapter(count + 1) != null) {
            count++;
        }
        return count;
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

    /**
     * Pass notify as false when the caller refreshes the list itself.
     */
    public void setChapterCount(int chapterCount, boolean notify) {
        this.chapterCount = chapterCount;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Reversed with 10 rows, position 0 is chapter 10 and position 9 is chapter 1; ascending,
     * position 0 is chapter 1.
     */
    private int getSeqOfPosition(int position) {
        return reverse ? getItemCount() - position : position + 1;
    }

    /**
     * 第 seq 章所在的位置; seq 为空或不在 1..chapterCount 时为 0
     */
    public int getPositionOfSeq(Integer seq) {
        // A null or out-of-range number falls back to 0, the first row.
        if (seq == null || seq < 1 || seq > chapterCount) {
            return 0;
        }
        // Inverse of getSeqOfPosition in reading mode: with 10 chapters, chapter 3 is at position
        // 7 reversed and at position 2 ascending.
        return reverse ? chapterCount - seq : seq - 1;
    }

    @Override
    public int getItemCount() {
        // Setting a click listener switches the count from chapterCount to the author chapters the
        // listener returns.
        return clickListener != null ? countAuthorChapters() : chapterCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means author rows and 0 reading rows; onCreateViewHolder picks the layout from
        // it.
        return clickListener != null ? 1 : 0;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterHolder(LayoutInflater.from(context).inflate(
                viewType == 1 ? R.layout.czk_item_author_chapter : R.layout.czk_item_story_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, final int position) {
        if (clickListener != null) {
            // The chapter is not null here, because the row count stops before the first chapter
            // that is null.
            bindAuthorChapter(holder, clickListener.getChapter(getSeqOfPosition(position)));
            return;
        }
        final int seq = getSeqOfPosition(position);
        // Data is null for a chapter not yet loaded; the row then shows only its number, and a tap
        // passes null.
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

    private void bindAuthorChapter(ChapterHolder holder, final UiAuthorChapterData item) {
        // The number shown comes from the item's own sequence, not from the row position.
        holder.seqView.setText(context.getString(R.string.czk_chapter_seq, item.getSequence()));
        holder.nameView.setText(item.getName());
        UiAuthorChapterData.Type type = item.getStatusType();
        holder.statusView.setText(type.getStatus());
        holder.statusView.setTextColor(type.getColorText());
        holder.submitView.setText(type.getCommit());
        holder.chargesView.setVisibility(charges ? View.VISIBLE : View.GONE);
        holder.chargesView.setText(item.isCharges() ? "收费" : "免费");
        // One handler serves every button and chooses by view id; any other id, including the
        // whole row, goes to onItemClick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_submit) {
                    clickListener.onSubmitClick(v, item);
                } else if (id == R.id.tv_charges) {
                    clickListener.onChargesClick(v, item);
                } else if (id == R.id.tv_detail) {
                    clickListener.onDetailClick(v, item);
                } else if (id == R.id.tv_edit) {
                    clickListener.onEditClick(v, item);
                } else {
                    clickListener.onItemClick(v, item);
                }
            }
        };
        holder.submitView.setOnClickListener(listener);
        holder.chargesView.setOnClickListener(listener);
        // The detail, edit and delete views are looked up on each bind, not kept in the holder.
        holder.itemView.findViewById(R.id.tv_detail).setOnClickListener(listener);
        holder.itemView.findViewById(R.id.tv_edit).setOnClickListener(listener);
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(listener);
    }

    /**
     * Shared by both row layouts; author rows use all five views, reading rows only the number and
     * name.
     */
    static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView seqView;
        final TextView nameView;
        final TextView statusView;
        final TextView submitView;
        final TextView chargesView;

        ChapterHolder(View itemView) {
            super(itemView);
            seqView = (TextView) itemView.findViewById(R.id.tv_chapter_seq);
            nameView = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            submitView = (TextView) itemView.findViewById(R.id.tv_submit);
            chargesView = (TextView) itemView.findViewById(R.id.tv_charges);
        }
    }
}
