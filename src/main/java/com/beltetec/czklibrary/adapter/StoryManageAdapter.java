package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作者的作品列表: 名称与状态
 */
public class StoryManageAdapter extends DataRecyclerAdapter<UiAuthorStoryData, StoryManageAdapter.StoryHolder> {

    public StoryManageAdapter(Context context, List<UiAuthorStoryData> data) {
        super(context, data);
    }

    @Override
    public StoryHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StoryHolder(inflater.inflate(R.layout.czk_item_story_manage, parent, false));
    }

    @Override
    public void bindItem(StoryHolder holder, int position, UiAuthorStoryData item) {
        holder.nameView.setText(item.getName());
        // Relies on getStatusType returning a value for every item, since it is dereferenced
        // without a check.
        holder.statusView.setText(item.getStatusType().getStatus());
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView statusView;

        StoryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // Both views are found once per holder, so binding only sets their text.
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
