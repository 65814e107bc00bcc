/*
 * Previews saved sketch images one at a time, with stepping between paths, deleting, sharing and
 * printing. The starting path and list are read from saved state or the launch intent and given to
 * a ListCursorPresenter in doBusiness; the presenter calls back setCurrent to load an image and
 * update imagePath, which share and print then use. Deleting removes the file, its repository
 * record and posts a sketch-specific refresh message. Printing depends on a flag from ScoreHolder
 * and either prints the decoded bitmap or shows a download dialog instead.
 */
package com.prisavia.haoduo.mvp.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.prisavia.haoduo.view.HighImageView;
import com.beltetec.b.a.c.dao.ImageSketchRepository;
import com.beltetec.presenter.ItemNavigationView;
import com.beltetec.presenter.ListCursorPresenter;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.view.DrawableTextView;

import app.ui.dialog.DownloadOriginPictureDialog;
import app.intent.FileUris;
import app.intent.ImagePrinter;

import java.io.File;
import java.util.ArrayList;

/**
 * com.prisavia.haoduo.mvp.preview 图片预览
 * 
 */

public class ActivityImageSketchPreview extends BaseRxHdMainActivity implements ItemNavigationView<String> {

  private HighImageView imageView;
  private DrawableTextView prevButton;
  private DrawableTextView nextButton;
  private String imagePath;
  private ArrayList<String> imageList;
  /**
   * Built on first use by getMovePresenter and set back to null in uiDestroy after its onDestroy
   * call.
   */
  private ListCursorPresenter<String> movePresenter;

  public ListCursorPresenter<String> getMovePresenter(){
    if(movePresenter==null){
      movePresenter = new ListCursorPresenter<String>(this) {
        @Override
        public boolean matches(String item, String text) {
          // Matching is exact string equality on the path, so a path is found only if spelled
          // identically in the list.
          return item.equals(text);
        }
      };
    }
    return movePresenter;
  }

  @Override
  protected void updateThemeColor() {
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_image_sketch_preview;
  }



  @Override
  public void onError(Throwable e) {
    showMessage(e.getMessage());
  }


  @Override
  public boolean initData(Bundle savedInstanceState) {
    // Saved state wins over the intent, and both use the keys written by saveExtraState, so
    // restored and launched screens read data the same way.
    if(savedInstanceState !=null) {
      this.imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
      this.imageList = savedInstanceState.getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
    }else{
      this.imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
      this.imageList  = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
    }

    // Returns false only for a missing or empty starting path; a null list is not checked here.
    return !TextUtils.isEmpty(imagePath);
  }



  @Override
  protected void initWindow() {
    super.initWindow();
  }


  @Override
  public void initView(View root) {
    ThemeUtils.setStatusBarColor(this.activity, 0,
        findViewById(R.id.fl_title_full));

    prevButton = (DrawableTextView) findViewById(R.id.left_icon);
    nextButton = (DrawableTextView) findViewById(R.id.right_icon);
    imageView =(HighImageView) findViewById(R.id.iv_image);
    // Uses CENTER_INSIDE here, while the big image preview uses CENTER_CROP.
    imageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_INSIDE);
  }

  @Override
  public void initViewListener(View root) {
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.btn_print).setOnClickListener(this);
    findViewById(R.id.btn_share).setOnClickListener(this);
    findViewById(R.id.tv_delete).setOnClickListener(this);
    findViewById(R.id.left_icon).setOnClickListener(this);
    findViewById(R.id.right_icon).setOnClickListener(this);


  }

  @Override
  public void doBusiness() {
    // Depends on initView having assigned imageView and the arrows, since setCurrent reaches them
    // through the presenter.
    getMovePresenter().setData(this.imageList,this.imagePath);
  }

  @Override
  protected void saveExtraState(Bundle toSaveInstanceState) {
    toSaveInstanceState.putString("ACTIVITY_IMAGE_PREVIEW",this.imagePath);
    toSaveInstanceState.putStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST",this.imageList);
  }


  @Override
  public void onViewClick(View v, int id) {
    if (id == R.id.back) {
      onBackPressed();
    }else if (id == R.id.btn_share) {
      // Shares the current path through a content Uri built with the app's authority rather than
      // the raw file path.
      File file = new File(imagePath);
      ShareUtils.shareImage(activity,
          FileUris.getFileUri(activity,FileUris.getAuthority(activity),file));;
    }else if (id ==R.id.btn_print) {
      // When the flag is off the user gets a dialog with the print message instead of printing;
      // only when it is on is the file decoded and sent to the printer.
      if(!ScoreHolder.getInstance().isScoreEnabled()){
        DownloadOriginPictureDialog.show(getSupportFragmentManager(),
            getString(R.string.app_download_origin_picture_to_print), true);
      }else{
        // Decodes the whole file at full size from the current local path before printing.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ImagePrinter.printBitmap(this,"打印图片",bitmap);
      }

    }else if (id == R.id.right_icon) {
      getMovePresenter().next();
    }else if (id == R.id.left_icon) {
      getMovePresenter().previous();
    }
    else if (id == R.id.tv_delete) {
      // The presenter chooses the item; file and record deletion happen in remove.
      getMovePresenter().removeCurrent();
    }
  }

  private void loadImage(final String data) {
    // The tag records which path was last requested, so a slow earlier load whose tag no longer
    // matches is ignored in onComplete.
    imageView.setTag(R.id.custom_tag_id, data);
    getImageLoader().fetchFile(data,new LoadCallback<File>() {
      @Override
      public void onComplete(File file) {
        Object tag = imageView.getTag(R.id.custom_tag_id);
        //防止图片加载错误
        if(tag.equals(data)){
          try{
              // Failures while setting the image are turned into the generic load-error message
              // instead of propagating.
              imageView.setImageURI(file);
          }catch (Exception e){
              showMessageRes(R.string.app_load_image_error);
          }
        }
      }

      @Override
      public void onError(Throwable e, File file) {
        showMessageRes(R.string.app_load_image_error);
      }
    });
  }

  @Override
  public void uiDestroy() {
    if(movePresenter != null){
      movePresenter.onDestroy();
      movePresenter = null;
    }
  }

  @Override
  public void remove(String data, boolean removeUI) {
    File imageFile =  new File(data);
    if(imageFile.exists()){
      imageFile.delete();
    }
    // The repository record is removed by path even when no file was found on disk, keeping the
    // list screen from showing it.
    ImageSketchRepository.getInstance().deleteByPath(data);
    // Listeners are notified after both deletions, so a refresh sees the record already gone.
    MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE_SKETCH",null);
    // A true removeUI closes the screen instead of moving to another item.
    if(removeUI){
      onBackPressed();
    }
  }

  @Override
  public void setCurrent(String data, int position, int size) {
    loadImage(data);
    this.imagePath = data;
    // Both arrows are hidden only when position and size are both zero; other values leave them
    // unchanged.
    if(position ==0 && size==0){
      prevButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
    }
  }
}
