package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.PayAmountData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 充值金额档位: 价格与得到的金币
 */
public class PayAmountAdapter extends DataRecyclerAdapter<PayAmountData, PayAmountAdapter.AmountHolder> {

    public PayAmountAdapter(Context context, List<PayAmountData> data) {
        super(context, data);
    }

    @Override
    public AmountHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new AmountHolder(inflater.inflate(R.layout.czk_item_pay_amount, parent, false));
    }

    @Override
    public void bindItem(AmountHolder holder, int position, PayAmountData item) {
        // Set on every bind, because a recycled row would otherwise keep the previous item's
        // background.
        holder.amountView.setBackgroundResource(item.getBg());
        // Values are concatenated as returned: amounts 6 and 60 give a first line "6元" and a
        // second line starting with "60", followed directly by the unit with no space.
        holder.amountView.setText(item.getRmb_amount() + "元\n" + item.getZkb_amount() + item.getZkb_unit());
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        final TextView amountView;

        AmountHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
