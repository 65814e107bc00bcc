/*
 * Builds a mixed feed of sections in one RecyclerView from TopicListData items, and each item's UI
 * type selects its row layout. setData and addIfVisible keep only items whose canShow is true.
 * createItemViewHolder turns each view type into a holder, and an optional footer row can follow
 * the data. Section holders host nested adapters: a banner pager with dots, a horizontal cover
 * strip, and horizontal or grid comic lists. Single-comic rows carry a danmaku comment overlay.
 * Clicks and comment requests go to one ItemActionListener, which the holders read when the event
 * happens.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.danmaku.DanmakuPresenter;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.library.viewpager.banner.BannerView;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import master.flame.danmaku.controller.IDanmakuView;

import java.util.List;

public class TopicListAdapter extends DataRecyclerAdapter<TopicListData, TopicListAdapter.BaseTopicHolder> {
    /**
     * Must be set before single-comic rows bind, because loadComments calls it whenever a comic
     * has no comments yet.
     */
    private ItemActionListener listener;
    private Context context;
    /**
     * Pixel spacing used by the item decoration in HorizontalTopicHolder; both values are set once
     * in the constructor.
     */
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    private ComicImageLoader imageLoader;
    /**
     * When true, getItemCount adds one footer row at the last position, and getItemViewType
     * reports the footer type for it.
     */
    private boolean showFooter = false;

    public TopicListAdapter(Context context, ComicImageLoader loader) {
        super(context);
        this.context = context;
        this.imageLoader = loader;
        DimenUtils.dp2px(context, 8f);
        DimenUtils.dp2px(context, 10f);
        verticalSpacing = DimenUtils.dp2px(context, 5f);
        horizontalSpacing = DimenUtils.dp2px(context, 1f);
    }

    @Override
    public void addAll(List<TopicListData> list, boolean notifyChange) {
        // Goes straight to the base list, so unlike setData it does not drop items whose canShow
        // is false.
        super.addAll(list, notifyChange);
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if (showFooter) {
            size = size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 data items and the footer on, the count is 6 and position 5 is the
        // footer. Positions 0 to 4 use each item's own UI type.
        if (showFooter && position == getItemCount() - 1) {
            // footer view type
            return TopicListData.TYPE_FOOTER_ITEM;
        } else {
            return getItem(position).getUiType();
        }
    }

    @Override
    public void setData(List<TopicListData> listData, boolean refresh) {
        // Clearing first makes setData replace the list rather than append to it. Null or empty
        // input leaves the list empty.
        data.clear();
        if (listData != null && !listData.isEmpty()) {
            for (TopicListData topic : listData) {
                // Items are added without a per-item refresh, and one notifyDataSetChanged follows
                // if refresh is set.
                addIfVisible(topic, false);
            }
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void addIfVisible(TopicListData item, boolean refresh) {
        // Null items and items whose canShow is false are skipped, so they never take a position
        // in the feed.
        if (item != null && item.canShow()) {
            super.addItem(item, refresh);
        }
    }

    @Override
    public void bindItem(BaseTopicHolder viewHolder, int position, TopicListData data) {
        viewHolder.bindData(position, data);
    }

    @Override
    public BaseTopicHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each view type selects a row layout and a holder. For section holders, the trailing
        // arguments give the child item layout and counts: the span count for grids, and values
        // passed on to ComicCoverAdapter.
        switch (viewType) {
            case TopicListData.TYPE_H_ITEM:
                // false selects the regular cover; the fallback below passes true for the wide
                // banner image.
                return new ComicTopicHolder(inflater.inflate(R.layout.c_item_r_h_item, parent, false), false);

            case TopicListData.TYPE_HORIZONTAL_LIST_W:
                return new HorizontalSectionHolder(inflater.inflate(R.layout.c_item_r_list_with_header, parent, false), R.layout.c_item_r_c_h_w_item, 1);

            case TopicListData.TYPE_HORIZONTAL_LIST_H:
                return new HorizontalSectionHolder(inflater.inflate(R.layout.c_item_r_list_with_header, parent, false), R.layout.c_item_r_c_h_h_item, 3);

            case TopicListData.TYPE_VERTICAL_LIST_H:
                return new GridSectionHolder(inflater.inflate(R.layout.c_item_r_list_with_header, parent, false), R.layout.c_item_r_c_v_h_item, 3, 3);

            case TopicListData.TYPE_VERTICAL_LIST_W:
                return new GridSectionHolder(inflater.inflate(R.layout.c_item_r_list_with_header, parent, false), R.layout.c_item_r_c_v_w_item, 2, 1);

            case TopicListData.TYPE_VERTICAL_LIST_S:
                return new GridSectionHolder(inflater.inflate(R.layout.c_item_r_list_with_header, parent, false), R.layout.c_item_r_c_v_s_item, 2, 2);

            case TopicListData.TYPE_VP:
                return new BannerHolder(inflater.inflate(R.layout.c_item_r_list_swiper, parent, false));

            case TopicListData.TYPE_HORIZONTAL_TOPIC:
                return new HorizontalTopicHolder(inflater.inflate(R.layout.c_item_r_list, parent, false));

            case TopicListData.TYPE_FOOTER_ITEM:
                return new FooterHolder(inflater.inflate(R.layout.c_item_r_footer, parent, false));
            default:
                break;
        }

        // Any view type not listed above falls back to a single-comic row with the wide cover.
        return new ComicTopicHolder(inflater.inflate(R.layout.c_item_r_w_item, parent, false), true);
    }

    public void setShowFooter(boolean show, boolean refresh) {
        // Only sets the flag; with refresh false the RecyclerView keeps the old count until the
        // next notify.
        showFooter = show;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }


    public interface ItemActionListener {

        void onTopicClick(View v, CbTopicData topic);

        void onBannerClick(View v, CbBannerData banner);

        void onComicClick(View v, ComicObjData comicData);

        void onRefreshClick(View v, TopicListData data);

        void onLoadComments(ComicTopicHolder holder, ComicObjData data);
    }

    class BaseTopicHolder extends RecyclerView.ViewHolder {

        /**
         * The item last bound to this holder. Click handlers and loadComments read it at event
         * time, so they act on the current item after recycling.
         */
        protected TopicListData topic;

        public BaseTopicHolder(View itemView) {
            super(itemView);
        }

        /**
         * Subclasses must call super first, so that topic is set before they read it.
         */
        @CallSuper
        public void bindData(int position, TopicListData data) {
            topic = data;
        }

    }


    /**
     * 单话题
     */
    public class ComicTopicHolder extends BaseTopicHolder implements View.OnClickListener {
        private ImageView coverView;
        private TextView nameView, descView;
        private boolean useWideCover;
        private IDanmakuView danmakuView;
        /**
         * Created per holder around the row's danmaku view; it keeps the comment items shown over
         * the cover.
         */
        private DanmakuPresenter danmakuController;

        public ComicTopicHolder(View itemView, boolean wideCover) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            // Only the cover takes taps, and it reports the bound comic through onComicClick.
            coverView.setOnClickListener(this);
            danmakuView = (IDanmakuView) itemView.findViewById(R.id.danmakuView);
            danmakuController = new DanmakuPresenter(context, danmakuView);
            useWideCover = wideCover;
        }


        @Override
        public void bindData(int position, TopicListData data) {
            super.bindData(position, data);
            if (data != null) {
                ComicObjData comicData = data.getComicObjData();
                nameView.setText(comicData.getName());
                // The description comes from TopicListData.getInfo, based on the item's info type
                // and the comic.
                descView.setText(TopicListData.getInfo(data.getInfoType(), comicData));
                if (useWideCover) {
                    imageLoader.loadBannerDefault(comicData.getResourceW2(), coverView);
                } else {
                    imageLoader.loadCoverImage(comicData.getResource(), coverView);
                }
                // Passes true, so comments are requested from the listener when the comic has none
                // cached yet.
                loadComments(topic.getComicObjData(),
                        true);

            }
        }

        public void pauseDanmaku() {
            if (danmakuController != null) {
                danmakuController.pause();
            }
        }

        public void loadComments(ComicObjData comicData, boolean requestIfNeed) {
            // Ignores a comic other than the one this holder now shows, which matters once the row
            // has been recycled for another item.
            if (!comicData.getId().equals(topic.getComicObjData().getId())) {
                return;
            }
            List commentsList = comicData.getCommentObjDataList();
            // Clearing first keeps the previous comic's comments off the screen while new ones are
            // requested or set.
            hideDanmaku();
            // Only a null list together with requestIfNeed asks the listener to fetch. An empty
            // list goes to the display branch instead.
            if (requestIfNeed && commentsList == null) {
                listener.onLoadComments(this, topic.getComicObjData());
            } else {
                List res = ChangeUtils.changeAll(commentsList);
                // One-shot mode is switched on below 20 converted comments: for example, 12
                // comments give true and 25 give false.
                danmakuController.setOneShot(res.size() < 20);
                danmakuController.setItems(res);
            }

        }

        public void hideDanmaku() {
            if (danmakuController != null) {
                danmakuController.clear();
            }
        }

        public void showDanmaku() {
            if (danmakuController != null) {
                danmakuController.resume();
            }
        }

        @Override
        public void onClick(View v) {
            // Taps before the first bind, or while no listener is set, are ignored.
            if (topic != null && listener != null) {
                listener.onComicClick(v, topic.getComicObjData());
            }
        }
    }

    /**
     * 有 pager+dot 的banner
     */
    class BannerHolder extends BaseTopicHolder {
        private BannerView bannerView;
        private RecyclerView dotList;
        private ImageView coverView;
        private PageDotAdapter dotAdapter;
        private BannerAdapter bannerAdapter;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerView = (BannerView) itemView.findViewById(R.id.banner);
            coverView = (ImageView) itemView.findViewById(R.id.riv_cover);
            // The banner adapter, the timing and the dot indicator are set up once per holder;
            // bindData only swaps in new data.
            bannerAdapter = new BannerAdapter(context, imageLoader);
            bannerAdapter.setOnItemClickListener((v, bannerData, position) -> onBannerClick(v, bannerData, position));
            bannerView.setTime(5000L);
            bannerView.setAdapter(bannerAdapter);
            // Every page change moves the selected dot, which keeps the indicator in step with the
            // pager.
            bannerView.setSelectListener(position -> onPageSelected(position));
            dotList = (RecyclerView) itemView.findViewById(R.id.rv_idots);
            dotList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Starts with zero dots; bindData sets the count from the banner list.
            dotAdapter = new PageDotAdapter(context, 0);
            dotList.setAdapter(dotAdapter);
            coverView.setImageResource(R.drawable.c_banner_bottom);
        }

        private void onBannerClick(View v, CbBannerData bannerData, int position) {
            if (listener != null) {
                listener.onBannerClick(v, bannerData);
            }
        }

        private void onPageSelected(int position) {
            dotAdapter.setSelected(position);
        }

        @Override
        public void bindData(int position, TopicListData data) {
            super.bindData(position, data);
            if (data != null) {
                List<CbBannerData> banner = data.getBannerDataList();
                // The dot count equals the banner count, so each page index maps to one dot. The
                // banner list must therefore be non-null.
                dotAdapter.setCount(banner.size());
                bannerAdapter.setItems(banner, false);
                // Called on every bind, including when a recycled row is bound to another item.
                bannerView.start();
            }
        }

    }


    /**
     * 横向话题列表
     */
    class HorizontalTopicHolder extends BaseTopicHolder {
        private TopicCoverAdapter childAdapter;
        private RecyclerView childList;

        public HorizontalTopicHolder(View itemView) {
            super(itemView);
            childList = (RecyclerView) itemView.findViewById(R.id.rv_list_child);
            // Nested scrolling is turned off so that the inner horizontal list does not compete
            // with the vertical scroll of the outer feed.
            childList.setNestedScrollingEnabled(false);
            childList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Each cover gets the right and bottom spacing computed in the constructor.
            childList.addItemDecoration(new SpacingDecoration(new Rect(0, 0, horizontalSpacing, verticalSpacing)));
            // Starts with a cap of 10, which every bind replaces with the item's max number.
            childAdapter = new TopicCoverAdapter(context, imageLoader, 10);
            childAdapter.setItemClickListener((v, data, position) -> onTopicClick(v, data, position));
            childList.setAdapter(childAdapter);
        }

        private void onTopicClick(View v, CbTopicData data, int position) {
            if (listener != null) {
                listener.onTopicClick(v, data);
            }
        }

        @Override
        public void bindData(int position, TopicListData data) {
            super.bindData(position, data);
            if (data != null) {
                List<CbTopicData> topicDataList = data.getTopicDataList();
                // The cap is set without a refresh because setData right after refreshes once. A
                // max number below 1 shows every topic.
                childAdapter.setMaxItems(data.getMaxNum(), false);
                childAdapter.setData(topicDataList, true);
            }
        }

    }

    /**
     * 网格布局话题
     */
    class GridSectionHolder extends BaseTopicHolder implements View.OnClickListener {

        private ComicCoverAdapter childAdapter;
        private TextView titleView, moreView;
        private RecyclerView childList;
        private ImageView iconView;
        private View refreshView;


        public GridSectionHolder(View itemView, int itemLayoutId, int spanCount, int style) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            refreshView = itemView.findViewById(R.id.ll_refresh);
            // Starts visible; refreshContent hides it unless the topic has more than one page.
            refreshView.setVisibility(View.VISIBLE);
            childList = (RecyclerView) itemView.findViewById(R.id.rv_list_child);
            // Grid columns follow spanCount, and the same value is also passed to the child
            // adapter.
            childList.setLayoutManager(new GridLayoutManager(context, spanCount));
            childList.setNestedScrollingEnabled(false);
            childAdapter = new ComicCoverAdapter(context, itemLayoutId, imageLoader, spanCount, style);
            childAdapter.setItemClickListener((v, comicData, position) -> onComicClick(v, comicData, position));
            childList.setAdapter(childAdapter);
            moreView.setOnClickListener(this);
            refreshView.setOnClickListener(this);

        }

        private void onComicClick(View v, ComicObjData comicData, int position) {
            if (listener != null) {
                listener.onComicClick(v, comicData);
            }
        }


        /**
         * Rebinds every section view from topic and does nothing until a topic is bound. If
         * topicData is null, the title, refresh control and icon keep their old state, while the
         * more text and child list still update.
         */
        private void refreshContent() {
            if (topic != null) {
                CbTopicData topicData = topic.getTopicData();
                if (topicData != null) {
                    titleView.setText(topicData.getName());
                    // Example: a topic with 3 pages keeps the refresh control, while a topic with
                    // 1 page hides it.
                    refreshView.setVisibility(topicData.getPages() > 1 ? View.VISIBLE : View.GONE);
                }
                moreView.setText(topic.getMoreText());

                if (topicData != null) {
                    imageLoader.loadWithErrorPlaceholder(topicData.getIcon(), iconView);
                }
                childAdapter.setInfo(topic.getInfoType());
                childAdapter.setLimit(topic.getMaxNum(), false);
                // setLimit runs without a refresh, so the single refresh comes from setData.
                childAdapter.setData(topic.getDataList(), true);
            }
        }

        @Override
        public void bindData(int position, TopicListData data) {
            super.bindData(position, data);
            refreshContent();
        }

        @Override
        public void onClick(View v) {
            // Both controls need a bound topic with topic data. The more link opens the topic, and
            // the refresh control asks the listener to reload this section.
            if (topic != null && topic.getTopicData() != null) {
                if (listener != null) {
                    int id = v.getId();
                    if (id == R.id.tv_more) {
                        listener.onTopicClick(v, topic.getTopicData());
                    } else if (id == R.id.ll_refresh) {
                        listener.onRefreshClick(v, topic);
                    }
                }
            }

        }
    }

    /**
     * 横向话题
     */
    class HorizontalSectionHolder extends BaseTopicHolder implements View.OnClickListener {

        private ComicCoverAdapter childAdapter;
        private TextView titleView, moreView;
        private RecyclerView childList;
        private ImageView iconView;

        public HorizontalSectionHolder(View itemView, int itemLayoutId, int limit) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);

            childList = (RecyclerView) itemView.findViewById(R.id.rv_list_child);
            childList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            childList.setNestedScrollingEnabled(false);
            // The limit chosen in createItemViewHolder (1 or 3) is passed on together with a fixed
            // 3; each bind then applies the item's max number through setLimit.
            childAdapter = new ComicCoverAdapter(context, itemLayoutId, imageLoader, limit, 3);
            childAdapter.setItemClickListener((v, comicData, position) -> onComicClick(v, comicData, position));
            childList.setAdapter(childAdapter);
            moreView.setOnClickListener(this);
        }

        private void onComicClick(View v, ComicObjData comicData, int position) {
            if (listener != null) {
                listener.onComicClick(v, comicData);
            }
        }

        @Override
        public void bindData(int position, TopicListData data) {
            super.bindData(position, data);
            // Follows GridSectionHolder.refreshContent but has no refresh control. A null item
            // leaves the previous views in place.
            if (data != null) {
                CbTopicData topicData = data.getTopicData();
                if (topicData != null) {
                    titleView.setText(topicData.getName());
                }
                moreView.setText(data.getMoreText());

                if (topicData != null) {
                    imageLoader.loadWithErrorPlaceholder(topicData.getIcon(), iconView);
                }
                childAdapter.setInfo(data.getInfoType());
                childAdapter.setLimit(data.getMaxNum(), false);
                childAdapter.setData(data.getDataList(), true);
            }
        }

        @Override
        public void onClick(View v) {
            if (topic != null && topic.getTopicData() != null) {
                if (listener != null) {
                    // Only the more link uses this handler, so every tap here opens the section's
                    // topic.
                    listener.onTopicClick(v, topic.getTopicData());
                }
            }
        }
    }

    /**
     * Has no views to bind; it only fills the extra last row that appears while showFooter is on.
     */
    class FooterHolder extends BaseTopicHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
