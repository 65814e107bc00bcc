/*
 * Shows a list of one-line text rows, each filled from its item's getContent.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.IContent;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 一行文字的列表, 文字取自条目的 getContent
 */
public class BaseListAdapter<T extends IContent> extends DataRecyclerAdapter<T, BaseListAdapter.TextHolder> {

    public BaseListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * 条目布局, 其中 tv_content 显示文字
     */
    public int getItemLayoutId() {
        return R.layout.czk_item_text_search;
    }

    /**
     * Subclasses can swap the row layout by overriding getItemLayoutId; any layout used must
     * contain tv_content, since the holder looks it up by that id.
     */
    @Override
    public TextHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TextHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void bindItem(TextHolder holder, int position, T item) {
        // Text comes only from IContent.getContent, so any item type that implements it can be
        // listed.
        holder.textView.setText(item.getContent());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
