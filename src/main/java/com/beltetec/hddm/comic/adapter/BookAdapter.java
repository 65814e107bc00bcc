/*
 * Binds comic shelf entries into a RecyclerView. Each row shows a cover, an update badge, the
 * name, a last-read line and a chapter-count line. BookHolder.bind reads everything from the
 * ComicObjData entry, loads the cover through the shared ComicImageLoader, and formats strings
 * through AppContext.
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

public class BookAdapter extends DataRecyclerAdapter<ComicObjData, BookAdapter.BookHolder> {


    private ComicImageLoader imageLoader;

    public BookAdapter(Context context, ComicImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(BookHolder bookHolder, int position, ComicObjData uiComicData) {
        bookHolder.bind(position, uiComicData);
    }

    @Override
    public BookHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the RecyclerView adds it itself and
        // the root's layout params are kept.
        return new BookHolder(layoutInflater.inflate(R.layout.comic_item_book, viewGroup, false));
    }

    class BookHolder extends RecyclerView.ViewHolder {


        ImageView coverView, statusView;
        TextView nameView, readHistoryView, statusText;

        public BookHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.riv_book);
            statusView = (ImageView) itemView.findViewById(R.id.iv_status);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            readHistoryView = (TextView) itemView.findViewById(R.id.tv_read_history);
            statusText = (TextView) itemView.findViewById(R.id.tv_book_status);
        }

        public void bind(int position, final ComicObjData uiComicData) {
            // A null entry skips binding, so a recycled row keeps whatever it showed before.
            if (uiComicData != null) {
                imageLoader.loadCoverImage(uiComicData.getResource(), coverView);

                int hasUpdate = uiComicData.getHasUpdate();
                // The badge uses INVISIBLE rather than GONE so the row layout does not shift
                // between updated and unchanged books.
                statusView.setVisibility(hasUpdate == ComicObjData.UPDATE ? View.VISIBLE : View.INVISIBLE);
                nameView.setText(uiComicData.getName());
                // Must be non-null, because the comparison below unboxes it. A value of 0 or less
                // selects the no-history text; for example, 5 formats the history string with 5.
                Integer chapterSeq = uiComicData.getLastReadChapterSeq();
                readHistoryView.setText(chapterSeq > 0 ? AppContext.getFormattedString(readHistoryView, R.string.comic_read_history, chapterSeq) :
                        AppContext.getFormattedString(readHistoryView, R.string.comic_read_no_history));

                // Finished books use the total-chapters string and ongoing ones the "updated to"
                // string; both take getNumberOfChapter as their argument.
                if (uiComicData.getFinished()) {
                    statusText.setText(AppContext.getFormattedString(statusText, R.string.comic_all_chapter, uiComicData.getNumberOfChapter()));
                } else {
                    statusText.setText(AppContext.getFormattedString(statusText, R.string.comic_all_chapter_update_to, uiComicData.getNumberOfChapter()));

                }
            }


        }
    }
}
