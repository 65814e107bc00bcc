/*
 * Puts a list of caller-supplied header views in front of picture rows in one RecyclerView.
 * Headers take the first positions and get view types 0, -1, -2 and so on, the negative of their
 * position. Picture rows all get type 2. createItemViewHolder turns a negative type back into a
 * header index, and getItem shifts positions past the headers, so the base data is still read from
 * index zero. On a GridLayoutManager each header fills a whole row and each picture fills one
 * span.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class HeaderPicAdapter extends DataRecyclerAdapter<UiPicItemData,RecyclerView.ViewHolder> {

    /**
     * Built with 150 and a callback that pauses the loader's requests on pause and resumes them on
     * resume. The callbacks read imageLoader only when they fire, so it does not matter that the
     * constructor assigns that field after this initializer has run.
     */
    private PauseOnScrollListener scrollListener = new PauseOnScrollListener(
            150,
            new PauseOnScrollListener.Callback() {
                @Override
                public void onPause() {
                    imageLoader.pauseRequests();
                }

                @Override
                public void onResume() {
                    imageLoader.resumeRequests();
                }
            }
    );


    private List<View> headerViews;
    private GlideImageLoader imageLoader;
    public HeaderPicAdapter(Context context, List<View> headerViews, GlideImageLoader imageLoader) {
        // The base adapter gets null as its data here; picture rows arrive later through its own
        // data methods.
        super(context,null);
        this.imageLoader=imageLoader;
        // A null header list becomes an empty list, so every size() call below is valid and the
        // adapter then shows only pictures.
        if(headerViews==null){
            this.headerViews=new ArrayList<>();
        }else{
            this.headerViews=headerViews;
        }
    }

    @Override
    public int getItemCount() {
        // The total count is the data rows plus one position per header.
        return super.getItemCount()+this.headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, positions 0 and 1 give types 0 and -1, and every later position
        // gives 2.
        if(position<this.headerViews.size()){
            return - position;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if(viewType==2){
            return new HeaderPicViewHolder(inflater.inflate(R.layout.item_topic_pic,parent,false));
        }
        // Negating the type recovers the header index, so type -1 wraps headerViews.get(1) and
        // type 0 wraps the first header.
        return new EmptyViewHolder(headerViews.get(-viewType));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a picture row takes 1 span and a header takes all 3,
                    // so headers always sit alone on their row.
                    return getItemViewType(position)==2?1: gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, UiPicItemData data) {
        // Header positions get EmptyViewHolder and a null item from getItem, so they are skipped
        // here and keep the view passed in.
        if(holder instanceof HeaderPicViewHolder){
            ((HeaderPicViewHolder)holder).bind(position,data);
        }
    }

    public class HeaderPicViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;

        public HeaderPicViewHolder(View view) {
            super(view);
            cover =  view.findViewById(R.id.iv_cover);
        }


        public void bind(int position, UiPicItemData itemData) {

            if(itemData!=null){
                imageLoader.loadThumbnail(itemData.getPicUrl(), cover);
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Counts only the picture rows and leaves out the headers.
     */
    public int getDataItemCount(){
        return super.getItemCount();
    }

    @Override
    public UiPicItemData getItem(int position) {
        int count=headerViews.size();
        // Header positions have no data item. Example: with 2 headers, position 5 reads
        // super.getItem(3).
        if(position<count){
            return null;
        }
        return super.getItem(position-count);
    }
}
