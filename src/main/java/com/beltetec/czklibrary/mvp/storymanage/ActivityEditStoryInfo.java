/*
 * Reuses the create-story form to edit an existing story. The story arrives as a parcelable under
 * INTENT_STORY_EDIT_DATA and is looked up in the presenter's story cache. It fills the form in
 * doBusiness, and submit sends an edited copy through updateStory. Success shows a toast and
 * closes the screen; an error shows a toast and keeps the form open.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorCatalogType;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;

import java.util.List;

/**
 * 编辑故事基本信息
 */
public class ActivityEditStoryInfo extends ActivityCreateNewStory {

    private UiAuthorStoryData storyData;

    /**
     * Each call looks the held story up in the presenter's story cache through getOrAddData.
     */
    private UiAuthorStoryData getStoryData() {
        return getAuthorPresenter().getStoryCache().getOrAddData(storyData);
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state is read first so a recreated screen keeps its story. Without a story, setup
        // stops before the parent's initData runs.
        if (savedInstanceState != null) {
            storyData = savedInstanceState.getParcelable("INTENT_STORY_EDIT_DATA");
        } else {
            storyData = getIntent().getParcelableExtra("INTENT_STORY_EDIT_DATA");
        }

        if (storyData == null) {
            return false;
        }

        return super.initData(savedInstanceState);
    }


    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("INTENT_STORY_EDIT_DATA", storyData);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(R.string.czk_title_story_info_edit);

        TextView commit = findViewById(R.id.tv_commit);
        commit.setText(R.string.czk_commit);
    }


    @Override
    protected void submit() {
        String name = nameEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        if (!checkStoryName(name)) {
            return;
        }
        if (!checkStoryDesc(desc)) {
            return;
        }

        if (catalogType == null) {
            showToast(R.string.czk_please_select_story_type);
            return;
        }

        // A picked file without a resource id starts an upload instead of saving. With neither,
        // the user is asked to choose a cover.
        if (coverResource == null) {
            if (coverFile == null) {
                showToast(R.string.czk_please_select_story_cover);
            } else {
                uploadFile(name);
            }
            return;
        }

        // Edits a copy, so the cached story stays unchanged until the update succeeds.
        UiAuthorStoryData data = new UiAuthorStoryData().copy(getStoryData(), true);
        data.setName(name);
        data.setDescription(desc);
        data.setCategory(catalogType.getSlug());
        data.setResource(coverResource.getId());

        getAuthorPresenter().updateStory(data);
    }


    @Override
    public void updateStoryOk(UiAuthorStoryData story) {
        showToast(getString(R.string.czk_story_change_info_ok));
        hideLoading();
        onBackPressed();
    }

    @Override
    public void updateStoryError(String err) {
        showToast(getString(R.string.czk_story_change_info_error));
        hideLoading();
    }

    @Override
    protected void doBusiness() {
        super.doBusiness();
        fillStoryForm(getStoryData());
    }


    /**
     * 填充表单
     *
     * @param storyData 要填充的内容
     */
    private void fillStoryForm(UiAuthorStoryData storyData) {
        if (storyData == null) {
            return;
        }
        nameEdit.setText(storyData.getName());
        descEdit.setText(storyData.getDescription());

        typeText.setText(storyData.getCategoryName());

        // Only the id is set, so an unchanged cover satisfies submit's cover check without another
        // upload.
        UiAuthorResData resData = new UiAuthorResData();
        resData.setId(storyData.getResource());
        setCoverResource(resData);
    }


    @Override
    public void setCatalog(List<UiAuthorCatalogType> list) {
        // Selects the type whose slug matches the story's category. With no match, catalogType
        // keeps its earlier value, and if that is null, submit asks for a type.
        String category = getStoryData().getCategory();
        for (UiAuthorCatalogType type : list) {
            if (type.getSlug().equals(category)) {
                catalogType = type;
                break;
            }
        }
        setCatalogType(catalogType);
    }

}
