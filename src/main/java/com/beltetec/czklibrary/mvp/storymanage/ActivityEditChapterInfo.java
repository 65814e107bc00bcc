/*
 * Edit form for a chapter's name, position and paid flag, reusing the new-chapter screen. The
 * chapter comes from saved state or the Intent, and its sequence presets the position picker.
 * submit copies the chapter with the new values and sends it as an update through the story
 * presenter.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;

/**
 * 修改 目录 信息界面
 */
public class ActivityEditChapterInfo extends ActivityCreateNewChapter {

  protected UiAuthorChapterData chapterData;

  @Override
  protected boolean initData(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      chapterData = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_EDIT_DATA");
    } else {
      chapterData = getIntent().getParcelableExtra("INTENT_STORY_CHAPTER_EDIT_DATA");
    }

    // With no chapter in saved state or the Intent, false is returned and the parent's
    // initialization is skipped.
    if (chapterData == null) {
      return false;
    }
    // Seeds the picker with the chapter's current sequence before the parent's initialization
    // runs.
    setSequese(chapterData.getSequence());

    return super.initData(savedInstanceState);
  }

  @Override
  protected void saveState(Bundle outState) {
    super.saveState(outState);
    outState.putParcelable("INTENT_STORY_CHAPTER_EDIT_DATA", chapterData);
  }


  @Override
  protected void initViews() {
    super.initViews();
    ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_change_chapter_info);
    commitView.setText(R.string.czk_commit_change_chapter);
    // The paid option appears only for charged stories; chapterData must already be set by
    // initData here.
    paySection.setVisibility(loadStory().isCharges() ? View.VISIBLE : View.GONE);
    payCheckBox.setChecked(chapterData.isCharges());
  }

  @Override
  protected void doBusiness() {
    super.doBusiness();
    fillForm(chapterData);
  }


  @Override
  protected int getSelectedIndex(int size) {
    // Sequences count from 1 and list indexes from 0, so sequence 3 selects index 2; a missing
    // sequence selects the first item.
    return chapterData.getSequence() == null ? 0 : chapterData.getSequence() - 1;
  }

  /**
   * 填充表单
   */
  protected void fillForm(UiAuthorChapterData chapter) {
    nameEdit.setText(chapter.getName());
  }

  @Override
  protected void submitChapter() {
    // Nothing is sent unless canStoryEdit allows editing.
    if (!canStoryEdit()) {
      return;
    }
    String name = nameEdit.getText().toString().trim();
    if (!checkName(name)) {
      return;
    }
    // Copying the original chapter keeps fields this form does not edit.
    UiAuthorChapterData chapter = new UiAuthorChapterData().copy(this.chapterData, true);
    chapter.setName(name);
    chapter.setSequence(getSequese());
    // The paid flag is written only while its section is shown; otherwise the copied value stays.
    if (paySection.isShown()) {
      chapter.setCharges(payCheckBox.isChecked());
    }

    getAuthorStoryPresenter().updateChapter(chapter);

  }

  @Override
  public void updateChapterOk(UiAuthorChapterData data) {
    showToast(R.string.czk_change_ok);
    onBackPressed();
  }

  @Override
  protected boolean showLastItem() {
    return false;
  }

}
