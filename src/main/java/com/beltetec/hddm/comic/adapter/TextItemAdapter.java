/*
 * Shows one line of text per data item, capped at limit items, using a shared text layout.
 * Subclasses supply each string through getText and may change the layout through getItemLayout.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class TextItemAdapter<D> extends DataRecyclerAdapter<D, TextItemAdapter.TextHolder> {

    private int limit;

    public TextItemAdapter(Context context, int limit) {
        super(context);
        this.limit = limit;
    }

    /**
     * A negative limit shows every item and 0 shows none; a limit of 5 with 8 items shows 5.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (limit < 0) {
            return itemCount;
        }
        return Math.min(limit, itemCount);
    }

    public int getItemLayout() {
        return R.layout.comic_item_search_catalog_content;
    }

    // 由子类提供显示的文本
    public String getText(D t) {
        throw null;
    }

    @Override
    public void bindItem(TextHolder viewHolder, int i, D hotSearchData) {
        viewHolder.textView.setText(getText(hotSearchData));
    }


    /**
     * The layout comes from getItemLayout on each creation, so an override changes every row; that
     * layout must contain tv_content.
     */
    @Override
    public TextHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new TextHolder(layoutInflater.inflate(getItemLayout(), viewGroup, false));
    }


    static class TextHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }
}
