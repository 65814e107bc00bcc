/*
 * Shows amount tiers as tappable cells and tracks selected rows by position. A tap toggles its
 * cell; in single-choice mode, selecting one first drops any other. getSelectedAmount reads the
 * selection back as an item.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.IncomeAmountData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收益转金档位: 点选档位, 单选时只留最后点的一项
 */
public class IncomeAdapter extends DataRecyclerAdapter<IncomeAmountData, IncomeAdapter.AmountHolder> {
    /**
     * Positions, not items, so the set fits only the current data; setData clears it.
     */
    private final Set<Integer> selected = new HashSet<>();
    /**
     * False by default, which gives single choice.
     */
    private boolean multiSelect;

    public IncomeAdapter(Context context) {
        super(context);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Clearing first keeps old positions from marking tiers of the new list.
     */
    public void setData(List<IncomeAmountData> data) {
        selected.clear();
        setData(data, true);
    }

    /** The first selected tier, or null when none is selected. */
    public IncomeAmountData getSelectedAmount() {
        // Scans positions in order, so with several selected the lowest wins, e.g. {4, 2} gives
        // the item at 2.
        for (int i = 0; i < getItemCount(); i++) {
            if (selected.contains(i)) return getItem(i);
        }
        return null;
    }

    @Override
    public AmountHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new AmountHolder(inflater.inflate(R.layout.czk_item_pay_amount, parent, false));
    }

    @Override
    public void bindItem(AmountHolder holder, final int position, IncomeAmountData item) {
        // Two lines: getSy_amount with getSy_unit, then getZkb_amount with getZkb_unit.
        holder.amountView.setText(item.getSy_amount() + item.getSy_unit() + "\n" + item.getZkb_amount() + item.getZkb_unit());
        boolean on = selected.contains(position);
        holder.amountView.setSelected(on);
        holder.amountView.setBackgroundColor(on ? Color.parseColor("#FFFFD54F") : Color.parseColor("#FFEEEEEE"));
        holder.amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice with {2}: tapping 4 clears then adds, giving {4}, and tapping 4
                // again leaves nothing selected. With multiSelect, tapping 4 gives {2, 4}.
                if (selected.contains(position)) {
                    selected.remove(position);
                } else {
                    if (!multiSelect) selected.clear();
                    selected.add(position);
                }
                // The whole list redraws, so a cell that lost its selection loses its highlight
                // too.
                notifyDataSetChanged();
            }
        });
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        final TextView amountView;

        AmountHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
