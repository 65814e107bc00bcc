package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源的分类, 单选
 */
public class ResTypeAdapter extends RecyclerView.Adapter<ResTypeAdapter.Holder> {

    public interface OnTypeSelectedListener {
        void onTypeSelected(UiAuthorResTypeData data);
    }

    private final LayoutInflater inflater;
    private final List<UiAuthorResTypeData> types = new ArrayList<>();
    /**
     * The chosen type, compared by reference; null until a row is clicked and again after each
     * setTypes.
     */
    private UiAuthorResTypeData selected;
    private OnTypeSelectedListener listener;

    public ResTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * list must not be null, since addAll would throw; the selection is cleared without telling
     * the listener.
     */
    public void setTypes(List<UiAuthorResTypeData> list) {
        types.clear();
        types.addAll(list);
        selected = null;
        notifyDataSetChanged();
    }

    public UiAuthorResTypeData getSelectedType() {
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.czk_item_res_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UiAuthorResTypeData data = types.get(position);
        holder.nameView.setText(data.getName());
        // Identity comparison, so an equal but different object from a later setTypes is not
        // highlighted.
        holder.nameView.setSelected(data == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no deselect: clicking the chosen type sets it again and notifies the
                // listener again.
                selected = data;
                // Redrawing every row is what removes the highlight from the previously chosen
                // row.
                notifyDataSetChanged();
                if (listener != null) listener.onTypeSelected(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
