/*
 * Screen for creating a scene in the current story from a name and one image. The image is either
 * a library resource or a gallery pick that is cropped and kept as sceneFile. Committing with a
 * local file uploads it first; onUploadOk swaps in the uploaded resource and calls submit, which
 * asks the scene presenter to create the scene. It builds on ActivitySelectScene but returns false
 * from shouldRefresh and does nothing in doBusiness.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.crop.ImageCropper;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.mvp.common.UploadContract;
import com.beltetec.czklibrary.mvp.common.UploadPresenter;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.dialog.ImagePickDialog;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.ThemeManager;

import java.io.File;

public class ActivityCreateScene extends ActivitySelectScene
    implements UploadContract.UploadView {

  protected EditText nameEdit;
  private ImageView coverView;
  private TextView commitView;

  /**
   * At most one of sceneResource and sceneFile is set; onUploadOk replaces the file with its
   * uploaded resource.
   */
  protected UiAuthorResData sceneResource;
  private File sceneFile;

  /**
   * Created lazily by getUploadPresenter and destroyed in uiDestroy.
   */
  private UploadPresenter uploadPresenter;


  public UploadPresenter getUploadPresenter() {
    if (uploadPresenter == null) {
      uploadPresenter = new UploadPresenter(this);
    }
    return uploadPresenter;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.czk_activity_create_new_scene;
  }

  @Override
  protected void initViews() {
    ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_new_scene);
    commitView = ((TextView) findViewById(R.id.tv_commit));

    nameEdit = (EditText) findViewById(R.id.et_name);
    coverView = (ImageView) findViewById(R.id.iv_image);


  }


  /**
   * Left empty without calling super, so the inherited startup work does not run on this form.
   */
  @Override
  protected void doBusiness() {

  }

  @Override
  protected boolean shouldRefresh() {
    return false;
  }

  @Override
  protected void initListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.tv_upload).setOnClickListener(this);
    findViewById(R.id.tv_res).setOnClickListener(this);
    commitView.setOnClickListener(this);
    // Tapping the image itself offers both sources through a dialog, in addition to the two direct
    // buttons.
    coverView.setOnClickListener(this);
  }

  @Override
  protected void applyStatusColor(int color) {
    super.applyStatusColor(color);
    commitView.setBackgroundColor(color);
  }

  @Override
  protected void onViewClick(View v, int id) {
    if (id == R.id.iv_back) {
      onBackPressed();
    } else if (id == R.id.tv_res) {
      openResourcePicker();
    } else if (id == R.id.tv_upload) {
      openGallery();
    } else if (id == R.id.tv_commit) {
      handleCommit();
    } else if (id == R.id.iv_image) {
      showImageSourceDialog();
    }
  }

  private void showImageSourceDialog() {
    // Each choice dismisses the dialog before opening the chosen picker; cancel only dismisses it.
    ImagePickDialog.show(this, new ImagePickDialog.ImagePickDialogListener() {

      @Override
      public void onGallery(DialogFragment dialog) {
        dialog.dismiss();
        openGallery();
      }

      @Override
      public void onResource(DialogFragment dialog) {
        dialog.dismiss();
        openResourcePicker();
      }

      @Override
      public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
      }
    });
  }


  private void handleCommit() {
    // A pending local file takes the upload path, and submit runs later from onUploadOk. Otherwise
    // submit runs now and rejects the form if no resource is set. Because submit is overridable,
    // subclasses change the final request through this same path.
    String name = nameEdit.getText().toString().trim();
    if (checkSceneName(name)) {
      if (sceneFile != null) {
        uploadFile(name);
      } else {
        submit();
      }
    }
  }


  // 上传文件
  public void uploadFile(String sceneName) {

    if (sceneFile != null) {
      showLoading(true);
      // The upload is named after the story from loadStory. Its description joins a fixed label,
      // the story name and the scene name, and it carries the "opus-scene" tag. Loading is hidden
      // by onUploadError or the create callbacks.
      String name = loadStory().getName();
      getUploadPresenter()
          .upload(sceneFile, name, "场景," + name + "," + sceneName,
              "opus-scene");
    }

  }

  protected void submit() {
    String name = nameEdit.getText().toString().trim();
    // The name is re-read because submit is also entered from onUploadOk. checkSceneImage ensures
    // sceneResource is set before its id is read.
    if (!checkSceneName(name) || !checkSceneImage()) {
      return;
    }
    UiAuthorSceneData data = new UiAuthorSceneData();
    data.setName(name);
    data.setResource(sceneResource.getId());
    // New scenes are created with no music resource.
    data.setMusicResource(null);
    getScenePresenter().createScene(data);
  }

  protected boolean checkSceneName(String name) {
    if (TextUtils.isEmpty(name)) {
      showToast(R.string.czk_name_empty);
      return false;
    }
    return true;
  }

  protected boolean checkSceneImage() {
    if (sceneResource == null) {
      showToast(getString(R.string.czk_please_select_one_scene_image));
      return false;
    }
    return true;
  }

  private void openGallery() {
    ActivityNavigator.pickImage(mActivity);
  }

  private void openResourcePicker() {
    ActivityNavigator.pickResource(mActivity, UiAuthorResTypeListData.Type.SCENE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Gallery picks are cropped first. A library pick with result code 119 brings a resource
    // extra. Request code 124 is the crop result, whatever its result code.
    if (requestCode == ActivityNavigator.REQUEST_PICK_IMAGE && resultCode == RESULT_OK
        && data != null) {
      // 返回图片地址，先裁剪
      cropImage(data.getData());
    } else if (requestCode == ActivityNavigator.REQUEST_PICK_RESOURCE
        && resultCode == 119 && data != null) {
      //图片来源图片库
      UiAuthorResData dataRes = data
          .getParcelableExtra("INTENT_RES_IMAGE_DATA");
      setSceneResource(dataRes);
    } else if (requestCode == 124) {
      handleCropResult(resultCode, data);
    }
  }

  private void cropImage(Uri uri) {
    // Output goes to a timestamped "scene" file in ImageFiles.getDir(1), limited to 375 by 667
    // pixels. It returns with request code 124, which handleCropResult receives.
    Uri desFile = Uri.fromFile(
        new File(ImageFiles.getDir(1), "scene" + System.currentTimeMillis()));

    ImageCropper.of(uri, desFile)
        .withMaxSize(375, 667)
        .setThemeColor(ThemeManager.getInstance().getThemeColor()).start(mActivity,
        124);
  }

  /**
   * 处理剪切后的结果
   */
  private void handleCropResult(int resultCode, Intent data) {
    // RESULT_OK loads the cropped file, and result code 404 shows the cropper's error message;
    // other results are ignored.
    if (resultCode == RESULT_OK) {
      final Uri resultUri = ImageCropper.getOutput(data);
      File file = new File(resultUri.getPath());
      setSceneFile(file);
    } else if (resultCode == 404) {
      Throwable e = ImageCropper.getError(data);
      showToast(e.getMessage());
    }
  }

  /**
   * 设置场景 图片资源
   */
  protected void setSceneResource(UiAuthorResData res) {
    // Null is ignored. A resource replaces any pending file, so no upload happens on commit.
    if (res == null) {
      return;
    }
    sceneResource = res;
    sceneFile = null;
    getImageLoader().loadImage(sceneResource.getImageRes(false), coverView);
  }

  /**
   * 设置场景文件
   */
  private void setSceneFile(File file) {
    // A null or missing file is ignored and the current image stays.
    if (file == null || !file.exists()) {
      return;
    }
    sceneResource = null;
    sceneFile = file;
    getImageLoader().loadFile(sceneFile, coverView);
  }


  @Override
  public void createNewSceneOk(UiAuthorSceneData resData) {
    showToast(getString(R.string.czk_scene_create_ok));
    hideLoading();
    // Closes the form after creation through the back action.
    onBackPressed();
  }

  @Override
  public void createNewSceneError(String msg) {
    showToast(msg);
    hideLoading();
  }


  @Override
  public void onUploadOk(String url) {
  }

  @Override
  public void onUploadOk(UiAuthorResData resData) {
    sceneResource = resData;
    sceneFile = null;
    submit();
  }

  @Override
  public void onUploadError(String msg) {
    // Shows a fixed upload-failed message rather than the presenter's message.
    showToast(R.string.czk_image_upload_error);
    hideLoading();
  }


  @Override
  protected void uiDestroy() {
    // The parent is torn down first; then the upload presenter is destroyed and cleared.
    super.uiDestroy();
    if (uploadPresenter != null) {
      uploadPresenter.destroy();
      uploadPresenter = null;
    }
  }

}
