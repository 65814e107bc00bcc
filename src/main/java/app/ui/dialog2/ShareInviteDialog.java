/*
 * Bottom-anchored dialog that shares an invite link. newInstance stores the link and text,
 * substituting defaults for a null title, description or image. doBusiness then loads the image as
 * a 100x100 bitmap and, once it arrives, builds the shared TaskInfo. Each share button passes a
 * launcher to shareVia, which refuses until that TaskInfo exists and otherwise hands it to
 * TaskManager with a listener that reports progress as messages. An empty link or a failed image
 * load closes the dialog before any share can happen.
 */
package app.ui.dialog2;

import io.reactivex.disposables.Disposable;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.base.dialog.BaseDialogFragment;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.qq.QzoneShareProvider;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.lib.wx.WXTimelineShare;
import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.ResultListener;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.InfoLauncher;
import com.qq.e.R;

/**
 * 分享邀请链接
 */
public class ShareInviteDialog extends BaseDialogFragment {


    private String shareUrl;
    private String shareTitle = "好多动漫图片";
    private String shareDesc = "好多动漫图片";

    /**
     * Default image used when newInstance receives a null image URL; newInstance repeats the same
     * string.
     */
    private String shareImageUrl = "drawable://2131165281";
    Disposable subscription = null;


    /**
     * Stays null until the image load completes, and shareVia checks it to reject clicks that
     * arrive early.
     */
    private TaskInfo shareMessage = null;
    private boolean busy = false;

    /**
     * While the message is not ready, a click only shows a message resource and returns, so no
     * launcher is started with a null TaskInfo.
     */
    private void shareVia(InfoLauncher infoLauncher) {
        if (busy || shareMessage == null) {
            showMessageRes(2131493517);
            return;
        }
        TaskManager.getInstance().executeWithInfo(infoLauncher,getActivity(), shareMessage, createShareListener());
    }

    public static ShareInviteDialog newInstance(FragmentManager fragmentManager,
                                                String shareUrl,
                                                String shareTitle,
                                                String shareDesc,
                                                String shareImageUrl) {
        ShareInviteDialog dialog = new ShareInviteDialog();
        dialog.shareUrl = shareUrl;
        // Only null falls back to the defaults; an empty string is kept as given.
        dialog.shareImageUrl = shareImageUrl == null ? "drawable://2131165281" : shareImageUrl;
        dialog.shareTitle = shareTitle == null ? "好多动漫图片" : shareTitle;
        dialog.shareDesc = shareDesc == null ? "好多动漫图片" : shareDesc;

        dialog.show(fragmentManager, "ShareInviteDialogFragment");
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    /**
     * The listener closes the dialog as soon as the share starts, then shows the completion text
     * or the error string.
     */
    public ResultListener createShareListener() {
        return new ResultListener() {
            @Override
            public void onError(int type, String error) {
                showMessage(error);
            }

            @Override
            public void onStart() {
                showMessageRes(2131493523);
                dismiss();
            }

            @Override
            public void onFinish() {
                showMessageRes(2131493515);
            }
        };
    }


    @Override
    public void doBusiness() {
        // TextUtils.isEmpty covers both null and "", so either one closes the dialog without
        // loading anything.
        if (!TextUtils.isEmpty(shareUrl)) {
            getImageLoader().loadBitmap(shareImageUrl,
                    100, 100, new LoadCallback<Bitmap>() {
                        @Override
                        public void onComplete(Bitmap data) {
                            // The loaded bitmap becomes the thumbnail while the web picture list
                            // gets the original URL, so the share carries both.
                            shareMessage = new TaskInfo(6, shareTitle, shareDesc, getString(R.string.app_name));
                            shareMessage.setTargetUrl(shareUrl);
                            shareMessage.getWebPicUrls().add(shareImageUrl);
                            shareMessage.setThumbnail(data);
                            busy = false;
                        }

                        @Override
                        public void onError(Throwable error, Bitmap defaultBitmap) {
                            // On failure the dialog closes, so no share is possible without the
                            // image.
                            showMessage("获取分享链接失败");
                            dismiss();
                        }
                    });
        } else {
            dismiss();
        }
    }


    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);

        //qq
        view.findViewById(2131230820).setOnClickListener(this);
        //qq空间
        view.findViewById(2131230821).setOnClickListener(this);
        //微信
        view.findViewById(2131230828).setOnClickListener(this);
        //朋友圈
        view.findViewById(2131230829).setOnClickListener(this);

        view.findViewById(2131230827).setOnClickListener(this);
        view.findViewById(2131230806).setOnClickListener(this);
    }


    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == 2131230809) {
            dismiss();
        } else if (viewId == 2131230820) {
            // The branches differ only in the launcher they pass; every one shares the same
            // TaskInfo.
            shareVia(QQShareProvider.create(getActivity()));
        } else if (viewId == 2131230828) {
            shareVia(WXShareBase.create(getActivity()));
        }else if (viewId == 2131230829) {
            shareVia(WXTimelineShare.createTimeline(getActivity()));
        }else if (viewId == 2131230821) {
            shareVia(QzoneShareProvider.createQzone(getActivity()));
        }
    }


    @Override
    public void uiDestroy() {
        // The subscription is disposed only if it is set and still live, before the base class
        // teardown runs.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.uiDestroy();
    }

    @Override
    public int getLayoutRes() {
        return 2131361915;
    }


}
