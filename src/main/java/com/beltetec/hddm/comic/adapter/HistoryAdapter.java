/*
 * Lists reading history entries with each comic's cover, name, formatted last-read time and a
 * continue-reading label. Cover and read-label taps go to HistoryActionListener with the bound
 * comic. reverse flips the data order in place and tracks it in a flag that setData resets.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.base.utils.base.DateUtils;
import com.beltetec.app.store.AppContext;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import comic.hddm.request.data.uidata.ComicObjData;

import java.util.Collections;
import java.util.List;

/**
 * 历史记录adapter
 */
public class HistoryAdapter extends DataRecyclerAdapter<ComicObjData,
        HistoryAdapter.HistoryViewHolder> {
    private HistoryActionListener listener;
    private ComicImageLoader imageLoader;
    /**
     * Tracks whether the current data is flipped relative to the order last given to setData.
     */
    private boolean reversed=false;

    public HistoryAdapter(Context context, List<ComicObjData> list,
                          ComicImageLoader imageLoader) {
        super(context, list);
        this.imageLoader = imageLoader;
    }

    @Override
    public void setData(List<ComicObjData> data, boolean notify) {
        super.setData(data, notify);
        // New data arrives in the order supplied, so the flag goes back to false.
        reversed=false;
    }

    @Override
    public void bindItem(HistoryViewHolder holder, int position,
                         ComicObjData comicObjData) {
        holder.bind(position, comicObjData);
    }


    @Override
    public HistoryViewHolder createItemViewHolder(LayoutInflater inflater,ViewGroup parent, int viewType) {
        View view = inflater
                .inflate(R.layout.c_item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView lastReadTimeView;
        TextView readView;

        ImageView coverImage;


        private ComicObjData comic;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_comic_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_comic_name);
            lastReadTimeView = (TextView) itemView
                    .findViewById(R.id.tv_comic_last_read_time);
            readView=(TextView)itemView
                    .findViewById(R.id.tv_read);
            readView.setOnClickListener(this);

            coverImage.setOnClickListener(this);
        }


        public void bind(int position, ComicObjData comicObjData) {
            this.comic = comicObjData;
            // A null entry leaves the row's views as they were.
            if (comic == null) {
                return;
            }

            lastReadTimeView
                    .setText(DateUtils
                            .formatDateChinese(comic.getLast_read_time()));

            if (comic != null) {
                imageLoader.loadBanner(comic.getInfoResource(), coverImage);
                nameView.setText(comic.getName());
                Integer lastRead = comic.getLastReadChapterSeq();
                // A missing or non-positive chapter sequence falls back to 1, so 0 or null formats
                // the label with 1.
                if(lastRead == null || lastRead<1){
                    lastRead = 1;
                }
                readView.setText(AppContext.getFormattedString(readView,
                                R.string.comic_chapter_read_continue,
                                lastRead));
            }

        }

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id. A tap with no listener set is ignored.
            int id = view.getId();
            if (id == R.id.iv_comic_add) {
                if (listener != null) {
                    listener.onAddClick(comic);
                }
            } else if (id == R.id.tv_read) {
                if (listener != null) {
                    listener.onReadClick(comic);
                }
            }else if (id == R.id.iv_comic_img) {
                if (listener != null) {
                    listener.onItemClick(comic);
                }
            }
        }
    }

    public boolean isReversed(){
        return reversed;
    }

    /**
     * Reverses data in place and flips the flag even when notify is false. The caller must
     * then redraw the rows itself.
     */
    public void reverse(boolean notify) {
        // Reverses the base class's data list itself, rather than a copy made here.
        Collections.reverse(data);
        if(notify){
            notifyDataSetChanged();
        }
        // The flag flips on every call, so two calls restore both the order and the flag.
        reversed = !reversed;
    }

    public void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

    public interface HistoryActionListener {
        void onAddClick(ComicObjData comicObjData);

        void onReadClick(ComicObjData comicObjData);

        void onItemClick(ComicObjData comicObjData);
    }
}
