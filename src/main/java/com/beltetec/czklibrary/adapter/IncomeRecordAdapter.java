/*
 * Shows transaction records, each with a title, a time and a gold amount signed by whether it is
 * an earning.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorIncomeData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 交易记录: 名目、时间、收入(+)或支出(-)的金币
 */
public class IncomeRecordAdapter extends DataRecyclerAdapter<UiAuthorIncomeData, IncomeRecordAdapter.RecordHolder> {

    public IncomeRecordAdapter(Context context, List<UiAuthorIncomeData> data) {
        super(context, data);
    }

    @Override
    public RecordHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.czk_item_recharge_record, parent, false));
    }

    @Override
    public void bindItem(RecordHolder holder, int position, UiAuthorIncomeData item) {
        holder.titleView.setText(item.getTitle());
        // Creation time shown as year-month-day hour:minute.
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getCreated()));
        // Plus for earnings, minus otherwise, then the amount and 金.
        holder.amountView.setText((item.isEarning() ? "+" : "-") + item.getAmount() + "金");
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView timeView;
        final TextView amountView;

        /**
         * The title goes into the layout's tv_amount view, the time into tv_time and the signed
         * amount into tv_status.
         */
        RecordHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_amount);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            amountView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
