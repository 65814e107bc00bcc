/*
 * Lists the File objects given at construction, one item_file row per file, showing only
 * File.getName, the last segment of the path.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.io.File;
import java.util.List;

public class FileAdapter extends DataRecyclerAdapter<File, FileAdapter.FileHolder> {

    public FileAdapter(Context context, List<File> data) {
        super(context, data);
    }

    @Override
    public void bindItem(FileHolder holder, int position, File item) {
        holder.bind(item);
    }

    @Override
    public FileHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new FileHolder(inflater.inflate(R.layout.item_file, parent, false));
    }

    public class FileHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public FileHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_file_name);
        }

        public void bind(File item) {
            // A null entry sets empty text, so a recycled row never keeps the previous file's
            // name.
            if (item != null) {
                nameView.setText(item.getName());
            } else {
                nameView.setText("");
            }
        }
    }
}
