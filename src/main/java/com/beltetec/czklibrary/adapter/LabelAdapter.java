/*
 * Shows each string of the list as one text row; the DataRecyclerAdapter base holds the list and
 * calls createItemViewHolder to inflate a row and bindItem to put the item's string into it.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作品的标签
 */
public class LabelAdapter extends DataRecyclerAdapter<String, LabelAdapter.LabelHolder> {

    public LabelAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public LabelHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView adds the view itself.
        return new LabelHolder(inflater.inflate(R.layout.czk_item_text_search, parent, false));
    }

    @Override
    public void bindItem(LabelHolder holder, int position, String item) {
        holder.textView.setText(item);
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        LabelHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so bindItem only sets text and never searches the view
            // tree again.
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
