/*
 * Lists picture items as rows with a cover image and three formatted counts, and reports taps on
 * the cover or the more button to an optional listener. createItemViewHolder inflates
 * item_list_pic, bindItem hands each item to its holder, and the holder keeps the bound item so a
 * click can pass it back. removeItem drops an item from the base class's data list and animates
 * the removal.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.intent.TextFormatter;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class PicItemAdapter extends DataRecyclerAdapter<UiPicItemData, PicItemAdapter.PicItemHolder> {

  private GlideImageLoader imageLoader;
  public interface PicItemListener{
    void onItemSelected(UiPicItemData itemData);
    void onCoverSelected(UiPicItemData itemData);
  }

  private PicItemListener listener;
  public PicItemAdapter(Context mContext,
      GlideImageLoader imageLoader) {
    super(mContext);
    this.imageLoader = imageLoader;
    ThemeUtils.init(mContext);
  }

  @Override
  public void bindItem(PicItemHolder holder, int position, UiPicItemData itemData) {
    holder.bind(position,itemData);
  }

  @Override
  public PicItemHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {
    return new PicItemHolder(inflater.inflate(R.layout.item_list_pic, parent, false));
  }

  /**
   * Inner rather than static, so each click reads the adapter's current listener; calling
   * setListener after rows exist still takes effect.
   */
  class PicItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;
    private ImageView coverView;
    private UiPicItemData item;


    public PicItemHolder(View itemView) {
      super(itemView);
      this.titleView = itemView.findViewById(R.id.text_title);
      this.subtitleView = itemView.findViewById(R.id.text_subtitle);
      this.countView = itemView.findViewById(R.id.text_count);
      this.coverView = itemView.findViewById(R.id.iv_cover);

      coverView.setOnClickListener(this);
      itemView.findViewById(R.id.btn_more).setOnClickListener(this);
    }

    public void bind(int position, UiPicItemData item) {
      // Stored before the null check, so a row bound to null drops the old item and its clicks are
      // ignored, though its views keep the previous content.
      this.item = item;
      if (item != null){
        imageLoader.loadImageSimple(item.getDetailUrl(),coverView);
        this.titleView.setText(TextFormatter.formatCount(item.getPicNum()));
        subtitleView.setText(TextFormatter.formatCount(item.getCollectCount()));
        countView.setText(TextFormatter.formatCount(item.getReadCount()));
      }
    }


    @Override
    public void onClick(View v) {
      if (listener == null ){
        return;
      }
      if (item == null){
        return ;
      }
      // The cover and btn_more share this handler; the view id picks which callback runs.
      switch (v.getId()){
        case R.id.iv_cover:
        listener.onCoverSelected(item);
        break;
        case R.id.btn_more:
        listener.onItemSelected(item);
        break;
      }
    }
  }

  public void removeItem(UiPicItemData item) {
    // indexOf matches by equals, so only the first equal item is removed; an item not in the list
    // gives -1 and nothing changes.
    int i = data.indexOf(item);
    if (i > -1 ){
      data.remove(i);
      notifyItemRemoved(i);
    }
  }

  public void setListener(PicItemListener listener) {
    this.listener = listener;
  }


}
