/*
 * Edit form for an existing actor, built on the actor creation screen. The actor arrives through
 * the Intent or saved state under one key and is looked up in the repository's actor cache by id.
 * It fills the name, image and style fields. On commit it is copied with the edited values and
 * sent to the actor presenter as an update.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorResData;

public class ActivityEditActor extends ActivityCreateActor {

  protected UiAuthorActorData actorData;

  /**
   * 找到数据
   */
  protected UiAuthorActorData getActorData() {
    // Prefers the repository's cached actor for this id; if that id is not cached, the passed-in
    // actor is used.
    UiAuthorActorData cachedData = getAuthorStoryPresenter().getRepository().getActorCache()
        .findById(actorData.getId());
    return cachedData == null ? actorData : cachedData;
  }

  @Override
  protected boolean initData(Bundle savedInstanceState) {
    // Saved state wins over the Intent, so a recreated screen keeps its actor. With neither, false
    // is returned before the parent initializes.
    if (savedInstanceState != null) {
      actorData = savedInstanceState.getParcelable("INTENT_STORY_ACTOR_EDIT_DATA");
    } else {
      actorData = getIntent().getParcelableExtra("INTENT_STORY_ACTOR_EDIT_DATA");
    }

    if (actorData == null) {
      return false;
    }
    return super.initData(savedInstanceState);
  }

  @Override
  protected void saveState(Bundle outState) {
    super.saveState(outState);
    outState.putParcelable("INTENT_STORY_ACTOR_EDIT_DATA", actorData);
  }

  @Override
  protected void doBusiness() {
    super.doBusiness();
    fillForm(getActorData());
  }

  private void fillForm(UiAuthorActorData data) {

    if (data == null) {
      return;
    }
    nameEdit.setText(data.getName());

    // Only the image id is known here, so a bare resource holding just that id is passed to
    // setRemoteImage.
    UiAuthorResData resData = new UiAuthorResData();
    resData.setId(data.getResource());
    setRemoteImage(resData);
    // The stored style id is resolved through the style cache to select the matching entry.
    styleAdapter.setSelected(getAuthorStoryPresenter().getRepository().getStyleCache()
        .find(data.getStyle()));
  }

  @Override
  protected void createActor() {
    String name = nameEdit.getText().toString().trim();
    if (!checkName(name) || !checkActorImage()) {
      // A validation failure hides the loading indicator before returning.
      hideLoading();
      return;
    }
    //基于源数据拷贝
    UiAuthorActorData data = new UiAuthorActorData().copy(getActorData(), true);
    data.setName(name);
    data.setResource(selectedResource.getId());
    // With no style selected, a null style is sent.
    data.setStyle(
        styleAdapter.getSelected() == null ? null : styleAdapter.getSelected().getId());
    getActorPresenter().updateActor(data);
  }

  @Override
  public void updateActorOk(UiAuthorActorData data) {
    showToast(getString(R.string.czk_update_ok));
    // After the update succeeds, the back action closes the form.
    onBackPressed();
  }

  @Override
  public void updateActorError(String msg) {
    // Shows a fixed failure message; the presenter's message is not displayed.
    showToast(getString(R.string.czk_update_error));
  }

}
