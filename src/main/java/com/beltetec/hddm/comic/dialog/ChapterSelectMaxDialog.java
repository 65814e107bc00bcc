/*
 * Bottom sheet for comics with many chapters. Instead of loading the whole list up front, it gives
 * the adapter only the chapter count, and the adapter pulls each chapter by index through a
 * ChapterSource backed by a ChapterListPresenter. The presenter is created on the first lookup
 * from the comic's id, so setComic must run before the grid binds; showChapterDialog does this
 * before show. When the presenter reports a fetched chapter through dataRequestOk, the whole grid
 * is redrawn so that cells waiting for data can fill in. Taps on a cell whose chapter is known
 * reach the OnChapterSelectListener, and the other ComicDetailView callbacks have empty bodies
 * here.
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
import com.beltetec.hddm.comic.adapter.ChapterNumAdapter;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;

import app.data.detail.ChapterListPresenter;
import app.data.detail.ComicDetailView;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public class ChapterSelectMaxDialog extends BaseBottomDialog implements ComicDetailView {

    private ComicObjData comic;
    private ChapterNumAdapter adapter;
    private RecyclerView chapterList;
    private OnChapterSelectListener callback;

    private TextView statusText;
    private ImageView orderIcon;

    /**
     * Created lazily by getChapterListPresenter, then destroyed and cleared in uiDestroy.
     */
    private ChapterListPresenter chapterListPresenter;


    /**
     * Forwards only when both a callback and a chapter exist, so a tap on a cell whose chapter
     * lookup returned null does nothing.
     */
    private void notifyChapterClick(View view, int position, ChapterObjData chapterObjData) {
        if (callback == null) {
            return;
        }
        if (chapterObjData != null) {
            callback.onChapterSelected(this, view, position, chapterObjData);
        }
    }

    /**
     * The chapter number is passed on as the listener's position, and the adapter position is
     * dropped; a tap on the cell for chapter 12 therefore reports 12, whatever order the grid is
     * in.
     */
    private void onChapterItemClick(View view, Integer chapterNum, ChapterObjData data, int position) {
        notifyChapterClick(view, chapterNum, data);
    }

    /**
     * Ascending shows start_to_end and descending shows end_to_start. The adapter's order listener
     * calls this.
     */
    private void updateOrderIcon(boolean isAscending) {
        orderIcon.setImageResource(isAscending ?
                R.drawable.start_to_end : R.drawable.end_to_start);
    }


    public static ChapterSelectMaxDialog showChapterDialog(FragmentManager fragmentManager,
                                                           ComicObjData comicObjData,
                                                           OnChapterSelectListener callback) {
        ChapterSelectMaxDialog dialog = new ChapterSelectMaxDialog();
        dialog.setComic(comicObjData);
        dialog.setCallback(callback);
        dialog.show(fragmentManager, "ChapterSelectFragmentDialogMax");
        return dialog;
    }

    /**
     * Builds the presenter from comic.getId() on first use, so it needs a non-null comic. After
     * uiDestroy has cleared the presenter, the next call builds a new one.
     */
    public ChapterListPresenter getChapterListPresenter() {
        if (chapterListPresenter == null) {
            chapterListPresenter = new ChapterListPresenter(this, comic.getId());
        }
        return chapterListPresenter;
    }

    public void setComic(ComicObjData comic) {
        this.comic = comic;
    }

    public void setCallback(OnChapterSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void setComicDetail(ComicObjData comicObjData) {

    }

    @Override
    public void setComicDetailError(Throwable throwable) {

    }

    @Override
    public void resetAllDatas(List<ChapterObjData> list) {

    }

    /**
     * No index arrives with the chapter, so the whole grid is redrawn and every bound cell asks
     * the ChapterSource again.
     */
    @Override
    public void dataRequestOk(final ChapterObjData chapterObjData) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dataRequestError(Throwable throwable) {

    }


    @Override
    public void payStatusChange() {

    }

    @Override
    public void loadingAllDatasError(Throwable throwable) {

    }

    @Override
    protected void doBusiness() {
        if (comic == null) {
            dismiss();
        } else {
            statusText.setText(ComicFormatter.getFinishedStatus(comic.getFinished()));

            // Only the count is set. Each chapter is looked up through the ChapterSource as its
            // cell binds; for example, 120 chapters gives 120 cells.
            adapter.setCount(comic.getNumberOfChapter(), true);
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

        int offset = DimenUtils.dp2px(getActivity(), 6);

        chapterList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        chapterList.addItemDecoration(new SpacingDecoration(
                new Rect(offset, offset, offset, offset)));

        // Starts with a count of 0, so no cell binds and no lookup starts until doBusiness sets
        // the real count.
        adapter = new ChapterNumAdapter(getContext(), 0);
        adapter.setClickListener((v, chapterNum, chapter, position) ->
                onChapterItemClick(v, chapterNum, chapter, position));
        adapter.setOrderListener((isAscending) -> updateOrderIcon(isAscending));
        adapter.setChapterSource(new ChapterNumAdapter.ChapterSource() {
            @Override
            public ChapterObjData getChapter(int index) {
                // Every lookup goes to the presenter with a second argument of true. A null answer
                // makes that cell's tap ignored until dataRequestOk redraws the grid.
                return getChapterListPresenter().getChapterOrLoad(index, true);
            }

            @Override
            public boolean isRead(int index) {
                // The read marker compares the adapter index with the comic's last-read sequence,
                // so it matches only when both use the same numbering; it is false when there is
                // no comic.
                return comic != null && index == comic.getLastReadChapterSeq();
            }
        });
        chapterList.setAdapter(adapter);
        orderIcon.setOnClickListener(this);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
    }


    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_order) {
            // Only the adapter's flag is flipped here; the icon changes through the order
            // listener.
            adapter.setAscending(!adapter.isAscending());
        }
    }

    @Override
    protected void uiDestroy() {
        callback = null;

        // The presenter's own onDestroy runs before the field is cleared, so its work is shut down
        // rather than just dropped.
        if (chapterListPresenter != null) {
            chapterListPresenter.onDestroy();
            chapterListPresenter = null;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public interface OnChapterSelectListener {
        void onChapterSelected(DialogFragment dialog, View view, int position, ChapterObjData chapterObjData);
    }
}
