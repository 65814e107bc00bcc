/*
 * Base for screens that edit one story. The story arrives as a parcelable under
 * INTENT_STORY_EDIT_DATA. It is read from saved state when the screen is recreated and from the
 * launch intent otherwise, and saveState writes it back so it survives recreation. From that story
 * the class lazily builds an AuthorStoryPresenter, checks whether the story or a chapter may be
 * edited, and supplies empty chapter and recovery callbacks for subclasses to override.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;

import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.author.story.AuthorChapterContract;
import com.beltetec.czklibrary.mvp.author.story.AuthorStoryPresenter;

import java.util.List;

/**
 * 章节管理基类 Activity
 */
public abstract class BaseAuthorStoryMainActivity extends BaseAuthorMainActivity
        implements AuthorChapterContract.ChapterView {

    /**
     * Set in initData; every member that reads it assumes initData found a story.
     */
    protected UiAuthorStoryData story;
    private AuthorStoryPresenter storyPresenter ;


    /**
     * Resolves the story through the author presenter's story cache, passing in this screen's
     * copy, rather than returning the field directly.
     */
    protected UiAuthorStoryData loadStory(){
         return  getAuthorPresenter().getStoryCache().getOrAddData(story);
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            story  = savedInstanceState.getParcelable("INTENT_STORY_EDIT_DATA");
        }else{
            story = getIntent().getParcelableExtra("INTENT_STORY_EDIT_DATA");
        }
        // A missing story ends initialisation here, before the superclass's initData runs.
        if(story == null){
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("INTENT_STORY_EDIT_DATA", story);
    }

    /**
     * Created on first use from the story's id; the same instance is returned until uiDestroy
     * clears it.
     */
    public AuthorStoryPresenter getAuthorStoryPresenter() {
        if(this.storyPresenter == null){
            this.storyPresenter = new AuthorStoryPresenter(this, this.story.getId());
        }
        return this.storyPresenter;
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        if(storyPresenter != null){
            // Passes isRecoveryEnabled, so a subclass that overrides it changes the flag the
            // presenter receives when it shuts down.
            storyPresenter.onDestroy(isRecoveryEnabled());
            storyPresenter = null;
        }
    }


    /**
     * Reads the status from loadStory, not from the intent copy. FINISH and CLOSE each show a
     * toast and return false; any other status returns true.
     */
    public boolean canStoryEdit(){
        UiAuthorStoryData s = loadStory();

        if(s.getStatusType() == UiAuthorStoryData.Type.FINISH){
            showToast("作品已完结，暂不可编辑");
            return false;
        }
        if(s.getStatusType() == UiAuthorStoryData.Type.CLOSE){
            showToast("作品已关闭，暂不可编辑");
            return false;
        }
        return true;
    }

    protected boolean canEditChapter(UiAuthorChapterData chapterData){
        // Null returns false with no toast. A SUBMITTED chapter shows a toast and returns false,
        // and every other status is editable.
        if(chapterData == null){
            return false;
        }
        if(chapterData.getStatusType() == UiAuthorChapterData.Type.SUBMITTED){
            showToast("当前章节已提交，请取消提交后再次编辑");
            return false;
        }
        return true;
    }

    @Override
    public void notifyDataOk(int page, List<UiAuthorChapterData> newChapters) {}

    @Override
    public void notifyRecoveryDataOk(List<UiAuthorRecoveryData> newChapters) {

    }

    /**
     * Off by default; subclasses override it to change the flag given to the presenters'
     * onDestroy.
     */
    protected boolean isRecoveryEnabled(){
        return false;
    }

    @Override
    public void getStoryDetailOk(UiStoryData s) {

    }

    @Override
    public void getStoryDetailError(String error) {

    }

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
    public void recoveryChapterOk(UiAuthorRecoveryData returnData) {

    }

    @Override
    public void recoveryChapterError(String error) {

    }
}
