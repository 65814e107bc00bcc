/*
 * Shows a list of LabelData as plain text rows: each row is inflated from the layout id given to
 * the constructor, and its holder writes the item's label into the text_label view.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class LabelAdapter extends DataRecyclerAdapter<LabelData, LabelAdapter.LabelHolder> {

  @LayoutRes
  private int layoutResId;

  /**
   * The layout passed here is used for every row, so it needs a TextView with id text_label for
   * the holder's lookup to find.
   */
  public LabelAdapter(Context mContext,@LayoutRes int layoutResId) {
    super(mContext);
    this.layoutResId = layoutResId;
  }

  @Override
  public void bindItem(LabelHolder holder, int position, LabelData itemData) {
    holder.bind(position,itemData);
  }

  @Override
  public LabelHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {
    return new LabelHolder(inflater.inflate(layoutResId, parent, false));
  }

  public class LabelHolder extends RecyclerView.ViewHolder {

    TextView labelView;

    public LabelHolder(View itemView) {
      super(itemView);
      this.labelView = itemView.findViewById(R.id.text_label);
    }

    public void bind(int position, LabelData data) {
      // A null item leaves the text from whatever item this recycled row showed before.
      if (data != null) {
        labelView.setText(data.getLabel());
      }
    }
  }
}
