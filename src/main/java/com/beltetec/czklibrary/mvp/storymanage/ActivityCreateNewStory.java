/*
 * Screen for creating a story: it collects a name, a description, a story type and a cover image,
 * then asks the author presenter to create the story. The cover is either an existing library
 * resource or a local image file, which comes from a gallery pick that is cropped or from a
 * returned bitmap saved to disk. A local file is uploaded first, and onUploadOk stores the
 * resulting resource and calls submit again. Story types load at start, and setCatalog preselects
 * the first one. On success the chapter editor opens for the new story and this screen finishes.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.crop.ImageCropper;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorCatalogType;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.mvp.common.UploadContract;
import com.beltetec.czklibrary.mvp.common.UploadPresenter;
import com.beltetec.czklibrary.mvp.upload.catalog.CatalogContract;
import com.beltetec.czklibrary.mvp.upload.catalog.CatalogPresenter;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.popup.CatalogPopupWindow;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.cache.CacheConfig;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityCreateNewStory extends BaseAuthorMainActivity implements
    UploadContract.UploadView, CatalogContract.CatalogView {

  protected EditText nameEdit;
  protected EditText descEdit;

  protected ImageView coverView;
  protected TextView typeText;


  /**
   * Cover chosen from the resource library or produced by an upload. setCoverResource,
   * setCoverFile and onUploadOk each clear the other cover field, so after any of them at most one
   * of coverResource and coverFile is set.
   */
  protected UiAuthorResData coverResource;
  /**
   * Selected story type; its slug becomes the story's category on submit. It is set by the popup
   * picker and by each catalog load.
   */
  protected UiAuthorCatalogType catalogType;

  protected File coverFile = null;

  private UploadPresenter uploadPresenter;
  private CatalogPresenter catalogPresenter;
  protected View selectTypeView;
  /**
   * Created on the first showCatalogPicker call and reused for later openings.
   */
  private CatalogPopupWindow catalogPopup;

  @Override
  protected int getLayoutRes() {
    return R.layout.czk_activity_create_new_story;
  }

  @Override
  protected void initViews() {
    ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_create_story);
    coverView = (ImageView) findViewById(R.id.iv_story_header);
    selectTypeView = findViewById(R.id.ll_select_type);
    typeText = (TextView) findViewById(R.id.tv_story_type);

    nameEdit = (EditText) findViewById(R.id.et_story_name);
    descEdit = (EditText) findViewById(R.id.et_story_desc);
  }

  @Override
  protected void initListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.tv_upload).setOnClickListener(this);
    findViewById(R.id.tv_res).setOnClickListener(this);
    findViewById(R.id.tv_commit).setOnClickListener(this);
    selectTypeView.setOnClickListener(this);
  }

  /**
   * Besides the inherited status coloring, tints the commit button with the same color.
   */
  @Override
  protected void applyStatusColor(int color) {
    super.applyStatusColor(color);
    setCommitColor(color);
  }

  private void setCommitColor(int color) {
    View view = findViewById(R.id.tv_commit);
    // Returns quietly when the layout has no commit view.
    if (view == null) {
      return;
    }
    view.setBackgroundColor(color);
  }


  @Override
  protected void onViewClick(View v, int id) {

    if (id == R.id.iv_back) {
      onBackPressed();
    } else if (id == R.id.tv_upload) {
      ActivityNavigator.pickImage(mActivity);
    } else if (id == R.id.tv_res) {
      ActivityNavigator.pickResource(mActivity, UiAuthorResTypeListData.Type.COVER);
    } else if (id == R.id.ll_select_type) {
      showCatalogPicker();
    } else if (id == R.id.tv_commit) {
      submit();
    }
  }

  //提交
  protected void submit() {
    // Validation runs in the order name, description, type, cover, and stops at the first failure,
    // so only one toast shows.
    String name = nameEdit.getText().toString().trim();
    String desc = descEdit.getText().toString().trim();

    if (!checkStoryName(name) || !checkStoryDesc(desc)) {
      return;
    }
    if (catalogType == null) {
      showToast(getString(R.string.czk_please_select_story_type));
      return;
    }

    // With no cover resource yet, a pending local file is uploaded instead of submitting.
    // onUploadOk later turns the file into coverResource and re-enters submit, which then reaches
    // the create call. With neither, the user is asked to pick a cover.
    if (coverResource == null) {
      if (coverFile == null) {
        showToast(getString(R.string.czk_please_select_story_cover));
      } else {
        uploadFile(name);
      }
      return;
    }
    // The category is the type's slug and the resource is the cover's id. The presenter reports
    // back through createStoryOk or createStoryError.
    UiAuthorStoryData data = new UiAuthorStoryData();
    data.setName(name);
    data.setDescription(desc);
    data.setCategory(catalogType.getSlug());
    data.setResource(coverResource.getId());
    getAuthorPresenter().createStory(data);
  }


  //上传封面文件
  public void uploadFile(String name) {

    // The loading indicator shown here is hidden by onUploadError, createStoryOk or
    // createStoryError. The upload passes the story name, a description made of a fixed label plus
    // the name, and the "opus-cover" tag.
    if (coverFile != null) {
      showLoading(true);
      getUploadPresenter()
          .upload(coverFile, name, "封面," + name, "opus-cover");
    }

  }

  /**
   * Created lazily on the first upload and kept for the life of the screen.
   */
  public UploadPresenter getUploadPresenter() {
    if (uploadPresenter == null) {
      uploadPresenter = new UploadPresenter(this);
    }
    return uploadPresenter;
  }


  @Override
  public void createStoryOk(UiAuthorStoryData story) {
    showToast(getString(R.string.czk_story_create_ok));
    hideLoading();
    // Hands the created story to the chapter editor; finish then closes this form.
    ActivityNavigator.openEditStoryChapter(mActivity, story);
    finish();
  }

  @Override
  public void createStoryError(String msg) {
    super.createStoryError(msg);
    // The server message is inserted into the localized error format string.
    showToast(String.format(getString(R.string.czk_story_create_error),msg));
    hideLoading();
  }

  protected boolean checkStoryName(String name) {
    // submit has already trimmed the input, so a whitespace-only name counts as empty.
    if (TextUtils.isEmpty(name)) {
      showToast(getString(R.string.czk_story_name_empty));
      return false;
    }
    return true;
  }

  protected boolean checkStoryDesc(String desc) {
    if (TextUtils.isEmpty(desc)) {
      showToast(getString(R.string.czk_story_desc_empty));
      return false;
    }
    return true;
  }

  /**
   * Created lazily; doBusiness and showCatalogPicker both go through here, and uiDestroy destroys
   * and clears it.
   */
  public CatalogPresenter getCatalogPresenter() {
    if (catalogPresenter == null) {
      catalogPresenter = new CatalogPresenter(this);
    }
    return catalogPresenter;
  }

  private void showCatalogPicker() {
    List<UiAuthorCatalogType> list = getCatalogPresenter().getCatalogList();
    // Without loaded types the picker does not open. A toast says data is loading and a new load
    // starts, so the user taps again once setCatalog has run.
    if (list == null || list.isEmpty()) {
      showToast(R.string.czk_data_loading);
      getCatalogPresenter().loadCatalog();
      return;
    }

    if (catalogPopup == null) {
      catalogPopup = new CatalogPopupWindow(mActivity);
      catalogPopup.setOnPickListener(new CatalogPopupWindow.CatalogPickListener() {

        @Override
        public void onPick(View view, UiAuthorCatalogType data, PopupWindow popup) {
          setCatalogType(data);
          popup.dismiss();
        }
      });
      // The popup height is a fixed 700 pixels.
      catalogPopup.setHeight(700);
    }

    // Passing the current catalogType lets the popup mark the existing choice.
    catalogPopup.setData(list, catalogType);
    int pos[] = new int[2];
    // Places the popup's top-left at the right edge of the type row and 300 pixels above its top.
    // For a row at screen position (40, 900) with width 200, the popup opens at (240, 600).
    selectTypeView.getLocationOnScreen(pos);
    catalogPopup.showAtLocation(selectTypeView, Gravity.NO_GRAVITY,
        pos[0] + selectTypeView.getWidth(), pos[1] - 300);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Four results are handled. A gallery pick goes to the cropper. Request code 116 returns a
    // Bitmap extra that is saved to disk. Request code 124 is the cropper's own result. A library
    // pick with result code 119 carries the chosen resource. Other results are ignored.
    if (requestCode == ActivityNavigator.REQUEST_PICK_IMAGE && resultCode == RESULT_OK
        && data != null) {
      // 返回图片地址，先裁剪
      cropImage(data.getData());
    } else if (requestCode == 116 && resultCode == RESULT_OK
        && data != null) {
      Bitmap bitmap = data.getParcelableExtra("data");
      // 返回的是图片本身，先把图片缓存到本地。
      saveCoverBitmap(bitmap);
    } else if (requestCode == 124) {
      handleCropResult(resultCode, data);
    } else if (requestCode == ActivityNavigator.REQUEST_PICK_RESOURCE
        && resultCode == 119 && data != null) {

      UiAuthorResData resData = data
          .getParcelableExtra("INTENT_RES_IMAGE_DATA");
      setCoverResource(resData);
    }
  }

  private void cropImage(Uri uri) {
    // The crop output goes to ImageFiles.getDir(1) under a timestamped "story" name, limited to
    // 750 by 1334 pixels. It returns under request code 124, which onActivityResult routes to
    // handleCropResult.
    Uri desFile = Uri
        .fromFile(new File(ImageFiles.getDir(1), "story" + System.currentTimeMillis()));

    ImageCropper.of(uri, desFile)
        .withMaxSize(750, 1334)
        .setThemeColor(ThemeManager.getInstance().getThemeColor()).start(mActivity,
        124);
  }

  /**
   * 处理剪切后的结果
   */
  private void handleCropResult(int resultCode, Intent data) {
    // Only RESULT_OK and result code 404 are handled; any other result, such as a cancel, leaves
    // the cover unchanged.
    if (resultCode == RESULT_OK) {
      final Uri resultUri = ImageCropper.getOutput(data);
      File file = new File(resultUri.getPath());
      setCoverFile(file);
    } else if (resultCode == 404) {
      Throwable e = ImageCropper.getError(data);
      showToast(e.getMessage());
    }
  }

  /**
   * 设置封面图片资源
   */
  protected void setCoverResource(UiAuthorResData resData) {
    // A null result is ignored, so the previous cover stays. Picking a resource drops any pending
    // local file, so submit will not upload it.
    if (resData == null) {
      return;
    }
    coverResource = resData;
    coverFile = null;
    getImageLoader().loadImage(coverResource.getImageRes(true), coverView);
  }

  /**
   * 设置封面图片文件
   */
  private void setCoverFile(File file) {
    // A file that does not exist on disk is ignored and the current cover stays in place.
    if (file.exists()) {
      coverFile = file;
      coverResource = null;
      getImageLoader().loadFile(coverFile, coverView);
    }
  }

  /**
   * Starts loading story types at startup; the result arrives in setCatalog.
   */
  @Override
  protected void doBusiness() {
    //加载 小说 类型
    getCatalogPresenter().loadCatalog();
  }

  @Override
  protected void uiDestroy() {
    // Destroys the catalog presenter and clears the field, so a later getCatalogPresenter call
    // builds a new one.
    if (catalogPresenter != null) {
      catalogPresenter.destroy();
      catalogPresenter = null;
    }
  }

  private void saveCoverBitmap(Bitmap bitmap) {
    // The bitmap is written as a timestamped PNG in the default image directory. The resulting
    // file is applied on the main thread because setCoverFile updates the ImageView. A save error
    // is swallowed, leaving the cover unchanged with no message.
    CacheConfig
        .saveBitmap(bitmap, ImageFiles.getDefaultDir().getAbsolutePath(),
            "cover" + System.currentTimeMillis() + ".png")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((file) -> setCoverFile(file),
            (error) -> {
            });
  }

  /**
   * 设置 小说类型
   */
  protected void setCatalogType(UiAuthorCatalogType data) {
    // A null type clears the label; submit then rejects the form until a type is chosen.
    catalogType = data;
    if (catalogType == null) {
      typeText.setText("");
    } else {
      typeText.setText(catalogType.getName());
    }
  }

  @Override
  public void onUploadOk(UiAuthorResData resData) {
    // Clearing coverFile makes the second pass through submit take the create branch instead of
    // uploading again.
    coverResource = resData;
    coverFile = null;
    submit();
  }


  @Override
  public void onUploadOk(String url) {
  }

  @Override
  public void onUploadError(String msg) {
    showToast(msg);
    hideLoading();
  }

  @Override
  public void loadError(String error) {
  }

  @Override
  public void setCatalog(List<UiAuthorCatalogType> data) {
    // Each successful load preselects the first type, replacing any earlier choice; an empty or
    // null list clears the selection.
    if (data != null && data.size() > 0) {
      setCatalogType(data.get(0));
    } else {
      setCatalogType(null);
    }
  }
}
