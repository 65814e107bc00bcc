package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 可恢复的章节: 章节名与恢复按钮
 */
public class RecoveryChapterAdapter extends DataRecyclerAdapter<UiAuthorRecoveryData, RecoveryChapterAdapter.RecoveryHolder> {

    public interface OnRecoveryClickListener {
        void onRecoveryClick(View view, UiAuthorRecoveryData data);
    }

    /**
     * Read when the button is clicked, not when the row is bound, so setting or replacing it later
     * also affects rows already on screen; while it is null, clicks do nothing.
     */
    private OnRecoveryClickListener recoveryClickListener;

    public RecoveryChapterAdapter(Context context, List<UiAuthorRecoveryData> data) {
        super(context, data);
    }

    public void setOnRecoveryClickListener(OnRecoveryClickListener listener) {
        this.recoveryClickListener = listener;
    }

    @Override
    public RecoveryHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RecoveryHolder(inflater.inflate(R.layout.czk_item_recovery_chapter, parent, false));
    }

    @Override
    public void bindItem(RecoveryHolder holder, int position, final UiAuthorRecoveryData item) {
        holder.nameView.setText(item.getName());
        // A new click listener is installed on each bind so that a recycled row reports the item
        // it shows now, not the one it first showed.
        holder.recoveryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recoveryClickListener != null) {
                    recoveryClickListener.onRecoveryClick(v, item);
                }
            }
        });
    }

    static class RecoveryHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView recoveryView;

        RecoveryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            recoveryView = (TextView) itemView.findViewById(R.id.tv_recovery);
        }
    }
}
