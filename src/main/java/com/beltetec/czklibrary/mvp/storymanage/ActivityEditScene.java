/*
 * Edit form for an existing scene, built on the scene creation screen. The scene comes from saved
 * state or the Intent, is looked up in the scene cache by id, and fills the name and image. submit
 * is overridden to send an update, so both a direct commit and the resubmit after an upload end in
 * updateScene.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;

public class ActivityEditScene extends ActivityCreateScene {

  protected UiAuthorSceneData sceneData;

  @Override
  protected boolean initData(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      sceneData = savedInstanceState.getParcelable("INTENT_STORY_SCENE_EDIT_DATA");
    } else {
      sceneData = getIntent().getParcelableExtra("INTENT_STORY_SCENE_EDIT_DATA");
    }

    // With no scene in saved state or the Intent, false is returned before the parent initializes.
    if (sceneData == null) {
      return false;
    }
    return super.initData(savedInstanceState);
  }

  @Override
  protected void saveState(Bundle outState) {
    super.saveState(outState);
    outState.putParcelable("INTENT_STORY_SCENE_EDIT_DATA", sceneData);
  }

  @Override
  protected void doBusiness() {
    super.doBusiness();
    fillForm(getSceneData());
  }


  protected UiAuthorSceneData getSceneData() {
    // Uses the cached scene for this id when present, otherwise the passed-in one.
    UiAuthorSceneData saveData = getAuthorStoryPresenter().getRepository().getSceneCache()
        .findById(sceneData.getId());
    return saveData == null ? sceneData : saveData;
  }

  private void fillForm(UiAuthorSceneData scene) {

    if (scene == null) {
      return;
    }

    nameEdit.setText(scene.getName());
    // A resource holding only the stored id is set as the scene image, which also clears any
    // pending local file.
    UiAuthorResData resData = new UiAuthorResData();
    resData.setId(scene.getResource());
    setSceneResource(resData);

  }

  @Override
  protected void submit() {
    String name = nameEdit.getText().toString().trim();
    if (!checkSceneName(name) || !checkSceneImage()) {
      return;
    }

    // Copying the existing scene keeps fields this form does not edit, such as the music resource,
    // which the create path sets to null.
    UiAuthorSceneData data = new UiAuthorSceneData().copy(getSceneData(), true);
    data.setName(name);
    data.setResource(sceneResource.getId());
    getScenePresenter().updateScene(data);

  }

  @Override
  public void updateSceneOk(UiAuthorSceneData data) {
    showToast(R.string.czk_update_ok);
    onBackPressed();
  }

  @Override
  public void updateSceneError(String msg) {
    // Shows a fixed failure message; the presenter's message is not displayed.
    showToast(R.string.czk_update_error);
  }

}
