/*
 * Lists permission items in item_simple_text rows. Each row shows the item's label as its title
 * and its description below it, through a holder that fills both text views on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.extra.PermissionFilter.PermissionItem;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class SimpleTextAdapter extends DataRecyclerAdapter<PermissionItem, SimpleTextAdapter.SimpleTextViewHolder>{


    public SimpleTextAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(SimpleTextViewHolder holder, int position, PermissionItem item) {
        // The holder does the binding, so this adapter only passes the position and the item
        // along.
        holder.bind(position,item);
    }

    @Override
    public SimpleTextViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SimpleTextViewHolder(inflater.inflate(R.layout.item_simple_text,parent,false));
    }

    class SimpleTextViewHolder extends RecyclerView.ViewHolder{
        TextView titleView,subtitleView;
        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.tv_title);
            subtitleView=itemView.findViewById(R.id.tv_content);
        }

        public void bind(int position, PermissionItem item) {
            if(item!=null){
                // Both views are set on every bind, so a recycled row never keeps the text of an
                // earlier item.
                titleView.setText(item.getLabel());
                subtitleView.setText(item.getDescription());
            }else{
                // A null item clears both lines and shows an empty row instead of stale text.
                titleView.setText("");
                subtitleView.setText("");
            }
        }
    }
}
