/*
 * Bottom sheet that lists every chapter of one comic in a five-column grid and reports the tapped
 * chapter to a listener. showChapterDialog sets the comic and callback before calling show,
 * because doBusiness reads the comic and closes the dialog at once if it is null. initView builds
 * the adapter and wires its click, order and last-read hooks; doBusiness then loads the chapter
 * list asynchronously from the cache and fills the adapter on the main thread. Tapping the order
 * icon flips the adapter's reversed flag, and the adapter reports the new order back so the icon
 * updates. uiDestroy drops the callback and cancels any pending load.
 */
package com.beltetec.hddm.comic.dialog;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterAdapter;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;

import app.cache.CacheManager;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ChapterSelectDialog extends BaseBottomDialog {

    private ComicObjData comic;
    private ChapterAdapter adapter;
    private RecyclerView chapterList;
    private OnChapterClickListener callback;

    private TextView statusText;
    private ImageView orderIcon;


    /**
     * Subscription to the chapter load, disposed in uiDestroy so that a late result cannot reach
     * the adapter after the dialog is destroyed.
     */
    private Disposable disposable;

    /**
     * The position is not forwarded: the listener receives only this dialog, the tapped view and
     * the chapter. Nothing happens when no callback is set.
     */
    private void notifyChapterClick(View view, ChapterObjData chapter, int position) {
        if (callback != null) {
            callback.onChapterClick(this, view, chapter);
        }
    }

    /**
     * Ascending shows start_to_end and descending shows end_to_start. This is called by the
     * adapter's order listener, so the icon follows the adapter's actual order.
     */
    private void updateOrderIcon(boolean isAscending) {
        orderIcon.setImageResource(isAscending ?
                R.drawable.start_to_end : R.drawable.end_to_start);
    }

    /**
     * The adapter uses this to highlight the last-read chapter. It returns false if the id or the
     * comic is null; otherwise it compares the id by string equality with the comic's last read
     * chapter id.
     */
    private boolean isLastRead(String chapterId) {
        return chapterId != null && comic != null && chapterId.equals(comic.getLastReadChapterId());
    }

    /**
     * Sets the comic and callback before show so that both are in place when the views are built
     * and doBusiness runs. The returned instance is the one that is shown.
     */
    public static ChapterSelectDialog showChapterDialog(FragmentManager fragmentManager,
                                                        ComicObjData comicObjData,
                                                        OnChapterClickListener callback) {
        ChapterSelectDialog dialog = new ChapterSelectDialog();
        dialog.setComic(comicObjData);
        dialog.setCallback(callback);
        dialog.show(fragmentManager, "ChapterSelectFragmentDialog");
        return dialog;
    }

    public void setComic(ComicObjData comic) {
        this.comic = comic;
    }

    public void setCallback(OnChapterClickListener callback) {
        this.callback = callback;
    }

    @Override
    protected void doBusiness() {
        // Without a comic there is nothing to load, so the dialog closes instead of showing an
        // empty grid.
        if (comic == null) {
            dismiss();
        } else {
            statusText.setText(ComicFormatter.getFinishedStatus(comic.getFinished()));

            // Results are moved to the main thread because they touch the adapter, and each
            // emitted list is handed to adapter.setData.
            disposable = CacheManager.getInstance()
                    .getChapterModel(comic.getId())
                    .loadItemsAsync(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<List<ChapterObjData>>() {
                        @Override
                        public void accept(@NonNull List<ChapterObjData> chapterData) throws Exception {
                            adapter.setData(chapterData, true);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On a load error the exception is turned into readable text and shown
                            // with showMessage, and the grid keeps whatever it already held.
                            String error = ComicFormatter.getErrorMessage(throwable);
                            showMessage(error);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.comic_dialog_all_chapters;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        chapterList = (RecyclerView) view.findViewById(R.id.rv_list);
        statusText = (TextView) view.findViewById(R.id.tv_comic_on);

        orderIcon = view.findViewById(R.id.iv_order);

        // Puts 6dp of spacing on every side of each cell, converted to pixels for the screen
        // density; for example, 6dp is 18px at 3x density.
        int offset = DimenUtils.dp2px(getActivity(), 6);

        chapterList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        chapterList.addItemDecoration(new SpacingDecoration(
                new Rect(offset, offset, offset, offset)));

        // The adapter starts with null data and is filled when the load in doBusiness completes.
        adapter = new ChapterAdapter(getContext(), null);
        adapter.setItemClickListener((v, chapter, position) -> notifyChapterClick(v, chapter, position));
        adapter.setOrderListener((isAscending) -> updateOrderIcon(isAscending));
        // The adapter asks, for each chapter id, whether that chapter should be marked as last
        // read.
        adapter.setSelectionChecker((id) -> isLastRead(id));
        chapterList.setAdapter(adapter);
        // Clicks on the icon go through BaseBottomDialog.onClick to onViewClick with the id
        // iv_order.
        orderIcon.setOnClickListener(this);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
    }


    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_order) {
            // Only the adapter's flag is flipped here; the icon changes through the order listener
            // set in initView.
            adapter.setReversed(!adapter.isReversed());
        }
    }

    @Override
    protected void uiDestroy() {
        callback = null;
        // Disposing stops a pending load from calling the adapter after the views are gone, and
        // nulling the field leaves nothing to dispose twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public interface OnChapterClickListener {
        void onChapterClick(DialogFragment dialog, View view, ChapterObjData chapterObjData);
    }
}
