package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类的标签, 多选; 每次选中或取消都报告选中的全部标签
 */
public class ResTagAdapter extends RecyclerView.Adapter<ResTagAdapter.Holder> {

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<String> tagNames);
    }

    private final LayoutInflater inflater;
    private final List<String> tags = new ArrayList<>();
    /**
     * Selected tag names in click order; membership uses equals, so two tags with the same name
     * select and deselect together.
     */
    private final List<String> selected = new ArrayList<>();
    private OnTagsSelectedListener listener;

    public ResTagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnTagsSelectedListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the selection without telling the listener; a null list leaves the adapter empty.
     */
    public void setTags(List<String> list) {
        tags.clear();
        selected.clear();
        if (list != null) tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.czk_item_res_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String tag = tags.get(position);
        holder.nameView.setText(tag);
        // Recomputed from the selected list on every bind, so a recycled row never keeps another
        // tag's highlight.
        holder.nameView.setSelected(selected.contains(tag));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false only when the tag was not selected, so this one line
                // toggles: the first click adds it and the next click removes it.
                if (!selected.remove(tag)) selected.add(tag);
                notifyDataSetChanged();
                // The listener gets a copy, so holding or changing it leaves the adapter's
                // selection alone; clicking A, then B, then A reports [A], [A, B], then [B].
                if (listener != null) listener.onTagsSelected(new ArrayList<>(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
