/*
 * Binds comic records into the rows of a RecyclerView list. The base adapter keeps the data, calls
 * createItemViewHolder to inflate a row, and then calls bindItem, which passes each record to
 * ComicListHolder. The holder looks up its five views once. On each bind it fills cover, name,
 * author, chapter summary and intro, and it loads the cover through the ComicImageLoader given to
 * the adapter.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import comic.hddm.request.data.uidata.ComicObjData;

public class ComicListAdapter extends DataRecyclerAdapter<ComicObjData, ComicListAdapter.ComicListHolder> {
    /**
     * Supplied by the caller and shared by every holder for loading cover images.
     */
    private ComicImageLoader imageLoader;

    public ComicListAdapter(Context context, ComicImageLoader loader) {
        super(context);
        this.imageLoader = loader;

    }

    @Override
    public void bindItem(ComicListHolder viewHolder, int position, ComicObjData data) {
        viewHolder.bindData(position, data);
    }

    @Override
    public ComicListHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // layout params still come from parent.
        return new ComicListHolder(inflater.inflate(R.layout.comic_item_topic_list, parent, false));
    }


    class ComicListHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView, chapterView, authorView, descView;

        public ComicListHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.riv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            authorView = (TextView) itemView.findViewById(R.id.tv_author_name);
            chapterView = (TextView) itemView.findViewById(R.id.tv_update_chapter);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        public void bindData(int pos, ComicObjData data) {

            // A null record leaves the recycled views as they are, so they keep showing whatever
            // the holder displayed last.
            if (data != null) {
                imageLoader.loadCoverImage(data.getResource(), coverView);
                nameView.setText(data.getName());
                authorView.setText(data.getAuthor());
                // The finished flag picks the format string: finished comics get the all-chapters
                // text and others get the updated-to text. Either one is formatted with the
                // chapter count.
                int strId = data.getFinished() ?
                        R.string.comic_all_chapter : R.string.comic_all_chapter_update_to;
                String formatStr = AppContext.getViewString(chapterView, strId);
                chapterView.setText(String.format(formatStr, data.getNumberOfChapter()));
                descView.setText(data.getIntro());
            }

        }
    }
}
