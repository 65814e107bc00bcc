package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作品网格: 封面、名称、作者
 */
public class StoryAdapter extends DataRecyclerAdapter<UiStoryData, StoryAdapter.StoryHolder> {

    public interface OnStoryLongClickListener {
        void onLongClick(View view, UiStoryData data);
    }

    private final AppImageLoader imageLoader;
    /**
     * Read at long-press time, so it can be set or replaced after rows are bound; null leaves long
     * presses unhandled.
     */
    private OnStoryLongClickListener storyLongClickListener;

    public StoryAdapter(Context context, List<UiStoryData> data, AppImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
    }

    public void setStoryLongClickListener(OnStoryLongClickListener listener) {
        this.storyLongClickListener = listener;
    }

    /**
     * 作品的收藏状态变了, 重画它
     */
    public void updateCollectState(String storyId) {
        // The loop is bounded by getItemCount, which a subclass may lower, so only counted rows
        // are checked. Every position is scanned, with no stop at the first match, so all entries
        // with the same id are redrawn.
        for (int i = 0; i < getItemCount(); i++) {
            UiStoryData story = getItem(i);
            // TextUtils.equals treats two nulls as equal, so a null storyId matches items whose id
            // is null.
            if (story != null && TextUtils.equals(story.getId(), storyId)) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public StoryHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StoryHolder(inflater.inflate(R.layout.czk_item_story, parent, false));
    }

    @Override
    public void bindItem(StoryHolder holder, int position, final UiStoryData item) {
        holder.nameView.setText(item.getName());
        holder.authorView.setText(item.getAuthorName());
        // Called on every bind so a recycled cover view gets the current item's image.
        imageLoader.loadImage(item.getResource(), holder.coverView);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (storyLongClickListener != null) {
                    storyLongClickListener.onLongClick(v, item);
                    return true;
                }
                // Returning false without a listener lets the long press go on to default
                // handling; true marks it consumed.
                return false;
            }
        });
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final TextView authorView;

        StoryHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }
}
