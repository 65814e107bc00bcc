/*
 * Lets the user share a comic through QQ, Qzone, WeChat or WeChat Timeline providers. doBusiness
 * starts loading the chapter model for the share text from the cache and turns each emitted string
 * into a single reused TaskInfo. On the main thread it stores that TaskInfo and starts fetching a
 * cover thumbnail into it. Share taps go through share, which refuses while loading is true or no
 * TaskInfo exists, and otherwise hands the launcher and TaskInfo to TaskManager. The subscription
 * is kept in disposable and cancelled in uiDestroy.
 */
package com.beltetec.hddm.comic.dialog;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.ResultListener;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.InfoLauncher;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.util.StatsUtils;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.qq.QzoneShareProvider;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.lib.wx.WXTimelineShare;
import app.cache.CacheManager;

import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

/**
 * 分享dialog
 *
 */
public class ComicShareDialog extends BaseBottomDialog {

  /**
   * Holds the share-data subscription so uiDestroy can cancel it and no result callback runs on a
   * destroyed dialog.
   */
  private Disposable disposable;
  private ComicObjData comicData;
  private String shareText;
  /**
   * True from the start of doBusiness until the first result or error arrives; share checks it to
   * block taps in the meantime.
   */
  private boolean loading = false;
  protected TaskInfo shareData;

  private void share(InfoLauncher launcher) {
    // Taps before the data arrives only show a message; nothing is queued to be shared later.
    if (loading || shareData == null) {
      showMessageRes(R.string.share_data_loading);
      return;
    }
    TaskManager.getInstance()
        .executeWithInfo(launcher, getActivity(), shareData, createShareListener());
  }

  private ResultListener createShareListener() {
    // The listener only reports messages: the error tips from the share task, or a success message
    // when the task finishes.
    return new ResultListener() {
      @Override
      public void onError(int code, String tips) {
        showMessage(tips);
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
        showMessageRes(R.string.share_succeed);
      }
    };
  }

  private void onShareDataLoaded(TaskInfo taskInfo) throws Exception {
    this.shareData = taskInfo;
    // The thumbnail loads asynchronously, so loading is cleared without waiting for it, and a
    // share started right away may carry no thumbnail yet.
    loadThumbnail();
    loading = false;
  }

  private void onShareDataError(Throwable throwable) throws Exception {
    // A failed load closes the dialog, because no share can start without shareData.
    loading = false;
    showMessage("获取分享链接失败");
    dismiss();
  }

  private void loadThumbnail() {
    getComicImageLoader()
        .loadBitmapThumb(comicData.getResource(), new LoadCallback<Bitmap>() {
          @Override
          public void onComplete(Bitmap value) {
            if (shareData != null) {
              // The bitmap is stored on the same TaskInfo object that share passes to TaskManager,
              // so shares started after this point include it.
              shareData.setThumbnail(value);
            }
          }

          @Override
          public void onError(Throwable e, Bitmap errorBitmap) {

          }
        });
  }

  /**
   * 创建分享dialog
   *
   * @param fm FragmentManager
   * @param shareText 分享的文本
   */
  public static ComicShareDialog create(FragmentManager fm, ComicObjData comicData,
      String shareText) {
    ComicShareDialog shareDialog = new ComicShareDialog();
    shareDialog.setComicData(comicData);
    shareDialog.setShareText(shareText);
    shareDialog.show(fm, "ComicShareDialogFragment");
    return shareDialog;
  }


  public void setShareText(String shareText) {
    this.shareText = shareText;
  }

  public void setComicData(ComicObjData comicData) {
    this.comicData = comicData;
  }

  @Override
  protected void doBusiness() {
    // A missing comic or an empty share text closes the dialog before any loading starts.
    if (comicData == null || TextUtils.isEmpty(shareText)) {
      dismiss();
      return;
    }
    loading = true;

    disposable = CacheManager.getInstance().getChapterModel(comicData.getId())
        .withShareText(shareText)
        .load(false)
        .map(new Function<String, TaskInfo>() {
          @Override
          public TaskInfo apply(@NonNull String shareChapterTitle) throws Exception {
            // The task is created only once and reused; later emissions change its target URL and add
            // to its picture list.
            if (shareData == null) {
              shareData = new TaskInfo(6, comicData.getName(),
                  comicData.getIntro(),
                  getString(R.string.app_name));
            }
            // The emitted string becomes the target URL, overwriting any value set by an earlier
            // emission.
            shareData.setTargetUrl(shareChapterTitle);
            shareData.getWebPicUrls().add(comicData.getResource());
            return shareData;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(taskInfo -> onShareDataLoaded(taskInfo), throwable -> onShareDataError(throwable));
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.comic_dialog_share;
  }

  @Override
  protected void initViewListener(View view) {
    super.initViewListener(view);
    view.findViewById(R.id.btn_qq).setOnClickListener(this);
    view.findViewById(R.id.btn_qzone).setOnClickListener(this);
    view.findViewById(R.id.btn_wx).setOnClickListener(this);
    view.findViewById(R.id.btn_wxcircle).setOnClickListener(this);
    view.findViewById(R.id.btn_wb).setOnClickListener(this);
    view.findViewById(R.id.btnCancel).setOnClickListener(this);
  }

  @Override
  public void onViewClick(View v, int id) {
    if (id == R.id.btnCancel) {
    } else if (id == R.id.btn_qq) {

      // Each channel logs a share_by_channel event before calling share, so the event is recorded
      // even when share then refuses because data is still loading.
      StatsUtils.logEvent(this.getActivity(), "share_by_channel",
          "使用QQ分享");
      share(QQShareProvider.create(getActivity()));

    } else if (id == R.id.btn_wx) {

      StatsUtils.logEvent(this.getActivity(), "share_by_channel",
          "使用微信分享");
      share(WXShareBase.create(getActivity()));

    } else if (id == R.id.btn_wxcircle) {

      StatsUtils.logEvent(this.getActivity(), "share_by_channel",
          "使用朋友圈分享");
      share(WXTimelineShare.create(getActivity()));

    } else if (id == R.id.btn_qzone) {
      StatsUtils.logEvent(this.getActivity(), "share_by_channel",
          "使用QQ空间分享");
      share(QzoneShareProvider.create(getActivity()));

    } else if (id == R.id.btn_wb) {
      StatsUtils.logEvent(this.getActivity(), "share_by_channel",
          "使用微博分享");
    }
  }

  @Override
  protected void uiDestroy() {
    super.uiDestroy();
    // The subscription is disposed only while it is still active, and the field is cleared in
    // every case.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    disposable = null;
  }

  @Override
  protected int getGravity() {
    return Gravity.BOTTOM;
  }
}
