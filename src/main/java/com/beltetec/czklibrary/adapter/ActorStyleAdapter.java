/*
 * Shows colour choices as labels and keeps one selected. Tapping a label selects it, redraws the
 * list and tells the listener. The selected label is drawn fully opaque and the others at 40
 * percent alpha.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色可选的颜色, 单选; 选中的不透明
 */
public class ActorStyleAdapter extends RecyclerView.Adapter<ActorStyleAdapter.Holder> {

    public interface OnStyleSelectListener {
        void onStyleSelected(UiAuthorColorData data);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter's own copy, so later changes to the caller's list don't reach it.
     */
    private final List<UiAuthorColorData> datas = new ArrayList<>();
    /**
     * Matched by reference, not equals, so it must be one of the objects in datas to show as
     * selected.
     */
    private UiAuthorColorData selected;
    private OnStyleSelectListener listener;

    public ActorStyleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnStyleSelectListener(OnStyleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The selection is kept; if the new items are other instances, no row shows as selected until
     * setSelected is called again.
     */
    public void setData(List<UiAuthorColorData> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public UiAuthorColorData getSelected() {
        return selected;
    }

    /**
     * Null clears the selection without notifying. Tapping the label already selected notifies the
     * listener again.
     */
    public void setSelected(UiAuthorColorData data) {
        selected = data;
        notifyDataSetChanged();
        if (data != null && listener != null) {
            listener.onStyleSelected(data);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.czk_item_res_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UiAuthorColorData data = datas.get(position);
        holder.nameView.setText(data.getTag());
        holder.nameView.setBackgroundColor(data.getColor());
        // The selected flag lets the layout's state drawables react as well as the alpha.
        holder.nameView.setSelected(data == selected);
        holder.nameView.setAlpha(data == selected ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
