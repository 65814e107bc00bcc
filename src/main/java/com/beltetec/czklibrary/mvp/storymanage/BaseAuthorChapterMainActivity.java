/*
 * Base for chapter screens that keep a second story reference, story2, and build their own
 * AuthorStoryPresenter from its id rather than from the inherited story. The chapter view
 * callbacks are empty defaults for subclasses to override. Teardown destroys this class's own
 * presenter after the inherited teardown has run.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.author.story.AuthorChapterContract;
import com.beltetec.czklibrary.mvp.author.story.AuthorStoryPresenter;

import java.util.List;

/**
 * 章节管理基类 Activity
 */
public abstract class BaseAuthorChapterMainActivity extends BaseAuthorStoryMainActivity implements AuthorChapterContract.ChapterView {

    private AuthorStoryPresenter chapterPresenter;
    protected UiAuthorStoryData story2;


    /**
     * Created on the first call from story2's id, so story2 must be set before any call. Later
     * calls return the same instance until uiDestroy clears it.
     */
    @Override
    public AuthorStoryPresenter getAuthorStoryPresenter() {
        if(this.chapterPresenter == null){
            this.chapterPresenter = new AuthorStoryPresenter(this, this.story2.getId());
        }
        return this.chapterPresenter;
    }

    @Override
    protected void uiDestroy() {
        // The super call first destroys the inherited presenters. Then this class's own presenter
        // is destroyed with the recovery flag and the field is cleared.
        super.uiDestroy();
        if(chapterPresenter != null){
            chapterPresenter.onDestroy(isRecoveryEnabled());
            chapterPresenter = null;
        }
    }

    @Override
    public void notifyDataOk(int page, List<UiAuthorChapterData> newChapters) {}

    @Override
    public void createNewChapterError(String error) {}

    @Override
    public void createNewChapterOk(UiAuthorChapterData uiAuthorChapterData) { }

    @Override
    public void deleteChapterError(String error) {}

    @Override
    public void deleteChapterOk(UiAuthorChapterData chapterData) {}

    @Override
    public void updateChapterError(String error) {}

    @Override
    public void updateChapterOk(UiAuthorChapterData chapterData) {}

    @Override
    public void commitChapterError(String error) {}

    @Override
    public void commitChapterOk(UiAuthorChapterData chapterData) {}

    @Override
    public void getStoryDetailOk(UiStoryData s) {}

}
