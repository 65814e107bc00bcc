/*
 * Shows a story's cover, name, author and description above a chapter list that fills as rows are
 * drawn. StoryPresenter reads the story on each refresh; onGetStory saves it, fills the header and
 * tells the adapter how many chapter rows to draw. The adapter asks for each row through
 * getChapter, which returns a cached chapter or null after starting its load, and addData redraws
 * all rows so they ask again. Header taps, chapter taps and the back arrow go to the
 * ChapterListListener set by the host.
 */
package com.beltetec.czklibrary.mvp.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ChapterAdapter;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.chapter.ChapterContract;
import com.beltetec.czklibrary.mvp.chapter.ChapterPresenter;
import com.beltetec.czklibrary.mvp.story.page.StoryPageContract;
import com.beltetec.czklibrary.mvp.story.page.StoryPresenter;
import com.beltetec.czklibrary.ui.fragment.base.BaseFragment;
import com.beltetec.lib.recycleview.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 阅读页的目录: 作品介绍与章节列表; 点章节、点作品或返回交给 ChapterListListener
 */
public class ChapterListPage extends BaseFragment implements ChapterContract.ChapterView,
        StoryPageContract.StoryPageView {

    public interface ChapterListListener {
        void onChapterClick(UiStoryChapterData uiStoryChapterData);

        void onStoryClick(UiStoryData uiStoryData);

        void onExit();
    }

    /**
     * Must be set before the first refresh: StoryPresenter is built with the id it holds at that
     * moment and keeps it, while ChapterPresenter gets the id on each call.
     */
    private String storyId;
    private ChapterListListener listener;
    private ChapterAdapter adapter;
    private ChapterPresenter chapterPresenter;
    private StoryPresenter storyPresenter;
    /**
     * Null until the first onGetStory, so taps on the story header do nothing before then.
     */
    private UiStoryData story;

    private ImageView storyBgView;
    private TextView storyNameView;
    private TextView authorNameView;
    private TextView storyDescView;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setListener(ChapterListListener listener) {
        this.listener = listener;
    }

    /**
     * Both presenters are created on first use and dropped in uiDestroy, so a call after destroy
     * builds a fresh one.
     */
    private ChapterPresenter getChapterPresenter() {
        if (chapterPresenter == null) {
            chapterPresenter = new ChapterPresenter(this);
        }
        return chapterPresenter;
    }

    private StoryPresenter getStoryPresenter() {
        if (storyPresenter == null) {
            storyPresenter = new StoryPresenter(this, storyId);
        }
        return storyPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_chapter_list;
    }

    @Override
    public void initView(View v) {
        storyBgView = (ImageView) v.findViewById(R.id.iv_story_bg);
        storyNameView = (TextView) v.findViewById(R.id.tv_story_name);
        authorNameView = (TextView) v.findViewById(R.id.tv_author_name);
        storyDescView = (TextView) v.findViewById(R.id.tv_story_desc);

        RecyclerView listView = (RecyclerView) v.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChapterAdapter(getActivity(), 0, false);
        adapter.setChapterListener(new ChapterAdapter.ChapterListener() {
            @Override
            public void onSortChanged(boolean isAscending) {
            }

            @Override
            public UiStoryChapterData getChapter(int seq) {
                // Null means the chapter is not cached yet: its load is started and null is
                // returned, so the row draws without data until a later redraw asks again.
                UiStoryChapterData data = getChapterPresenter().getChapter(storyId, seq);
                if (data == null) {
                    getChapterPresenter().loadChapter(storyId, seq);
                }
                return data;
            }
        });
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Integer, UiStoryChapterData>() {
            @Override
            public void onItemClick(View view, int vId, Integer position, UiStoryChapterData data) {
                // A row tapped before its chapter has loaded carries null data; the user gets a
                // loading toast instead of opening an empty chapter.
                if (data == null) {
                    showToast(R.string.czk_data_loading);
                } else if (listener != null) {
                    listener.onChapterClick(data);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners(View v) {
        v.findViewById(R.id.ll_story).setOnClickListener(this);
        v.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.ll_story) {
            if (story != null && listener != null) {
                listener.onStoryClick(story);
            }
        } else if (viewId == R.id.iv_back) {
            // The listener hears onExit before the activity's own back handling runs.
            if (listener != null) {
                listener.onExit();
            }
            // getActivity is null once the fragment is detached, and back handling is then
            // skipped.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void doBusiness() {
        refresh();
    }

    /**
     * 重读作品, 章节按需重读
     */
    public void refresh() {
        // adapter is set in initView; a refresh that comes before that returns without loading
        // anything.
        if (adapter == null) {
            return;
        }
        getChapterPresenter().getChapterList(storyId).refresh();
        // The answer arrives in onGetStory or onGetStoryError.
        getStoryPresenter().loadStory(true);
    }

    @Override
    public void uiDestroy() {
        // Detaching and nulling both presenters stops their callbacks into this page and lets the
        // getters build new ones if the page is used again.
        if (chapterPresenter != null) {
            chapterPresenter.detach();
            chapterPresenter = null;
        }
        if (storyPresenter != null) {
            storyPresenter.detach();
            storyPresenter = null;
        }
    }

    @Override
    public void onGetStory(UiStoryData storyData) {
        // The instance saveStory returns is kept and shown rather than the argument; later header
        // taps pass this instance to the listener.
        story = StoryDataManager.getInstance().saveStory(storyData);
        getImageLoader().loadImage(story.getResource(), storyBgView);
        storyNameView.setText(story.getName());
        authorNameView.setText(story.getAuthorName());
        storyDescView.setText(story.getDescription());
        // The chapter count sizes the list; each row's data is fetched through getChapter when it
        // is drawn.
        adapter.setChapterCount(story.getNumberOfChapter(), true);
    }

    @Override
    public void onGetStoryError(String error) {
        showToast(error);
    }

    @Override
    public void addData(List<UiStoryChapterData> listData) {
        // The delivered list is not used here: a full redraw makes each visible row fetch its
        // chapter again through getChapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(String error) {
        showToast(error);
    }
}
