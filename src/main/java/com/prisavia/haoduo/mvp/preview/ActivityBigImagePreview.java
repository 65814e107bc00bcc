/*
 * Shows one image full screen and lets the user step through a list of image paths, delete the
 * current one, set it as wallpaper, or open a dialog on its file. The starting path and list come
 * from saved state or the launch intent, and doBusiness hands them to a ListCursorPresenter that
 * holds this activity as its ItemNavigationView. The presenter reports the chosen item through
 * setCurrent, which loads the image and stores imagePath. Every click handler acts on whatever
 * path setCurrent stored last, and deletion ends in remove, which deletes the file and posts a
 * refresh message.
 */
package com.prisavia.haoduo.mvp.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.prisavia.haoduo.view.HighImageView;
import com.beltetec.presenter.ItemNavigationView;
import com.beltetec.presenter.ListCursorPresenter;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.view.DrawableTextView;

import app.navigation.AppNavigator;
import app.ui.dialog.GameDialog;
import app.ui.dialog.WallpaperSettingDialog;
import app.intent.TextFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * com.prisavia.haoduo.mvp.preview 图片预览
 * 
 */

public class ActivityBigImagePreview extends BaseRxHdMainActivity implements ItemNavigationView<String> {

  private HighImageView imageView;
  private TextView sizeText;
  
  private DrawableTextView prevButton;
  private DrawableTextView nextButton;
  
  private String imagePath;
  private ArrayList<String> imageList;
  
  /**
   * Created lazily by getMovePresenter and cleared in uiDestroy, so a call after destruction
   * builds a fresh presenter with no data.
   */
  private ListCursorPresenter<String> movePresenter;

  public ListCursorPresenter<String> getMovePresenter(){
    if(movePresenter==null){
      movePresenter = new ListCursorPresenter<String>(this) {
        @Override
        public boolean matches(String item, String text) {
          // Items are located by exact path text, so two equal paths in the list both match the
          // same search.
          return item.equals(text);
        }
      };
    }
    return movePresenter;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.app_activity_image_preview;
  }



  @Override
  public void onError(Throwable e) {
    showMessage(e.getMessage());
  }


  @Override
  public boolean initData(Bundle savedInstanceState) {
    // Saved state takes priority so a recreated screen resumes on the image the user had moved to;
    // saveExtraState writes the current imagePath under the same keys the intent uses.
    if(savedInstanceState !=null) {
      this.imagePath = savedInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
      this.imageList = savedInstanceState
      .getStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST");
    }else{
      this.imagePath = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
      this.imageList  = getIntent().getStringArrayListExtra("ACTIVITY_IMAGE_PREVIEW_LIST");
    }

    // Only a non-empty starting path is required; imageList may still be null at this point.
    return !TextUtils.isEmpty(imagePath);
  }



  @Override
  protected void initWindow() {
    super.initWindow();
  }

  @Override
  protected void updateThemeColor() {
  }

  @Override
  public void initView(View root) {
    ThemeUtils.setStatusBarColor(this.activity, 0,
        findViewById(R.id.fl_title_full));

    prevButton = (DrawableTextView) findViewById(R.id.left_icon);
    nextButton = (DrawableTextView) findViewById(R.id.right_icon);
    DrawableTextView menuIcon = (DrawableTextView)findViewById(R.id.view_menu);
    sizeText = (TextView) findViewById(R.id.tv_size);

    imageView =(HighImageView) findViewById(R.id.iv_image);
    imageView.setMinimumScaleType(HighImageView.SCALE_TYPE_CENTER_CROP);
  }

  @Override
  public void initViewListener(View root) {
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.view_menu).setOnClickListener(this);
    findViewById(R.id.tv_delete).setOnClickListener(this);
    findViewById(R.id.tv_wallpaper_set).setOnClickListener(this);
    findViewById(R.id.view_download).setOnClickListener(this);
    findViewById(R.id.left_icon).setOnClickListener(this);
    findViewById(R.id.right_icon).setOnClickListener(this);
    // A long press opens the same single-image screen as the menu button, always for the current
    // imagePath.
    imageView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        AppNavigator.openSingleImage(activity,imagePath);
        return true;
      }
    });

  }

  @Override
  public void doBusiness() {
    // Needs initView to have run, because the presenter's callback into setCurrent touches
    // imageView and both arrow buttons.
    getMovePresenter().setData(this.imageList,this.imagePath);
  }

  @Override
  protected void saveExtraState(Bundle toSaveInstanceState) {
    toSaveInstanceState.putString("ACTIVITY_IMAGE_PREVIEW",this.imagePath);
    toSaveInstanceState.putStringArrayList("ACTIVITY_IMAGE_PREVIEW_LIST",this.imageList);
  }

  protected void setWallpaper(File imageFile) {
    // A null file returns before the event is logged, so no dialog and no tracking happen.
    if(imageFile == null){
      return;
    }
    EventTracker.onEvent(activity, "event39", "点击图片展示页-壁纸");
      WallpaperSettingDialog.newInstance(getSupportFragmentManager(), imageFile);
  }

  @Override
  public void onViewClick(View v, int id) {
    if (id == R.id.back) {
      onBackPressed();
    } else if (id == R.id.view_menu) {
      AppNavigator.openSingleImage(activity,imagePath);
    } else if (id == R.id.view_download) {
      // Existence is checked on the local path; a remote or already deleted path only shows the
      // "not found" message.
      File imageFile = new File(imagePath);
      if (imageFile.exists()) {
        GameDialog.newInstance(getSupportFragmentManager(), imageFile);
      } else {
        showMessage("图片不存在");
      }
    }else if (id == R.id.right_icon) {
      getMovePresenter().next();
    }else if (id == R.id.left_icon) {
      getMovePresenter().previous();
    }
    else if (id == R.id.tv_wallpaper_set) {
      setWallpaper(new File(imagePath));
    }else if (id == R.id.tv_delete) {
      // The presenter picks the item to drop; the file itself is deleted in remove.
      getMovePresenter().removeCurrent();
    }
  }

  private void loadImage(final String data) {
    // The requested path is stored on the view so the callback can tell whether it is still
    // wanted. Example: the user moves from A to B; if A finishes after B was requested, the tag
    // reads B and A's result is dropped.
    imageView.setTag(R.id.custom_tag_id, data);
    getImageLoader().fetchFile(data,new LoadCallback<File>() {
      @Override
      public void onComplete(File file) {
        Object tag = imageView.getTag(R.id.custom_tag_id);
        //防止图片加载错误
        if(tag.equals(data)){
          try{
              imageView.setImageURI(file);
              // The size label is built from the loaded file's byte length, not from the original
              // path.
              sizeText.setText(String.format("图片大小：%s",TextFormatter.formatFileSize(file.length())));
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
    // Destroys the presenter at most once; the null check covers screens that never created it.
    if(movePresenter != null){
      movePresenter.onDestroy();
      movePresenter = null;
    }
  }

  @Override
  public void remove(String data, boolean removeUI) {
    // The delete result is ignored, and the refresh message is posted even when no file existed.
    File imageFile =  new File(data);
    if(imageFile.exists()){
      imageFile.delete();
    }
    MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE",null);
    // When removeUI is true the whole screen closes rather than moving to another image.
    if(removeUI){
      onBackPressed();
    }
  }

  @Override
  public void setCurrent(String data, int position, int size) {
    // loadImage uses its argument, so storing imagePath afterwards does not change what is loaded.
    loadImage(data);
    this.imagePath = data;
    // Arrows are hidden only when both position and size are zero; in every other case their
    // visibility is left as it was, so once hidden they stay hidden.
    if(position ==0 && size==0){
      prevButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
    }
  }
}
