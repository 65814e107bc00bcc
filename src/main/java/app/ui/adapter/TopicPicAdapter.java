/*
 * Shows a topic's pictures, mixed with text cards. An item whose extra is an ExtraInfo becomes a
 * card row (type 1) with an image, a title and a source. Any other item becomes a thumbnail row
 * (type 2) with its upload time. When useDataSource is on, setData and addAll first pass the rows
 * through the DataSource's prepareReplace or prepareAppend, and the base stores whatever those
 * return. The source is created lazily and is told when the adapter attaches to or detaches from a
 * RecyclerView. A pause-on-scroll listener, added through attachScrollListener, holds image
 * requests while it is paused.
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

import app.intent.TextFormatter;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;
import app.data.DataSource;
import app.data.ListDataSource;

import java.util.List;

/**
 * 主题内部图片adapter
 */
public class TopicPicAdapter extends DataRecyclerAdapter<UiPicItemData, RecyclerView.ViewHolder> {

    private GlideImageLoader imageLoader;
    private DataSource<UiPicItemData> dataSource;
    /**
     * Defaults to true, so the first constructor always ends up with a data source.
     */
    private boolean useDataSource = true;

    public TopicPicAdapter(Context context, List<UiPicItemData> data, GlideImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
        setUseDataSource(useDataSource);
    }

    public TopicPicAdapter(Context context, List<UiPicItemData> data, GlideImageLoader imageLoader, boolean useDataSource) {
        super(context, data);
        this.imageLoader = imageLoader;
        setUseDataSource(useDataSource);
    }




    public TopicPicAdapter(Context context, List<UiPicItemData> data, GlideImageLoader imageLoader, DataSource<UiPicItemData> dataSource) {
        super(context, data);
        this.imageLoader = imageLoader;
        this.dataSource = dataSource;
        // Routing through a source is on only when a non-null source was passed; a null source
        // turns it off.
        setUseDataSource(this.dataSource != null);
    }

    @Override
    public void addAll(List<UiPicItemData> rows, boolean notifyNow) {
        if (useDataSource) {
            // The base stores the list that prepareAppend returns, not the raw rows.
            super.addAll(getDataSource().prepareAppend(rows), notifyNow);
        } else {
            super.addAll(rows, notifyNow);
        }

    }

    @Override
    public int getItemViewType(int position) {
        UiPicItemData data = getItem(position);
        Object extra = data.getExtra();
        // An item counts as a card only when its extra is an ExtraInfo; any other extra, or none,
        // gives a picture row.
        if (extra != null && (extra instanceof ExtraInfo)) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new TextPicViewHolder(inflater.inflate(R.layout.item_image_text, parent, false));
        }

        return new PicViewHolder(inflater.inflate(R.layout.item_topic_pic, parent, false));
    }

    @Override
    public void setData(List<UiPicItemData> rows, boolean notifyNow) {
        if (useDataSource) {
            // Replacing goes through prepareReplace rather than prepareAppend, so the source can
            // treat a fresh load differently from an appended page.
            super.setData(getDataSource().prepareReplace(rows), notifyNow);
        } else {
            super.setData(rows, notifyNow);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a source that exists gets these calls; with no source, attaching and detaching do
        // nothing extra.
        if (dataSource != null) {
            dataSource.onAttach();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (dataSource != null) {
            dataSource.onDetach();
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, UiPicItemData itemData) {
        // Any holder that is not a PicViewHolder is taken to be a TextPicViewHolder. That matches
        // the two types made by createItemViewHolder, and the extra is cast to ExtraInfo because
        // getItemViewType chose the card type for it.
        if (holder instanceof PicViewHolder) {
            ((PicViewHolder) holder).bind(position, itemData);
        } else {
            ((TextPicViewHolder) holder).bind(position, (ExtraInfo) itemData.getExtra());
        }

    }

    public DataSource<UiPicItemData> getDataSource() {
        if (dataSource == null) {
            // Built once on first use and reused after that.
            dataSource = new ListDataSource<UiPicItemData>("image_list") {
                @Override
                public UiPicItemData createItem(ExtraInfo object) {
                    // A card is wrapped in an otherwise empty UiPicItemData with the ExtraInfo as
                    // its extra, so getItemViewType gives it type 1.
                    UiPicItemData textData = new UiPicItemData();
                    textData.setExtra(object);
                    return textData;
                }
            };
        }
        return dataSource;
    }

    /**
     * While scrolling is paused the image requests are paused, and when it resumes they are
     * resumed.
     */
    private RecyclerView.OnScrollListener scrollListener = new PauseOnScrollListener(
            150,
            new PauseOnScrollListener.Callback() {
                @Override
                public void onPause() {
                    // Image requests stay paused until the listener calls onResume.
                    imageLoader.pauseRequests();
                }

                @Override
                public void onResume() {
                    imageLoader.resumeRequests();
                }
            }
    );


    public void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // The listener is removed before it is added, so calling this more than once on the
            // same RecyclerView does not register it twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }


    public class TextPicViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleView;
        TextView subtitleView;

        public TextPicViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_subtitle);
        }

        public void bind(int position, ExtraInfo extraObj) {
            // A null card leaves the holder's earlier image and text in place.
            if (extraObj != null) {
                imageLoader.loadImageDefault(extraObj.getImageUrl(), cover);
                titleView.setText(extraObj.getTitle());
                subtitleView.setText(extraObj.getSource());
            }
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleView;

        public PicViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            titleView = (TextView) view.findViewById(R.id.iv_title);
        }

        public void bind(int position, UiPicItemData itemData) {

            if (itemData != null) {
                imageLoader.loadThumbnail(itemData.getPicUrl(), cover);
                // The subtitle shows the upload time as formatted by
                // TextFormatter.formatRecentTime.
                titleView.setText(TextFormatter.formatRecentTime(itemData.getUploadTime()));
            }
        }
    }


    /**
     * Turning it off keeps any existing source. It only stops setData and addAll from going
     * through it.
     */
    public void setUseDataSource(boolean useDataSource) {
        this.useDataSource = useDataSource;
        if (useDataSource) {
            // Turning it on creates the default source at once, so setData and addAll always find
            // one.
            getDataSource();
        }
    }
}
