/*
 * Base for author screens that gives each one a lazily built AuthorPresenter and an empty default
 * for each AuthorView callback, so a subclass overrides only the results it reacts to. The
 * presenter lives until uiDestroy, which destroys it and clears the field.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.mvp.author.story.AuthorContract;
import com.beltetec.czklibrary.mvp.author.story.AuthorPresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;

import java.util.List;

/**
 * 创作管理基类Activity
 */
public abstract class BaseAuthorMainActivity extends BaseMainActivity implements AuthorContract.AuthorView {

    protected AuthorPresenter authorPresenter;

    /**
     * Built on first use with this activity as its view; repeated calls share the one instance.
     */
    public AuthorPresenter getAuthorPresenter() {
        if(authorPresenter == null){
            authorPresenter = new AuthorPresenter(this);
        }
        return authorPresenter;
    }

    @Override
    protected void uiDestroy() {
        if(authorPresenter != null){
            authorPresenter.onDestroy();
            // Because the field is cleared, a getAuthorPresenter call after destroy builds a new
            // presenter instead of reusing the destroyed one.
            authorPresenter = null;
        }
    }

    @Override
    public void setAuthorData(List<UiAuthorStoryData> newDatas) {

    }

    @Override
    public void createStoryOk(UiAuthorStoryData uiAuthorStoryData) {

    }

    @Override
    public void createStoryError(String error) {

    }

    @Override
    public void updateStoryOk(UiAuthorStoryData uiAuthorStoryData) {

    }

    @Override
    public void updateStoryError(String error) {

    }

    public void deleteStoryOk(UiAuthorStoryData uiAuthorStoryData) {

    }

    public void deleteStoryError(String error) {

    }


}
