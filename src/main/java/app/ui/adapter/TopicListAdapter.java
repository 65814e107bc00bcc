/*
 * Lists topics in two row kinds. Items whose payload is an ExtraInfo get a cover row with image,
 * title and source, and each bind records a "show"; all other items get a text row. With paging
 * on, which is the default, setData and addAll pass incoming lists through a lazily created
 * ListDataSource and store what it returns. That data source is told when the adapter attaches to
 * or detaches from a RecyclerView. A shared scroll listener pauses and resumes the image loader's
 * requests, and attachTo or attachScrollListener installs it.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;
import com.beltetec.presenter.TaskExecutor;
import app.data.DataSource;
import app.data.ListDataSource;

import java.util.List;

/**
 * 话题列表适配器
 */

public class TopicListAdapter extends DataRecyclerAdapter<UiTopicItemData,
        RecyclerView.ViewHolder> {


    private GlideImageLoader imageLoader;
    /**
     * Created on the first getPaginator call and kept afterwards, even when paging is turned off.
     */
    private DataSource<UiTopicItemData> paginator;
    /**
     * Paging is on by default. setData and addAll then hand the paginator's result to the base
     * adapter instead of the raw list.
     */
    private boolean usePaging = true;

    // 滑动停止加载图片
    private RecyclerView.OnScrollListener scrollListener = new PauseOnScrollListener(
            150, new PauseOnScrollListener.Callback() {
        @Override
        public void onPause() {
            // Pauses the image loader's requests when the scroll listener calls onPause.
            imageLoader.pauseRequests();
        }

        @Override
        public void onResume() {
            imageLoader.resumeRequests();
        }
    });

    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Removing before adding means repeated calls on the same RecyclerView leave a single
            // registration.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public TopicListAdapter(Context context, List<UiTopicItemData> data,
            GlideImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
        // Because usePaging starts true, this creates the paginator during construction.
        setUsePaging(usePaging);
    }

    @Override
    public void addAll(List<UiTopicItemData> items, boolean notifyChange) {
        if (usePaging) {
            // The rows appended are whatever prepareAppend returns, not necessarily the items passed
            // in.
            super.addAll(getPaginator().prepareAppend(items), notifyChange);
        } else {
            super.addAll(items, notifyChange);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItem must return non-null for every position; an item with no payload, or a payload
        // of another type, gets a text row.
        UiTopicItemData item = getItem(position);
        Object payload = item.getPayload();
        if (payload != null && payload instanceof ExtraInfo) {
            return 1;//CoverViewHolder
        } else {
            return 2;//TextViewHolder
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater mInflater,
            ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CoverViewHolder(mInflater.inflate(R.layout.item_topic_cover, parent, false));
        } else {
            return new TextViewHolder(mInflater.inflate(R.layout.item_topic_list, parent, false));
        }
    }

    @Override
    public void setData(List<UiTopicItemData> items, boolean clearOld) {
        if (usePaging) {
            // When paging, prepareReplace's result replaces the raw list.
            super.setData(getPaginator().prepareReplace(items), clearOld);
        } else {
            super.setData(items, clearOld);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (paginator != null) {
            paginator.onAttach();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (paginator != null) {
            paginator.onDetach();
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, UiTopicItemData item) {
        // The ExtraInfo cast works only because getItemViewType chose type 1 for ExtraInfo
        // payloads alone. A holder of any other class is left unbound.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).bind(position, item);
        } else if (holder instanceof CoverViewHolder) {
            ((CoverViewHolder) holder).bind(position, (ExtraInfo) item.getPayload());
        }
    }

    public DataSource<UiTopicItemData> getPaginator() {
        if (paginator == null) {
            // Each ExtraInfo the data source produces is wrapped in a new UiTopicItemData with the
            // ExtraInfo as its payload, which getItemViewType then routes to a cover row.
            paginator = new ListDataSource<UiTopicItemData>("topic_list") {

                @Override
                public UiTopicItemData createItem(ExtraInfo model) {
                    UiTopicItemData itemData = new UiTopicItemData();
                    itemData.setPayload(model);
                    return itemData;
                }
            };
        }
        return paginator;
    }


    public void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Same remove-then-add step as attachTo, so the listener is never registered twice on
            // one view.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }


    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView coverView;

        public TextViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_topic_name);
        }

        public void bind(int position, UiTopicItemData data) {
            // Unlike the cover row, this bind does not check for a null item.
            imageLoader.loadThumbnail(data.getImageCoverUrl(), coverView);
            titleView.setText(data.getTopicName());
        }
    }


    class CoverViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView titleView;
        TextView subtitleView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        public void bind(int position, ExtraInfo data) {
            // A cover row with no ExtraInfo is left showing its previous content.
            if (data == null) {
                return;
            }

            imageLoader.loadImageDefault(data.getImageUrl(), coverView);
            titleView.setText(data.getTitle());
            subtitleView.setText(data.getSource());
            // Runs on every bind, so a row scrolled back into view records another "show" for the
            // same author and url.
            TaskExecutor.saveAsync(data.getAuthor(), data.getUrl(), "show");
        }
    }

    /**
     * Turning paging off keeps any existing paginator. Only later setData and addAll calls bypass
     * it.
     */
    public void setUsePaging(boolean usePaging) {
        // Affects only later setData and addAll calls, not rows already stored.
        this.usePaging = usePaging;
        if (usePaging) {
            // Makes sure the paginator exists before the next setData or addAll passes items to
            // it.
            getPaginator();
        }
    }
}
