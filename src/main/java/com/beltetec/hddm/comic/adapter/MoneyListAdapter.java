/*
 * Adapter for recharge options, built on DataRecyclerAdapter. The option list goes to the base
 * class at construction, and the base class calls bindItem, which forwards each option and its
 * position to MoneyHolder.bindData. Row creation runs through createItemViewHolder, as in the
 * other list adapters here.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beltetec.hddm.comic.mvp.money.RechargeOption;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.librarytheme.ThemeManager;

import java.util.List;

public class MoneyListAdapter
        extends DataRecyclerAdapter<RechargeOption, MoneyListAdapter.MoneyHolder> {

    public MoneyListAdapter(Context context, List<RechargeOption> data) {
        super(context, data);
        ThemeManager.getInstance().getCurrentColorValue();
    }

    @Override
    public void bindItem(MoneyListAdapter.MoneyHolder holder, int position, RechargeOption item) {
        holder.bindData(position, item);
    }

    @Override
    public MoneyListAdapter.MoneyHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    class MoneyHolder extends RecyclerView.ViewHolder {

        protected MoneyHolder() {
            super(null);
        }

        public void bindData(int position, RechargeOption option) {
        }
    }
}
