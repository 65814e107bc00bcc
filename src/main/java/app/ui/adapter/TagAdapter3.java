/*
 * Shows string tags where one tag can be selected. Which tag is selected comes from
 * SingleSelectAdapter's isSelected. Each bind sets the text, the selected flag and the text colour
 * together.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.lib.recycleview.adapter.SingleSelectAdapter;

public class TagAdapter3 extends SingleSelectAdapter<String, TagAdapter3.TagViewHolder> {

    private int textColor;

    public TagAdapter3(Context context) {
        super(context);
        // The text colour for tags that are not selected; selected tags use white instead.
        this.textColor = Color.parseColor("#333333");
    }

    @Override
    public void bindItem(TagViewHolder holder, int position, String item) {
        holder.bind(position, item);
    }

    @Override
    public TagViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TagViewHolder(inflater.inflate(R.layout.item_tag3, parent, false));
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public TagViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.tv_tag);
                  }


        public void bind(int position, String item) {


            // The check passes the item string to isSelected. Both branches set all three
            // properties, so a recycled holder never keeps the look of its previous tag.
            if (TagAdapter3.this.isSelected(item)) {
                this.label.setText(item);
                this.label.setSelected(true);
                this.label.setTextColor(Color.WHITE);
            } else {
                this.label.setText(item);
                this.label.setSelected(false);
                this.label.setTextColor(textColor);
            }
        }

    }
}
