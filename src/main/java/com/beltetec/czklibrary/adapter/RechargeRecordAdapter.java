package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.cbentity.CbRechargeData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 充值记录: 金额、得到的金币、时间与状态
 */
public class RechargeRecordAdapter extends DataRecyclerAdapter<CbRechargeData, RechargeRecordAdapter.RecordHolder> {

    public RechargeRecordAdapter(Context context, List<CbRechargeData> data) {
        super(context, data);
    }

    @Override
    public RecordHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.czk_item_recharge_record, parent, false));
    }

    @Override
    public void bindItem(RecordHolder holder, int position, CbRechargeData item) {
        // Both amounts go on one line, e.g. rmb 6 and value 60 show as "6元 / 60金".
        holder.amountView.setText(item.getRmb_amount() + "元 / " + item.getValue() + "金");
        // The pattern gives a 24-hour clock to the minute with no seconds;
        // android.text.format.DateFormat formats in the device's current time zone.
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getCreated()));
        holder.statusView.setText(item.getStatus());
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView amountView;
        final TextView timeView;
        final TextView statusView;

        RecordHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            // All three views are looked up once here so that bindItem, which runs on every
            // scroll, only sets text.
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
