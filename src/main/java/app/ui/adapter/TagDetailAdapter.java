/*
 * Lists tag details with a cover, a name and a stats line, and pauses image loading while the list
 * scrolls. Every row uses item_list_tag and a single view type; the holder loads the first cover
 * or, when there is none, an empty url, with the tag name as a text placeholder.
 * attachScrollListener hooks a PauseOnScrollListener onto a RecyclerView, and its callbacks pause
 * and resume the shared image loader's requests.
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
import com.beltetec.haoduo.request.data.cbdata.tag.TagCoverData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 标签详情的数据
 */

public class TagDetailAdapter extends DataRecyclerAdapter<TagDetailData, RecyclerView.ViewHolder> {

  private GlideImageLoader imageLoader;
  private boolean autoPlay = true;
  //派发滚动事件
  private RecyclerView.OnScrollListener scrollListener = new PauseOnScrollListener(
      150, new PauseOnScrollListener.Callback() {
    @Override
    public void onPause() {
      imageLoader.pauseRequests();
    }

    @Override
    public void onResume() {
      imageLoader.resumeRequests();
    }
  });


  public TagDetailAdapter(Context context, GlideImageLoader imageLoader) {
    super(context, null);
    this.imageLoader = imageLoader;
    setAutoPlay(autoPlay);
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {
    return new TagDetailHolder(inflater.inflate(R.layout.item_list_tag, parent, false));
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, int position, TagDetailData itemData) {
    ((TagDetailHolder) holder).bind(position, itemData);
  }

  public void attachScrollListener(RecyclerView recyclerView) {
    if (recyclerView != null) {
      // Removing first means calling this again for the same RecyclerView leaves one registration,
      // not two.
      recyclerView.removeOnScrollListener(scrollListener);
      recyclerView.addOnScrollListener(scrollListener);
    }
  }


  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  @Override
  public int getItemViewType(int position) {
    // Every position returns 2, so all rows share one pool of TagDetailHolder views.
    return 2;
  }

  public class TagDetailHolder extends RecyclerView.ViewHolder {

    ImageView coverView;
    TextView titleView;
    TextView statsView;

    public TagDetailHolder(View view) {
      super(view);
      coverView = view.findViewById(R.id.iv_cover);
      titleView = view.findViewById(R.id.text_name);
      statsView = view.findViewById(R.id.text_desc);
    }

    public void bind(int position, TagDetailData itemData) {
      List<TagCoverData> covers = itemData.getCovers();
      // An empty url still goes through the loader, so every row makes a load call with the tag
      // name as its text placeholder.
      if (covers != null && covers.size() > 0 ){
        imageLoader.loadImageWithTextPlaceholder(covers.get(0).getUrl(), coverView, itemData.getName());
      }else {
        imageLoader.loadImageWithTextPlaceholder("", coverView, itemData.getName());
      }

      titleView.setText(itemData.getName());

      StringBuilder statsBuilder = new StringBuilder();
      // The view count shown is one higher than getPreview; images and topics are appended only
      // when positive, e.g. preview 9, images 3, topics 0 gives "浏览 " + formatCount(10) + " · 图片 "
      // + formatCount(3).
      statsBuilder.append("浏览 " + TextFormatter.formatCount(itemData.getPreview() + 1));
      if (itemData.getImages() > 0) {
        statsBuilder.append(" · 图片 " + TextFormatter.formatCount(itemData.getImages()));
      }
      if (itemData.getTopics() > 0) {
        statsBuilder.append(" · 图集 " + TextFormatter.formatCount(itemData.getTopics()));
      }


      statsView.setText(statsBuilder);
    }
  }

}
