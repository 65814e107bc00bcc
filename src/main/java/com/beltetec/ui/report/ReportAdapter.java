/*
 * Shows a selectable list of report reasons: each row inflates hd_item_report, shows the reason
 * text, and shows the selection icon only for items the SelectableAdapter base reports as
 * selected. The base adapter calls createItemViewHolder and bindItem, and bindItem hands each item
 * to its row holder.
 */
package com.beltetec.ui.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.hd.base.R;
import com.beltetec.lib.recycleview.adapter.SelectableAdapter;

public class ReportAdapter extends SelectableAdapter<ReportReason, ReportAdapter.ReportViewHolder> {

    public ReportAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ReportViewHolder itemHolder, int position, ReportReason item) {
        itemHolder.bind(position, item);
    }

    @Override
    public ReportViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it to the parent here.
        return new ReportViewHolder(inflater.inflate(R.layout.hd_item_report, parent, false));
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
        }

        public void bind(int position, ReportReason bean) {
            if (bean != null) {
                nameView.setText(bean.getText());
            } else {
                // Clearing the text for a null item keeps a recycled row from still showing an
                // earlier reason.
                nameView.setText("");
            }
            // Visibility is set on every bind because rows are recycled; GONE also removes the
            // icon's space from the row.
            selectView.setVisibility(isSelected(bean) ? View.VISIBLE : View.GONE);
        }
    }
}
