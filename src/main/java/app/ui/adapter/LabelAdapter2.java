/*
 * Shows one line of text per item, read from a TextView with id label in a layout that the caller
 * can choose. The text for each row comes from getText, which a subclass must supply, because the
 * base version throws.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class LabelAdapter2<D> extends DataRecyclerAdapter<D, LabelAdapter2<D>.TextViewHolder> {

    private int layoutResId;

    public LabelAdapter2(Context context, int columns) {
        // Uses item_label_2 when no layout is given.
        this(context, columns, R.layout.item_label_2);
    }

    public LabelAdapter2(Context context, int columns, int layout) {
        super(context);
        this.layoutResId = layout;
    }

    @Override
    public void bindItem(TextViewHolder holder, int position, D itemData) {
        holder.label.setText(this.getText(itemData));
    }

    @Override
    public TextViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TextViewHolder(inflater.inflate(getLayoutResId(), parent, false));
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    // 子类需覆盖
    public String getText(D item){
        // bindItem calls this for every row, so an adapter that does not override it fails on the
        // first bind.
        throw new NullPointerException();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public TextViewHolder(View view) {
            super(view);
            // Any layout passed to the constructor must contain a TextView with id label, or the
            // cast or the later setText fails.
            this.label = (TextView) view.findViewById(R.id.label);
        }

    }
}
