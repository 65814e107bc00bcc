/*
 * Lists chapter numbers 1..count without holding a list: each position maps to a sequence number
 * in ascending or descending order, and each number is looked up through a ChapterSource for its
 * ChapterObjData and read state. A row shows the formatted number with the chapter name, a latest
 * label, a reading marker and a lock or unlock icon for charged chapters. OrderChangeListener
 * receives the current direction whenever the order flips or setCount runs.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.hddm.comic.R;

import comic.hddm.request.data.uidata.ChapterObjData;

public class ChapterNumAdapter extends ItemClickAdapter<Integer, ChapterObjData, ChapterNumAdapter.ChapterNumHolder> {
    public interface OrderChangeListener {
        void onOrderChanged(boolean isAsc);
    }

    /**
     * When no source is set, rows show only the number, unread and without a lock icon.
     */
    public interface ChapterSource {
        boolean isRead(int sequence);

        ChapterObjData getChapter(int sequence);
    }

    private OrderChangeListener orderListener;
    private boolean ascending = true;
    private ChapterSource chapterSource;
    /**
     * When true, charged chapters are drawn like free ones: normal colour and no lock icon.
     */
    private boolean chargeHidden = false;
    private int normalColor;
    private int lockedColor;

    public ChapterNumAdapter(Context context, int count) {
        super(context, count);
        normalColor = ContextCompat.getColor(context, R.color.c_333333);
        lockedColor = ContextCompat.getColor(context, R.color.c_999999);

    }

    private boolean isRead(int sequence) {
        if (chapterSource == null) {
            return false;
        }
        return chapterSource.isRead(sequence);
    }

    /**
     * Reports the current direction after every call, even when the count did not change or no
     * rebind was requested.
     */
    @Override
    public void setCount(int count, boolean hasChanged) {
        super.setCount(count, hasChanged);
        if (orderListener != null) {
            orderListener.onOrderChanged(ascending);
        }
    }

    @Override
    public void bindItem(ChapterNumHolder chapterHolder, int position, Integer chapterNum, ChapterObjData chapterData) {
        // The read state of the chapter number is passed on as the reading flag.
        chapterHolder.bind(position, chapterNum, chapterData, isRead(chapterNum), getItemCount());
    }

    @Override
    public ChapterNumHolder createItemHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new ChapterNumHolder(layoutInflater.inflate(R.layout.comic_item_comic_chapter, viewGroup, false));
    }

    @Override
    public ChapterObjData getItemData(Integer chapterNum) {
        return chapterSource == null ? null : chapterSource.getChapter(chapterNum);
    }

    /**
     * Maps a position to a sequence number: position + 1 when ascending, getItemCount - position
     * when descending. Example with 50 chapters: position 0 is 1 ascending or 50 descending, and
     * position 49 is 50 or 1.
     */
    @Override
    public Integer getItem(int position) {
        return isAscending() ? position + 1 : getItemCount() - position;
    }

    public boolean isAscending() {
        return ascending;
    }

    /**
     * Only a real change triggers a full rebind and a listener call. No data is reordered, because
     * getItem derives numbers from the position.
     */
    public void setAscending(boolean ascending) {
        if (this.ascending != ascending) {
            this.ascending = ascending;
            notifyDataSetChanged();
            if (orderListener != null) {
                orderListener.onOrderChanged(this.ascending);
            }
        }
    }

    public void setChapterSource(ChapterSource chapterSource) {
        this.chapterSource = chapterSource;
    }

    public void setOrderListener(OrderChangeListener orderListener) {
        this.orderListener = orderListener;
    }

    public class ChapterNumHolder extends RecyclerView.ViewHolder {

        TextView numText;
        ImageView labelView, lockView, readingView;

        public ChapterNumHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            labelView = (ImageView) itemView.findViewById(R.id.iv_label);
            lockView = (ImageView) itemView.findViewById(R.id.iv_pay);
            readingView = (ImageView) itemView.findViewById(R.id.iv_reading);
        }

        public void bind(int position, int chapterNum, ChapterObjData chapterData, boolean isReading, int totalCount) {
            numText.setText(AppContext.getFormattedString(numText, R.string.comic_chapter_num, chapterNum));
            if (chapterData != null && !TextUtils.isEmpty(chapterData.getName())) {
                numText.append(" - " + chapterData.getName());
            }


            // The latest chapter, whose number equals the total, shows its label and never the
            // reading marker; other chapters show the marker when read.
            if (chapterNum == totalCount) {
                labelView.setVisibility(View.VISIBLE);
                readingView.setVisibility(View.INVISIBLE);
            } else {
                labelView.setVisibility(View.INVISIBLE);
                readingView.setVisibility(isReading ? View.VISIBLE : View.INVISIBLE);
            }


            // Charged chapters are greyed either way: bought ones get the unlock icon and unbought
            // ones the lock. Free chapters, missing data or chargeHidden reset the colour and hide
            // the icon, which clears state left on recycled rows.
            if (chapterData != null && chapterData.getIsCharge() && !chargeHidden) {
                if (chapterData.getHasBuy()) {
                    numText.setTextColor(lockedColor);
                    lockView.setVisibility(View.VISIBLE);
                    lockView.setImageResource(R.drawable.comic_chapter_unlock);
                } else {
                    numText.setTextColor(lockedColor);
                    lockView.setVisibility(View.VISIBLE);
                    lockView.setImageResource(R.drawable.comic_chapter_lock);
                }
            } else {
                numText.setTextColor(normalColor);
                lockView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
