/*
 * Lists storage locations with their name and free space and lets the user pick one by tapping a
 * row. The adapter keeps a single selectedPath. A tap stores the row's path there and rebinds
 * every row, and bindData ticks the checkbox only on the row whose path equals it. getSelectedPath
 * returns the current choice, which is null until a row is tapped.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.base.utils.base.MemorySizeFormatter;
import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.BaseListAdapter;

import comic.hddm.lib.base.StorageData;

import java.util.List;

public class StorageListAdapter extends BaseListAdapter<StorageData, StorageListAdapter.StorageHolder> {
    private String selectedPath;
    public StorageListAdapter(Context context, List<StorageData> data) {
        super(context, data);
    }

    @Override
    public void bindView(StorageHolder holder, int position, StorageData data) {
        holder.bindData(position, data);
    }

    @Override
    public StorageHolder createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StorageHolder(inflater.inflate(R.layout.comic_item_storage,parent,false));
    }

    public String getSelectedPath(){
        return selectedPath;
    }

    class StorageHolder extends ItemViewHolder{

        TextView nameView;
        TextView sizeView;
        /**
         * Path of the record last bound to this holder, so that a tap stores the right path after
         * the row is recycled.
         */
        String path;
        CheckBox checkBox;
        public StorageHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_path_name);
            sizeView =  (TextView) itemView.findViewById(R.id.tv_path_available_size);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(v-> selectPath(v));
        }

        private void selectPath(View v){
            selectedPath = path;
            // Rebinding all rows is what clears the previously ticked box, because checkbox state
            // is set only in bindData.
            notifyDataSetChanged();
        }

        public void bindData(int position, StorageData storageData) {
            // A null record returns early and leaves the path and views from the previous binding.
            if (storageData == null) {
                return;
            }
            path = storageData.getPath();
            nameView.setText(storageData.getName());
            sizeView.setText(
                     AppContext.getFormattedString(sizeView,R.string.disk_size_left,
                            MemorySizeFormatter.formatMemory(storageData.getAvailableSize())
                    )
            );
            // The record's own path must be non-null. While nothing is selected yet, every box
            // ends up unchecked.
            if(storageData.getPath().equals(selectedPath)){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }

    }
}
