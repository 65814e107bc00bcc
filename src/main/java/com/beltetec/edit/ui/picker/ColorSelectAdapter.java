/*
 * Shows a list of integer colors as single-select rows. createItemViewHolder inflates a row whose
 * ColorView the holder finds once. bindItem then hands each color to the holder, which marks the
 * view selected by the base adapter's isSelected check for that color before setting the swatch
 * color.
 */
package com.beltetec.edit.ui.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.edit.R;
import com.beltetec.edit.view.ColorView;
import com.beltetec.lib.recycleview.adapter.SingleSelectAdapter;

import java.util.List;

public class ColorSelectAdapter extends SingleSelectAdapter<Integer,ColorSelectAdapter.ColorHolder> {

    public ColorSelectAdapter(Context context, List<Integer> data) {
        super(context, data);
    }

    @Override
    public void bindItem(ColorHolder holder, int position, Integer item) {
        holder.bind(position,item);
    }

    @Override
    public ColorHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ColorHolder(inflater.inflate(R.layout.edit_item_color_select,parent,false));
    }

    class ColorHolder extends RecyclerView.ViewHolder{

        ColorView colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            colorView = (ColorView) itemView.findViewById(R.id.cv_item);
        }

        public void bind( int pos,Integer color) {
            // Selection is set on every bind, so a recycled holder drops the selected ring of the
            // row it showed before.
            colorView.setSelected(isSelected(color));
            colorView.setColor(color);
        }
    }

}
