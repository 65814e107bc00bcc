/*
 * Base activity holding the per-picture actions shared by image viewers: collecting into a topic,
 * comments, downloading at two qualities, saving to the album or a local folder, wallpaper,
 * editing and reporting. Subclasses supply the layout, the views and the cached image file, and
 * call these actions with the current UiPicItemData. Collecting and comments go through presenters
 * that are created lazily, kept in fields and released in uiDestroy. Downloads go through the
 * image loader, then an Rx chain that copies the file and records it in ImageDownloadRepository.
 * Several dialogs turn the progress hook on when shown and off from their dismiss listener.
 */
package com.prisavia.haoduo.mvp.browerimages;

import android.content.Intent;
import android.os.Environment;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.edit.ActivityHdEdit;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.event.EventTracker;
import com.beltetec.b.a.c.dao.ImageDownloadRepository;
import com.beltetec.presenter.CollectPicPresenter;
import com.beltetec.presenter.CollectPicView;
import com.beltetec.b.a.g.social.CommentListPresenter;
import com.beltetec.b.a.g.social.CommentListView;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.edit.util.EditLauncher;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.qq.QQHelper;

import app.image.ImageFileUtils;
import app.intent.SettingsFlags;
import app.dialog.share.ImageShareDialog;
import app.dialog.share.TopicCreateDialog;
import app.velrilor.comment.CommentListDialog2;
import app.ui.dialog.DownloadOriginPictureDialog;
import app.ui.dialog.GameDialog;
import app.ui.dialog.ImageMoreTopicDialog;
import app.ui.dialog.ImageRecommendDialog;
import app.ui.dialog.PromoteHdDialog;
import app.ui.dialog.ReportDialog;
import app.ui.dialog.WallpaperSettingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

/**
 * 主要是用于图片的各种功能： 操作，下载，分享
 */
public abstract class FunctionImageMainActivity extends BaseRxHdMainActivity implements CollectPicView, CommentListView<CbAnliComment> {
    private CollectPicPresenter picCollectPresenter;
    /**
     * Protected so a subclass can release it before switching pictures. Until it is released,
     * every getter call returns the same instance.
     */
    protected CommentListPresenter dpCommentPresenter;

    /**
     * Stays true until doBusiness reads the saved setting.
     */
    private boolean danmukuOpen = true;


    public CollectPicPresenter getPicCollectPresenter() {
        if (picCollectPresenter == null) {
            picCollectPresenter = new CollectPicPresenter(this);
        }
        return picCollectPresenter;
    }

    /**
     * picId is used only when the presenter is created. A later call with a different id returns
     * the existing presenter, so releaseDpCommentPresenter must be called first to switch
     * pictures.
     */
    public CommentListPresenter getPicDpCommentPresenter(String picId) {
        if (dpCommentPresenter == null) {
            dpCommentPresenter = new CommentListPresenter(this, picId);
        }
        return dpCommentPresenter;
    }

    protected void releaseDpCommentPresenter() {
        if (dpCommentPresenter != null) {
            dpCommentPresenter.release();
            dpCommentPresenter = null;
        }
    }

    public boolean isVip() {
        // VIP status here means the score feature is enabled. It gates the origin download and the
        // editor.
        return ScoreHolder.getInstance().isScoreEnabled();
    }

    @Override
    protected void showMessage(String msg) {
        Toast.makeText(FunctionImageMainActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses that override this must call super, otherwise danmukuOpen keeps its default of
     * true.
     */
    @CallSuper
    @Override
    public void doBusiness() {
        danmukuOpen = SettingsFlags.isDanmuEnabled();
    }

    @Override
    public void uiDestroy() {
        if (picCollectPresenter != null) {
            picCollectPresenter.onDestroy();
            picCollectPresenter = null;
        }
        releaseDpCommentPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to both the share-result and login-result handlers.
        QQHelper.onShareResult(requestCode, resultCode, data);
        QQHelper.onLoginResult(requestCode, resultCode, data);
    }


    protected abstract File getCachedImageFile();

    /** ================================ 功能按钮点击事件（弹框显示） ==========================================*/
    /**
     * 多功能菜单
     */
    public void onMoreOption(final UiPicItemData data, File localImage) {
        // Without a local file nothing happens, and no event is logged.
        if (localImage == null) {
            return;
        }
        EventTracker.onEvent(activity, "event31", "\u70b9\u51fb\u56fe\u7247\u5c55\u793a\u9875-\u5206\u4eab(\u5927\u56fe)");
        // Progress is cleared either by the dismiss listener or just before the report dialog
        // opens on confirm.
        setProgressVisible(true);

        ImageRecommendDialog.show(getSupportFragmentManager(), localImage.getAbsolutePath(), data == null ? null : data.getSortValue(),
                new ImageRecommendDialog.OnRecommendConfirmListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        setProgressVisible(false);
                        onReportImage(data);
                    }
                }).setDismissListener(
                () -> dismissMoreOptionLoading()
        );
    }

    private void dismissMoreOptionLoading() {
        setProgressVisible(false);
    }

    /**
     * Does nothing here; subclasses may override it to show a loading indicator.
     */
    protected void setProgressVisible(boolean visible) {

    }


    /**
     * 评论
     */
    public void onComment(UiPicItemData data) {

        if (data == null) {
            return;
        }
        setProgressVisible(true);

        // Uses the picture's sort value and its user's id; progress is cleared when the dialog is
        // dismissed.
        CommentListDialog2.show(getSupportFragmentManager(), data.getSortValue(), data.getUser().getId(), true)
                .setDismissListener(() -> dismissCommentLoading());
        EventTracker.onEvent(activity, "event116", "\u663e\u793a\u8bc4\u8bba\u754c\u9762");

    }

    private void dismissCommentLoading() {
        setProgressVisible(false);
    }


    /**
     * 收藏
     */
    public void onCollect(final UiPicItemData data) {
        // Login is checked before the data, so a logged-out user is stopped even when data is
        // null.
        if (!assertLogin()) {
            return;
        }
        if (data == null) {
            return;
        }
        EventTracker.onEvent(activity, "event39", "\u70b9\u51fb\u56fe\u7247\u4fa7\u8fb9\u680f-\u6536\u85cf\u56fe\u7247");

        File file = getCachedImageFile();
        if (file == null) {
            return;
        }
        // Both values are the picture's sort value. Picking a topic whose sort id equals it shows
        // the already-collected tip and keeps the dialog open; any other topic dismisses the
        // dialog and collects into it. onShareFinished instead offers to create a new topic.
        final String picId = data.getSortValue();
        final String ownSortValue = data.getSortValue();
        setProgressVisible(true);
        ImageShareDialog.show(this, false, file.getAbsolutePath(), picId, new ImageShareDialog.ShareActionListener() {
            @Override
            public void onShareFinished() {
                showCollectDialog(picId);
            }

            @Override
            public void onItemSelected(DialogFragment dialog, UiTopicItemData topicItemData) {
                if (topicItemData.getSortId().equals(ownSortValue)) {
                    showMessageRes(R.string.tip_has_collect);
                } else {
                    dialog.dismiss();
                    collectToTopic(topicItemData.getSortId(), picId);
                }
            }
        }).setDismissListener(
                () -> dismissCollectLoading()
        );
    }

    private void dismissCollectLoading() {
        setProgressVisible(false);
    }

    private void collectToTopic(String topicId, String picId) {
        // The loading shown here is dismissed by collectPicOk or collectPicError when the
        // presenter answers.
        showLoading(false);
        getPicCollectPresenter().collectPic(topicId, picId);
    }

    protected void showCollectDialog(final String picId) {
        // The newly created topic is collected into straight away through collectToTopicItem.
        TopicCreateDialog.newInstance(getSupportFragmentManager(), getString(R.string.topic_mine), data -> {
            collectToTopicItem(picId, data);
        });
    }

    private void collectToTopicItem(String picId, UiTopicItemData data) {
        collectToTopic(data.getSortId(), picId);
    }

    @Override
    public void collectPicError(Throwable e) {
        dismissLoading();
        showMessage(e.getMessage());
    }

    @Override
    public void collectPicOk(String bagId) {
        dismissLoading();
        postMessageRes(R.string.collected_to_ok);
    }

    /**
     * 下载图片
     */
    public void onDownload(UiPicItemData data) {
        // Medium-quality download, then the event is logged.
        downloadImage(data, true);
        EventTracker.onEvent(activity, "event39", "\u70b9\u51fb\u56fe\u7247\u4fa7\u8fb9\u680f-\u4e0b\u8f7d\u9ad8\u6e05");
    }

    /**
     * 原图， 下载超清
     */
    public void onDownloadOrigin(UiPicItemData data) {
        // Non-VIP users get a promotion dialog instead of the download. The event is logged in
        // both cases.
        if (isVip()) {
            downloadImage(data, false);
        } else {
            DownloadOriginPictureDialog.show(getSupportFragmentManager(), getString(R.string.promote_download_origin), true);
        }
        EventTracker.onEvent(activity, "event39", "\u70b9\u51fb\u56fe\u7247\u4fa7\u8fb9\u680f-\u4e0b\u8f7d\u666e\u6e05");
    }

    /**
     * 保存到本地
     */
    private void saveImage(String imageId, File file, final int quality) {
        // The system-album setting chooses between DCIM and the app download directory. Both
        // chains copy the file, record an ImageDownloadData with its quality and hasSync false,
        // then switch to the main thread to report. Each subscription is registered through
        // addRxDestroy.
        if (file == null) {
            return;
        }
        if (SettingsFlags.isSystemAlbumEnabled()) {
            EventTracker.onEvent(activity, "event42", "\u4fdd\u5b58\u5230\u76f8\u518c");
            addRxDestroy(ImageFileUtils.copyImageAsync(file, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
                    .map(file1 -> {
                        ImageDownloadData data = new ImageDownloadData();
                        data.setId(imageId);
                        data.setPath(file1.getAbsolutePath());
                        data.setQuality(quality);
                        data.setHasSync(false);
                        ImageDownloadRepository.getInstance().save(data);
                        return data;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .hide()
                    .subscribe(data -> onAlbumSaved(data), e -> onAlbumSaveError(e))
            );
        } else {
            // save to local dir
            EventTracker.onEvent(activity, "event42", "\u56fe\u7247\u4e0b\u8f7d\u5230\u672c\u5730");
            addRxDestroy(ImageFileUtils.copyImageAsync(file, StoragePaths.getDownloadDir())
                    .map(file1 -> {
                        ImageDownloadData data = new ImageDownloadData();
                        data.setId(imageId);
                        data.setPath(file1.getAbsolutePath());
                        data.setQuality(quality);
                        data.setHasSync(false);
                        ImageDownloadRepository.getInstance().save(data);
                        return data;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .hide()
                    .subscribe(data -> onLocalSaved(data), e -> onLocalSaveError(e))
            );
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(final UiPicItemData data, final boolean is_medium_download) {
        if (data == null) {
            return;
        }

        final String imageId = data.getSortValue();

        final String imageInfo;
        if (is_medium_download) {
            // The URL is chosen by comparing updateTime with createTime. Medium takes getImageUrl
            // when updateTime is greater, otherwise getDetailUrl, and origin takes the opposite.
            // With 500 and 1200, medium gets the detail URL and origin gets the image URL; equal
            // values give the same result.
            imageInfo = (data.getUpdateTime() > data.getCreateTime()) ? (data.getImageUrl()) : (data.getDetailUrl());
        } else {
            imageInfo = (data.getUpdateTime() > data.getCreateTime()) ? (data.getDetailUrl()) : (data.getImageUrl());
        }
        getImageLoader().downloadFile(imageInfo, new LoadCallback<File>() {
            @Override
            public void onError(Throwable error, File target) {
                showMessageRes(R.string.message_download_picture_failure);
            }

            @Override
            public void onComplete(File result) {
                // Quality 1 marks a medium download and 0 an origin download.
                saveImage(imageId, result, is_medium_download ? 1 : 0);

            }
        });

    }

    /**
     * 设置壁纸
     */
    public void onSetWallerPage(UiPicItemData data, File file) {
        if (file == null) {
            return;
        }
        EventTracker.onEvent(activity, "event39", "\u70b9\u51fb\u56fe\u7247\u4fa7\u8fb9\u680f-\u8bbe\u7f6e\u58c1\u7eb8");
        WallpaperSettingDialog.newInstance(getSupportFragmentManager(), file);
    }

    /**
     * 其他 - 玩图
     */
    public void onGame(UiPicItemData data, File file) {
        if (file == null) {
            return;
        }
        EventTracker.onEvent(activity, "event39", "\u70b9\u51fb\u56fe\u7247\u4fa7\u8fb9\u680f-\u73a9\u56fe");
        GameDialog.newInstance(getSupportFragmentManager(), file);
    }

    /**
     * 编辑图片
     */
    public void onEditPic(UiPicItemData data, File file) {
        if (data == null) {
            return;
        }
        // Always downloads the detail URL; the file argument is not used.
        getImageLoader().downloadFile(data.getDetailUrl(), new LoadCallback<File>() {
            @Override
            public void onError(Throwable error, File target) {
                showMessageRes(R.string.message_download_picture_failure);
            }

            @Override
            public void onComplete(File result) {
                openImageEditor(result);
            }
        });

    }

    private void openImageEditor(final File file) {
        if (file == null) {
            return;
        }
        if (isVip()) {
            // The edited image is written to a .jpg named by the current milliseconds, and the
            // editor is started with request code 109.
            EditLauncher.startEditor(activity, ActivityHdEdit.class, file.getAbsolutePath(),
                    StoragePaths.getDirectory(8).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg",
                    109);
        } else {
            // Non-VIP users get the promotion dialog instead; the event below is logged either
            // way.
            PromoteHdDialog.show(getSupportFragmentManager(), getString(R.string.promote_hd), true);
        }

        EventTracker.onEvent(activity, "event119", "\u7f16\u8f91\u7eb9\u5b57\u56fe\u7247");

    }

    /**
     * 显示更多类似主题
     */
    public void onMoreTopics(UiPicItemData data) {
        if (data == null) {
            return;
        }
        setProgressVisible(true);
        // Progress is cleared when the dialog is dismissed.
        ImageMoreTopicDialog.showDialog(getSupportFragmentManager(), (data).getSortValue()).setDismissListener(
                () -> dismissMoreTopicsLoading()
        );
    }

    private void dismissMoreTopicsLoading() {
        setProgressVisible(false);
    }


    /**
     * 举报图片
     */
    public void onReportImage(UiPicItemData data) {
        if (data != null) {
            ReportDialog.showDialog(getSupportFragmentManager(), (data).getSortValue());
        }

    }


    /**
     * After a save, a success message is shown, the file is scanned so the media store sees it,
     * and TYPE_DOWNLOAD_IMAGE is posted on MessageViewModel with a null value for its observers.
     */
    private void onImageSaved(ImageDownloadData data) {
        postMessageRes(R.string.message_save_picture_success);
        ImageFileUtils.scanMediaFile(activity, new File(data.getPath()));
        MessageViewModel.getInstance().postValue("TYPE_DOWNLOAD_IMAGE", null);
    }

    private void onLocalSaved(ImageDownloadData data) throws Exception {
        onImageSaved(data);
    }

    /**
     * A local save failure uses a different message string from an album save failure.
     */
    private void onLocalSaveError(Throwable e) throws Exception {
        e.printStackTrace();
        postMessageRes(R.string.message_save_picture_failure);
    }

    private void onAlbumSaved(ImageDownloadData data) throws Exception {
        onImageSaved(data);
    }

    private void onAlbumSaveError(Throwable e) throws Exception {
        e.printStackTrace();
        postMessageRes(R.string.message_save_album_failure);
    }


    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initViewListener(View view);

    /**
     * Comment list results are ignored at this level; only the presenter's refresh is used.
     */
    @Override
    public void addCommentDatas(List<CbAnliComment> list) {
    }

    public void changeDanmukuOpen() {
        //更改全局的设置
        SettingsFlags.setDanmuEnabled(danmukuOpen = !danmukuOpen);
    }

    public boolean isDanmukuOpen() {
        return danmukuOpen;
    }

    @Override
    public void loadingCommentError(Throwable e) {
    }

    @Override
    public void resetCommentDatas(List<CbAnliComment> list) {
    }
}
