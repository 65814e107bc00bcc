/*
 * Shows chapters as numbered cells in a ReversibleAdapter and highlights the ones an external
 * SelectionChecker reports by chapter id. bindItem first fills in the number and the
 * latest-chapter label through ChapterHolder.bind, then applies the selected or unselected
 * background and text colour. getSelectedPosition scans the current order for the first selected
 * chapter.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.ReversibleAdapter;

import comic.hddm.request.data.uidata.ChapterObjData;

import java.util.List;

public class ChapterAdapter extends ReversibleAdapter<ChapterObjData, ChapterAdapter.ChapterHolder> {
    /**
     * The caller supplies this to decide selection by chapter id; the adapter keeps no selection
     * of its own.
     */
    public interface SelectionChecker{
        boolean isSelected(String chapterId);
    }
    private SelectionChecker selectionChecker;
    private int selectedColor;
    private int normalColor;

    public ChapterAdapter(Context context, List<ChapterObjData> list) {
        super(context, list, true);
        selectedColor = ContextCompat.getColor(context,R.color.main);
        normalColor = ContextCompat.getColor(context,R.color.black);
    }

    /**
     * Returns false when either the data or the checker is missing, so without a checker every
     * cell is drawn unselected.
     */
    private boolean isSelected(ChapterObjData data){
        return data !=null && selectionChecker !=null && selectionChecker.isSelected(data.getId());
    }

    @Override
    public void bindItem(ChapterHolder chapterHolder, int position, ChapterObjData chapterData) {
        // The item count is passed as the total, which the holder compares against each chapter's
        // order to place the latest label.
        chapterHolder.bind(position,chapterData,getItemCount());
        if(isSelected(chapterData)){
            chapterHolder.numText.setBackgroundResource(R.drawable.comic_item_chapter_selected);
            chapterHolder.numText.setTextColor(selectedColor);

        }else {
            chapterHolder.numText.setBackgroundResource(R.drawable.comic_item_chapter_unselected);
            chapterHolder.numText.setTextColor(normalColor);
        }
    }

    @Override
    public ChapterHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new ChapterHolder(layoutInflater.inflate(R.layout.comic_item_comic_chapter, viewGroup, false));

    }

    /**
     * Returns the index of the first selected chapter in the current display order. It returns 0
     * both when nothing matches and when the list is empty.
     */
    public int getSelectedPosition(){
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if(isSelected(getItem(i))){
                return i;
            }
        }
        return 0;
    }

    public void setSelectionChecker(SelectionChecker selectionChecker) {
        this.selectionChecker = selectionChecker;
    }

    public class ChapterHolder extends RecyclerView.ViewHolder{

        TextView numText;
        ImageView labelView;

        public ChapterHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            labelView = (ImageView) itemView.findViewById(R.id.iv_label);
        }

        /**
         * A null chapter hides the row with GONE. Otherwise the order is shown, and the label
         * appears only when the order equals totalCount, as with order 30 in a list of 30.
         */
        public void bind(int position, ChapterObjData data, int totalCount) {
            if(data == null){
                itemView.setVisibility(View.GONE);
            }else{
                // Reset to VISIBLE because a recycled holder may have been hidden by an earlier
                // null entry.
                itemView.setVisibility(View.VISIBLE);
                numText.setText(data.getOrder()+"");
                if(data.getOrder() == totalCount){
                    labelView.setVisibility(View.VISIBLE);
                }else {
                    labelView.setVisibility(View.GONE);
                }
            }
        }
    }
}
