/*
 * Shows a feed of TrendData posts, choosing a row layout from each item's link_type.
 * getItemViewType turns the type string into a number and createItemViewHolder turns that number
 * back into a holder: type 6 gets a holder that mounts the item's AdLoadResult view, the rest get
 * a TrendPostHolder subclass that fills a shared header and then calls bindContent for the linked
 * media. The keyword set on the adapter reaches every bind and picks the action button label. The
 * listener is handed to holders when they are created, so it must be set before rows are built.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.intent.TextFormatter;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.view.binding.ListBinder;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.util.ViewUtils;
import com.beltetec.lib.view.RatioFrameLayout;

import java.util.List;

public class TrendAdapter extends DataRecyclerAdapter<TrendData, TrendAdapter.TrendItemHolder> {

  private GlideImageLoader imageLoader;
  private TrendListener listener;
  /**
   * Starts empty and is passed into every bind, where it is compared with the post author's
   * oacg_user_id.
   */
  private String keyword = "";

  public TrendAdapter(Context mContext, GlideImageLoader imageLoader) {
    super(mContext);
    this.imageLoader = imageLoader;
  }

  /**
   * Builds a post holder straight from a link_type string, outside the adapter's view-type path;
   * it has no "ad" branch, so "ad" and any unknown type get a TrendEmptyHolder. The listener
   * passed here is wired at construction, as in the adapter.
   */
  public static TrendPostHolder createHolder(LayoutInflater inflater, ViewGroup parent,
      String type, GlideImageLoader imageLoader, TrendListener listener) {
    if (type.equals("image")) {
      return new TrendImageHolder(inflater.inflate(R.layout.item_trend_topic, parent, false),
          imageLoader, listener);
    } else if (type.equals("topic")) {
      return new TrendTopicHolder(inflater.inflate(R.layout.item_trend_ip, parent, false),
          imageLoader, listener);
    } else if (type.equals("comic")) {
      return new TrendComicHolder(inflater.inflate(R.layout.item_trend_comic, parent, false),
          imageLoader, listener);
    } else if (type.equals("ip")) {
      return new TrendIpHolder(inflater.inflate(R.layout.item_trend_ip, parent, false), imageLoader,
          listener);
    } else if (type.equals("web")) {
      return new TrendWebHolder(inflater.inflate(R.layout.item_trend_comic, parent, false),
          imageLoader, listener);
    }else {
      return new TrendEmptyHolder(inflater.inflate(R.layout.item_trend_empty, parent, false),
          imageLoader, listener);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The numbers only need to match the branches in createItemViewHolder, e.g. "comic" gives 3,
    // which there builds a TrendComicHolder; any type not listed gives 0 and an empty-content post
    // row.
    String type = getItem(position).getLink_type();
    if (type.equals("image")) {
      return 1;
    } else if (type.equals("topic")) {
      return 2;
    } else if (type.equals("comic")) {
      return 3;
    } else if (type.equals("ip")) {
      return 4;
    } else if (type.equals("web")) {
      return 5;
    } else if (type.equals("ad")) {
      return 6;
    }else {
      return 0;
    }
  }

  @Override
  public void bindItem(TrendItemHolder holder, int position, TrendData itemData) {
    holder.bind(position, itemData, keyword);
  }

  @Override
  public TrendItemHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {

    // Each post holder receives the adapter's listener as it is at this moment; a holder built
    // before setListener keeps a null listener and never registers its click handlers.
    if (viewType == 1) {
      return new TrendImageHolder(inflater.inflate(R.layout.item_trend_topic, parent, false),
          imageLoader, listener);
    } else if (viewType == 2) {
      return new TrendTopicHolder(inflater.inflate(R.layout.item_trend_ip, parent, false),
          imageLoader, listener);
    } else if (viewType == 3) {
      return new TrendComicHolder(inflater.inflate(R.layout.item_trend_ip, parent, false),
          imageLoader, listener);
    } else if (viewType == 4) {
      return new TrendIpHolder(inflater.inflate(R.layout.item_trend_ip, parent, false), imageLoader,
          listener);
    } else if (viewType == 5) {
      return new TrendWebHolder(inflater.inflate(R.layout.item_trend_ip, parent, false),
          imageLoader, listener);
    } else if (viewType == 6) {
      return new TrendAdHolder(inflater.inflate(R.layout.item_trend_ad, parent, false));
    }  else {
      return new TrendEmptyHolder(inflater.inflate(R.layout.item_trend_empty, parent, false),
          imageLoader, listener);
    }
  }

  /**
   * Callbacks for taps inside a post row; every method gets the bound TrendData except onTagClick,
   * which gets the tapped tag.
   */
  public interface TrendListener {

    void onTagClick(TagSimpleData tag);

    void onAvatarClick(TrendData trend);

    void onMediaClick(TrendData trend);

    void onDeleteClick(TrendData trend);

    void onMoreTagsClick(TrendData trend);
  }

  public void setListener(TrendListener listener) {
    this.listener = listener;
  }

  public void setKeyword(String keyword) {
    if (this.keyword != null) {
      // Null and empty both become "", so holders compare against a non-null keyword.
      this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
    }
  }



  /**
   * Common base for the adapter's holder type; its bind does nothing, so each subclass that shows
   * content overrides it.
   */
  public static class TrendItemHolder extends RecyclerView.ViewHolder {

    public TrendItemHolder(View itemView) {
      super(itemView);
    }

    public void bind(int position, TrendData itemData, String keyword) {
    }
  }

  public static class TrendAdHolder extends TrendItemHolder {
    ViewGroup adContainer;

    public TrendAdHolder(View itemView) {
      super(itemView);
      adContainer = itemView.findViewById(R.id.ad_container);
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      // Clearing first keeps a recycled container from holding the previous row's ad next to the
      // new one.
      adContainer.removeAllViews();
      Object obj = itemData.getObj();
      // The ad row only shows when the item carries an AdLoadResult; anything else collapses the
      // container.
      if (obj == null || !(obj instanceof AdLoadResult) ){
        adContainer.setVisibility(View.GONE);
        return;
      }
      adContainer.setVisibility(View.VISIBLE);
      AdLoadResult adLoadResult = (AdLoadResult) obj;
      View adView = adLoadResult.getView();
      // A View can have only one parent and addView throws if it already has one, so the ad view
      // is detached from any earlier container first; render runs only after it is attached here.
      ViewUtils.removeFromParent(adView);
      adContainer.addView(adView);
      adLoadResult.render();
    }
  }

  /**
   * Binds the header that all content rows share and leaves the link area to bindContent, which
   * runs only when the item has a link. Click handlers go on the avatar and action button only if
   * a listener exists at construction; subclasses register layout_link or layout_ratio to the same
   * onClick.
   */
  public static abstract class TrendPostHolder extends TrendItemHolder implements View.OnClickListener {
    protected TrendData trend;

    private CoverHeadImageView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView contentView;
    private TextView actionView;
    private TextView commentView;
    private TextView topBadge;

    protected GlideImageLoader imageLoader;
    protected TrendListener listener;

    public TrendPostHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView);
      this.imageLoader = imageLoader;
      this.listener = listener;

      avatarView = itemView.findViewById(R.id.civ_avatar);
      nicknameView = itemView.findViewById(R.id.text_nickname);
      topBadge = itemView.findViewById(R.id.text_top_badge);
      timeView = itemView.findViewById(R.id.text_time_ago);
      contentView = itemView.findViewById(R.id.text_content);
      actionView = itemView.findViewById(R.id.btn_action);
      commentView = itemView.findViewById(R.id.text_comments);

      if (listener != null) {
        avatarView.setOnClickListener(this);
        itemView.findViewById(R.id.btn_action).setOnClickListener(this);
      }
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      // Kept for onClick and for the tag callbacks in subclasses, which report the post bound at
      // the time of the tap.
      this.trend = itemData;

      if (itemData != null) {
        // Expects every post to carry a user; the avatar cover flag follows the user's vip state.
        imageLoader.loadSmallThumbnail(itemData.getUser().getUser_pic(), avatarView);
        avatarView.setCover(itemData.getUser().isIs_vip());
        nicknameView.setText(itemData.getUser().getUser_nickname());
        if (itemData.isTop()) {
          topBadge.setVisibility(View.VISIBLE);
          topBadge.setText("置顶");
        } else {
          topBadge.setVisibility(View.GONE);
        }
        timeView.setText(TextFormatter.formatTimeAgo(itemData.getCreated()));

        if (TextUtils.isEmpty(itemData.getText())) {
          contentView.setVisibility(View.GONE);
        } else {
          contentView.setVisibility(View.VISIBLE);
          contentView.setText(itemData.getText());
        }

        // The keyword serves as an id to match: when it equals the author's oacg_user_id the
        // button reads "删除", otherwise "举报"; either way a tap goes to onDeleteClick, so the
        // listener must tell the cases apart.
        if (itemData.getUser().getOacg_user_id().equals(keyword)) {
          actionView.setText("删除");
        } else {
          actionView.setText("举报");
        }

        commentView.setText(String.format("评论(%s)", TextFormatter.formatCount(
            itemData.getComments())));

        // Without a link, bindContent is skipped and the media views keep what the recycled row
        // showed before.
        if (itemData.getLink() != null) {
          bindContent(position, itemData);
        }
      }
    }

    protected abstract void bindContent(int position, TrendData itemData);

    @Override
    public void onClick(View v) {
      // Taps before the first bind, or with no listener, are dropped; layout_link and layout_ratio
      // both count as a media tap.
      if (listener != null && trend != null) {
        switch (v.getId()) {
          case R.id.civ_avatar:
            listener.onAvatarClick(trend);
            break;
          case R.id.btn_action:
            listener.onDeleteClick(trend);
            break;
          case R.id.layout_link:
          case R.id.layout_ratio:
            listener.onMediaClick(trend);
            break;
        }
      }
    }


  }

  /**
   * Image posts: a cover sized by the link's aspect ratio, the link's collect count, and the tag
   * row from TrendTagsHolder.
   */
  public static class TrendImageHolder extends TrendTagsHolder {

    private RatioFrameLayout ratioLayout;
    private ImageView coverView;
    protected TextView countView;


    public TrendImageHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView, imageLoader, listener);
      this.ratioLayout = itemView.findViewById(R.id.layout_ratio);
      this.coverView = itemView.findViewById(R.id.iv_cover);
      this.countView = itemView.findViewById(R.id.text_play_count);
      if (listener != null) {
        ratioLayout.setOnClickListener(this);
      }
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {
      // Height over width as a float, e.g. 600 high and 400 wide gives 1.5f; the 1.0f keeps the
      // division from being integer division, which would give 1.
      ratioLayout
          .setRatio(itemData.getLink().getHeight() * 1.0f / itemData.getLink().getWidth());
      imageLoader.loadImageWithPlaceholder(itemData.getLink().getCover(), coverView);
      countView.setText(TextFormatter.formatCount(itemData.getLink().getCollect()));
    }
  }

  /**
   * Used for view type 0, i.e. unknown link types; it fills only the shared header and draws no
   * link content.
   */
  public static class TrendEmptyHolder extends TrendPostHolder {


    public TrendEmptyHolder(View itemView, GlideImageLoader imageLoader,
        TrendListener listener) {
      super(itemView, imageLoader, listener);
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {

    }

  }
  /**
   * Adds the bottom tag row to a post: the link's tags are drawn one per item_tag_line view, a tag
   * tap reports that tag and the more button reports the whole post.
   */
  public static abstract class TrendTagsHolder extends TrendPostHolder  {

    protected ViewGroup tagContainer;
    protected TextView moreTagsView;

    protected ListBinder<TagSimpleData> tagAdapter;

    public TrendTagsHolder(View itemView, GlideImageLoader imageLoader,
        TrendListener listener) {
      super(itemView, imageLoader, listener);
      //显示底部的 tag
      View view = itemView.findViewById(R.id.layout_more);
      // layout_more is made visible once per holder, so every row built from this class shows the
      // tag area.
      view.setVisibility(View.VISIBLE);
      tagContainer = itemView.findViewById(R.id.layout_tags);
      moreTagsView = itemView.findViewById(R.id.btn_more);
      tagAdapter = new ListBinder<TagSimpleData>(tagContainer, R.layout.item_tag_line) {
        @Override
        public void bindItem(View view, final TagSimpleData tag) {
          ((TextView) view).setText(tag.getName());

          view.setOnClickListener(v -> {
            dispatchTagClick(tag,  v);
          });
        }
      };

      // Registered even with no listener; onMoreTagsClicked checks the listener at tap time.
      moreTagsView.setOnClickListener(v -> {
        onMoreTagsClicked(v);
      });
    }

    private void onMoreTagsClicked(View view) {
      if (listener != null) {
        listener.onMoreTagsClick(trend);
      }
    }

    private void dispatchTagClick(TagSimpleData tag, View view) {
      if (listener != null) {
        listener.onTagClick(tag);
      }
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      super.bind(position, itemData, keyword);

      List<TagSimpleData> list = null;
      if (itemData.getLink() != null) {
        list = itemData.getLink().getTags();
      }
      // With no link or an empty tag list the tag row hides and the more button shows instead;
      // with tags it is the reverse, and the binder is refilled with the new list.
      if (list == null || list.size() == 0) {
        moreTagsView.setVisibility(View.VISIBLE);
        tagContainer.setVisibility(View.GONE);
      } else {
        moreTagsView.setVisibility(View.GONE);
        tagContainer.setVisibility(View.VISIBLE);
        tagAdapter.setItems(list);
      }
    }
  }

  /**
   * Topic posts: a linked card with a rounded cover, title, type name and subscriber count, plus
   * the tag row, with the whole card as a media tap target. The ip, web and comic holders reuse
   * these views and change only the content and the more button.
   */
  public static class TrendTopicHolder extends TrendTagsHolder  {

    protected ImageView cover;
    protected TextView titleView;
    protected TextView countView;
    protected TextView typeView;

    public TrendTopicHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView, imageLoader, listener);
      this.cover = itemView.findViewById(R.id.iv_link_cover);
      this.titleView = itemView.findViewById(R.id.text_link_title);
      this.countView = itemView.findViewById(R.id.text_desc);
      this.typeView = itemView.findViewById(R.id.text_media_type);
      if (listener != null) {
        itemView.findViewById(R.id.layout_link).setOnClickListener(this);
      }
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {
      imageLoader.loadRoundedImageWithTextPlaceholder(itemData.getLink().getCover(), cover,
          itemData.getLink().getTitle());
      typeView.setText(TrendData.getTypeName(itemData.getLink_type()));
      titleView.setText(itemData.getLink().getTitle());
      long collectCount = itemData.getLink().getCollect();
      // Zero or less shows a prompt text instead of a count; e.g. 12 gives "12人已订阅".
      if (collectCount > 0) {
        countView.setText(String.format( "%d人已订阅", collectCount));
      } else {
        countView.setText(  "赶紧来订阅一下吧");
      }
    }
  }

  public static class TrendIpHolder extends TrendTopicHolder {

    public TrendIpHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView, imageLoader, listener);
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      // super.bind shows the more button when the tag list is empty; hiding it after the call
      // means ip rows never show it.
      super.bind(position, itemData, keyword);
      moreTagsView.setVisibility(View.GONE);
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {
      imageLoader.loadThumbnail(itemData.getLink().getCover(), cover);
      titleView.setText(itemData.getLink().getTitle());
      typeView.setText(TrendData.getTypeName(itemData.getLink_type()));
      // Shows the link's preview count, e.g. 40 gives "40次浏览", and a prompt text when it is zero
      // or less.
      long preview = itemData.getLink().getPreview();
      if (preview > 0) {
        countView.setText(String.format( "%d次浏览", preview));
      } else {
        countView.setText(  "赶紧来关注一下~~");
      }
    }
  }

  public static class TrendWebHolder extends TrendTopicHolder {

    public TrendWebHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView, imageLoader, listener);
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      super.bind(position, itemData, keyword);
      // As in the ip row, the more button is hidden after the shared bind, whatever the tag list
      // held.
      moreTagsView.setVisibility(View.GONE);
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {
      imageLoader.loadThumbnail(itemData.getLink().getCover(), cover);
      titleView.setText(itemData.getLink().getTitle());
      typeView.setText(TrendData.getTypeName(itemData.getLink_type()));
      // Web rows show the link's desc text where the other cards show a count.
      countView.setText(itemData.getLink().getDesc());
    }
  }

  public static class TrendComicHolder extends TrendTopicHolder {

    public TrendComicHolder(View itemView, GlideImageLoader imageLoader, TrendListener listener) {
      super(itemView, imageLoader, listener);
    }

    @Override
    public void bind(int position, TrendData itemData, String keyword) {
      super.bind(position, itemData, keyword);
      // Same order as the ip row: run the shared bind, then hide the more button.
      moreTagsView.setVisibility(View.GONE);
    }

    @Override
    protected void bindContent(int position, TrendData itemData) {
      imageLoader.loadThumbnail(itemData.getLink().getCover(), cover);
      titleView.setText(itemData.getLink().getTitle());
      typeView.setText(TrendData.getTypeName(itemData.getLink_type()));
      long collectCount = itemData.getLink().getCollect();
      // Counts collects, e.g. 5 gives "5人收藏", with a prompt text at zero or less.
      if (collectCount > 0) {
        countView.setText(String.format( "%d人收藏", collectCount));
      } else {
        countView.setText(  "赶紧来观赏一下~~");
      }
    }
  }


}
