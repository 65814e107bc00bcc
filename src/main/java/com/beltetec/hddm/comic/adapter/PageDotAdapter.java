/*
 * Draws a row of page indicator dots, one per count, and marks the dot at the selected index
 * through View.setSelected so its drawable can switch state. setCount and setSelected both trigger
 * full rebinds.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hddm.comic.R;

public class PageDotAdapter extends RecyclerView.Adapter<PageDotAdapter.DotHolder> {
    private int count;
    private int selected = 0;
    private LayoutInflater inflater;
    public PageDotAdapter(Context context, int count) {
        this.count = count;
        inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return count < 0 ? 0 : count;
    }

    /**
     * Clamps the selection into 0..count-1: with count 5, a selection of 7 gives 4 and -2 gives 0.
     * With count 0, any non-negative selection yields -1, so no dot is marked.
     */
    public int getSelectedIndex() {
        if(selected<0){
            return 0;
        }
        if(selected >count-1){
            return count -1;
        }
        return selected;
    }

    @Override
    public void onBindViewHolder(DotHolder holder, int i) {
        if(i == getSelectedIndex()){
            holder.dot.setSelected(true );
        }else {
            holder.dot.setSelected(false);

        }
    }

    @Override
    public DotHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DotHolder(inflater.inflate(R.layout.comic_item_idot, viewGroup, false));
    }

    /**
     * Negative counts are ignored; setting the same count still triggers a rebind.
     */
    public void setCount(int count) {
       if(count >-1){
           this.count = count;
           notifyDataSetChanged();
       }
    }

    /**
     * Compares against the clamped index. With 5 dots and index 4 shown, setting 9 does nothing
     * and the stored value stays as it was.
     */
    public void setSelected(int selected) {
        if(selected != getSelectedIndex()){
            this.selected = selected;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    static class  DotHolder extends RecyclerView.ViewHolder{
        View dot;
        public DotHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.view_idot);
        }
    }
}
