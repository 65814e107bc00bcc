/*
 * Form for creating a new actor from a name, an image and an optional colour style. The image is
 * either a server resource chosen in a picker (selectedResource) or a local file from a cropped
 * gallery pick or a returned bitmap (imageFile). Setting one clears the other, so at most one is
 * held. On commit, a local file is uploaded first, and onUploadOk turns the upload into
 * selectedResource before calling createActor; otherwise createActor runs at once. The actor
 * presenter answers through createNewActorOk or createNewActorError, and both end the loading
 * state.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.crop.ImageCropper;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ActorStyleAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.util.cache.CacheConfig;
import com.beltetec.czklibrary.mvp.common.UploadContract;
import com.beltetec.czklibrary.mvp.common.UploadPresenter;
import com.beltetec.czklibrary.ui.dialog.ImagePickDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;

import java.io.File;

/**
 * 选择角色 ---- 新建角色 UI界面
 */
public class ActivityCreateActor extends ActivitySelectActor implements UploadContract.UploadView {

    protected TextView commitView;
    protected EditText nameEdit;
    protected ImageView imageView;
    protected RecyclerView styleList;


    protected ActorStyleAdapter styleAdapter;
    /**
     * Background of the image frame; its fill colour previews the chosen style.
     */
    private GradientDrawable previewBackground;
    /**
     * Remote image for the actor; null while a local file is pending or nothing has been picked.
     */
    protected UiAuthorResData selectedResource;


    //替代的图片文件
    private File imageFile;
    /**
     * Created lazily by getUploadPresenter and released in uiDestroy.
     */
    private UploadPresenter uploadPresenter;

    /**
     * Builds the presenter on first use with this activity as its view. Later calls reuse that one
     * instance until uiDestroy clears it.
     */
    public UploadPresenter getUploadPresenter() {
        if (uploadPresenter == null) {
            uploadPresenter = new UploadPresenter(this);
        }
        return uploadPresenter;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_create_new_actor;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.czk_title_actor_create);

        commitView = findViewById(R.id.tv_commit);
        nameEdit = findViewById(R.id.et_name);
        imageView = findViewById(R.id.iv_image);
        styleList = findViewById(R.id.rv_list);

        // Style swatches are laid out four per row.
        styleList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        styleAdapter = new ActorStyleAdapter(mActivity);

        styleAdapter.setOnStyleSelectListener(new ActorStyleAdapter.OnStyleSelectListener() {
            @Override
            public void onStyleSelected(UiAuthorColorData data) {
                // Only recolours the preview; the chosen style itself is read back from the
                // adapter in createActor.
                if (previewBackground != null) {
                    previewBackground.setColor(data.getColor());
                }
            }
        });

        styleList.setAdapter(styleAdapter);

        // The layout must give this frame a shape background, or the GradientDrawable cast fails
        // at startup.
        previewBackground = (GradientDrawable) findViewById(R.id.fl_iv).getBackground();

    }

    @Override
    protected void applyStatusColor(int color) {
        super.applyStatusColor(color);
        // The commit button follows the status colour.
        commitView.setBackgroundColor(color);

    }


    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        findViewById(R.id.tv_res).setOnClickListener(this);
        commitView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }



    @Override
    protected void onViewClick(View v, int resId) {
        if (resId == R.id.iv_back) {
            onBackPressed();
        } else if (resId == R.id.tv_res) {
            this.openResourcePicker();

        } else if (resId == R.id.tv_upload) {
            this.openImagePicker();

        } else if (resId == R.id.tv_commit) {
            onCommitClick();

        } else if (resId == R.id.iv_image) {
            showImageSourceDialog();

        }
    }


    private void showImageSourceDialog() {
        // Each choice dismisses the dialog first, then opens the matching picker; cancel only
        // dismisses.
        ImagePickDialog.show(this, new ImagePickDialog.ImagePickDialogListener() {
            @Override
            public void onGallery(DialogFragment dialog) {
                dialog.dismiss();
                openImagePicker();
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


    /**
     * The name is checked here so an empty name never starts an upload. A pending local file is
     * uploaded first, and createActor then runs from onUploadOk once the upload finishes.
     */
    private void onCommitClick() {
        String name = nameEdit.getText().toString().trim();

        if (!checkName(name)) {
            return;
        }
        //上传本地图片
        if (imageFile != null) {
            uploadFile(name);
        } else {
            createActor();
        }

    }


    /**
     * 创建新角色
     */
    protected void createActor() {
        // The name is read again because this method is also reached asynchronously from
        // onUploadOk. The hideLoading call ends the indicator that uploadFile turned on.
        String name = nameEdit.getText().toString().trim();
        if (!checkName(name)) {
            hideLoading();
            return;
        }
        // Needs selectedResource; when no image has been chosen, a toast asks for one.
        if (!checkActorImage()) {
            return;
        }
        UiAuthorActorData actorData = new UiAuthorActorData();
        actorData.setName(name);
        actorData.setResource(selectedResource.getId());

        // The style is optional: when no swatch is selected, a null id is sent.
        String style = null;
        if (styleAdapter.getSelected() != null) {
            style = styleAdapter.getSelected().getId();
        }
        actorData.setStyle(style);
        getActorPresenter().createActor(actorData);
    }

    protected boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.czk_name_empty));
            return false;
        }
        return true;
    }

    protected boolean checkActorImage() {
        if (selectedResource == null) {
            showToast(getString(R.string.czk_please_select_one_image));
            return false;
        }
        return true;
    }


    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        ActivityNavigator.pickImage(mActivity);
    }

    /**
     * 打开资源
     */
    private void openResourcePicker() {
        ActivityNavigator.pickResource(mActivity, UiAuthorResTypeListData.Type.ACTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes results by request code. A gallery pick goes to the cropper, and code 116
        // delivers a bitmap in the "data" extra that is saved to a file. Code 124 is the crop
        // result requested in cropImage. A resource pick with result code 119 supplies a remote
        // image.
        if (requestCode == ActivityNavigator.REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            //选择图片
            Uri uri = data.getData();
            cropImage(uri);

        } else if (requestCode == 116 && resultCode == RESULT_OK && data != null) {
            //拍摄图片
            Bitmap bitmap = data.getParcelableExtra("data");
            saveAndUploadBitmap(bitmap);
        } else if (requestCode == 124) {
            //裁剪结果
            handleCropResult(resultCode, data);

        } else if (requestCode == ActivityNavigator.REQUEST_PICK_RESOURCE &&
                resultCode == 119 && data != null) {
            //选择远程的图片
            UiAuthorResData resData = data.getParcelableExtra("INTENT_RES_IMAGE_DATA");

            setRemoteImage(resData);
        }
    }

    private void cropImage(Uri uri) {
        // The destination is in cache dir 1, named "actor" plus the current millis, so each crop
        // writes a new file.
        Uri destinationUri = Uri.fromFile(new File(ImageFiles.getCacheDir(1), "actor" + System.currentTimeMillis()));

        // Starts the cropper in the theme colour; the result returns under request code 124.
        ImageCropper.of(uri, destinationUri).useDefaultOptions().setThemeColor(ThemeManager.getInstance().getThemeColor()).start(mActivity, 124);
    }

    private void handleCropResult(int resultCode, Intent data) {
        // On success the cropped file becomes the local image. On result code 404 the cropper's
        // error message is shown, and any other code, such as a cancel, is ignored.
        if (resultCode == RESULT_OK) {
            final Uri resultUri = ImageCropper.getOutput(data);
            setLocalImage(new File(resultUri.getPath()));
        } else if (resultCode == 404) {
            final Throwable cropError = ImageCropper.getError(data);
            showToast(cropError.getMessage());
        }
    }

    private void saveAndUploadBitmap(Bitmap bitmap) {
        // Writes the bitmap as a timestamped .jpg in the image directory and takes the resulting
        // file as the local image on the main thread.
        CacheConfig.saveBitmap(bitmap, ImageFiles.getImageDir().getAbsolutePath(), "actor" + System.currentTimeMillis() + ".jpg")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                setLocalImage(file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onUploadOk(String resId) {

    }


    /**
     * 上传资源
     */
    public void uploadFile(String actorName) {
        // Without a pending local file nothing happens. The loading indicator shown here stays up
        // until the create result, an upload error or a failed name check clears it.
        if (imageFile != null) {
            showLoading(true);

            String name = loadStory().getName();
            // The third argument joins a fixed label, the story name and the actor name with
            // commas, e.g. story "A" and actor "B" give "头像,A,B".
            getUploadPresenter().upload(imageFile, name, "头像," + name + "," + actorName, "opus-actor");

        }
    }

    protected void setRemoteImage(UiAuthorResData data) {
        // Null data is ignored. Choosing a remote resource drops any pending local file, so the
        // next commit creates directly without uploading.
        if (data != null) {
            imageFile = null;
            selectedResource = data;
            getImageLoader().loadImage(data.getImageRes(true), imageView);
        }
    }

    /**
     * 设置本地图片
     */
    private void setLocalImage(File file) {
        // Null is ignored. A local file clears selectedResource, so checkActorImage passes only
        // after the upload sets a resource again.
        if (file != null) {
            selectedResource = null;
            imageFile = file;
            getImageLoader().loadFile(file, imageView);
        }
    }


    @Override
    protected boolean shouldRefresh() {
        return false;
    }

    @Override
    protected void doBusiness() {

        // Swatches come from the actor colours in the story config that the author-story presenter
        // already holds.
        styleAdapter.setData(getAuthorStoryPresenter().getStoryData().getConfig().getActorColors());

    }

    @Override
    public void createNewActorOk(UiAuthorActorData data) {
        //创建新角色成功
        showToast(getString(R.string.czk_actor_create_ok));
        // Ends the loading that uploadFile started before leaving the screen.
        hideLoading();
        onBackPressed();
    }

    @Override
    public void createNewActorError(String msg) {
        showToast(msg);
        hideLoading();
    }

    @Override
    public void onUploadOk(UiAuthorResData data) {
        // The uploaded resource becomes the selection so createActor passes its checkActorImage
        // check. The file is dropped, so a commit after a failed create reuses the resource.
        this.selectedResource = data;
        this.imageFile = null;

        createActor();
    }

    @Override
    public void onUploadError(String msg) {
        // Loading ends, but imageFile is kept, so the next commit retries the upload.
        showToast(R.string.czk_image_upload_error);
        hideLoading();
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        // Cleared after destroy, so a later getUploadPresenter call would build a new instance.
        if (uploadPresenter != null) {
            uploadPresenter.destroy();
            uploadPresenter = null;
        }

    }
}
