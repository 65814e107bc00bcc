/*
 * Base bottom dialog for sharing one picture, whose path and optional id come from arguments set
 * by putArguments; subclasses provide the layout. For each share target, onViewClick builds a
 * TaskInfo off the main thread and hands it to the task manager on the main thread, with a
 * callback that reports progress and closes the dialog when sharing starts. The wx friend target
 * with a picture id uses the URL path, which adds mini-program extras. Every other target uses the
 * file path, which first copies the picture into a cached JPEG. An error in either pipeline only
 * dismisses the dialog.
 */
package app.ui.dialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.StoragePaths;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.qq.QzoneShareProvider;
import com.beltetec.lock.util.BitmapUtil;
import com.beltetec.download2.Md5Utils;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.lib.wx.WXTimelineShare;
import com.beltetec.event.EventTracker;
import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.ResultListener;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.InfoLauncher;

import app.client.core.R;
import app.base.dialog.BaseDialogFragment;
import core.share.ShareConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class SharePictureDialog extends BaseDialogFragment {

    private TaskInfo shareContent = null;

    protected TextView titleView;


    /**
     * Runs buildShareFromUrl on an io thread, because it decodes and scales a bitmap, and then
     * sends the share on the main thread.
     */
    @SuppressLint("CheckResult")
    private void loadShareImageFromUrl(InfoLauncher launcher) {
        Observable.just(getPicUrl())
                .subscribeOn(Schedulers.io())
                .map(url -> buildShareFromUrl(url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> sendShareFromUrl(launcher, result), throwable -> onShareUrlError(throwable));
    }

    /**
     * A null path stops here with a message before any work starts; otherwise the cached-file
     * pipeline from loadShareImage produces the TaskInfo.
     */
    @SuppressLint("CheckResult")
    private void shareLocalImage(InfoLauncher launcher) {
        String path = getPicUrl();
        if (null == path) {
            showMessage("图片下载失败");
            return;
        }
        loadShareImage(path)
                .subscribe(result -> sendShareFromFile(launcher, result), throwable -> onShareFileError(throwable));
    }

    // 网络地址
    private TaskInfo buildShareFromUrl(String url) throws Exception {
        // The url is treated as a local file path, both in the picture list and when decoding the
        // thumbnail. The mini-program path embeds the picture id; for example, id 42 gives
        // pages/image/index?id=42.
        TaskInfo taskInfo = new TaskInfo(9,
                "好友送你一张高清美图",
                "超级好看"
                , getString(com.qq.e.R.string.app_name));
        taskInfo.getLocalPicUrls().add(url);
        taskInfo.putExtra("mini_program_webpage_url", "https://www.picshare.example");
        taskInfo.putExtra("mini_program_user_name", ShareConfig.miniProgramUserName);
        taskInfo.putExtra("mini_program_path", String.format("pages/image/index?id=%s", getPicId()));//分享的图片
        // The thumbnail is scaled to 400 by 400. The true flag's meaning is up to
        // BitmapUtil.scaleBitmap.
        taskInfo.setThumbnail(BitmapUtil.scaleBitmap(BitmapFactory.decodeFile(url), 400, 400, true));
        return taskInfo;
    }

    /**
     * Both pipelines end the same way: the launcher, activity and info go to the shared task
     * manager together with a fresh callback from createShareCallback.
     */
    private void sendShareFromUrl(InfoLauncher launcher, TaskInfo info) throws Exception {
        TaskManager.getInstance().executeWithInfo(launcher, getActivity(), info, createShareCallback());
    }

    private void onShareUrlError(Throwable throwable) throws Exception {
        dismiss();
    }


    private void sendShareFromFile(InfoLauncher launcher, TaskInfo info) throws Exception {
        TaskManager.getInstance().executeWithInfo(launcher, getActivity(), info, createShareCallback());
    }

    private void onShareFileError(Throwable throwable) throws Exception {
        dismiss();
    }

    // 本地文件
    private TaskInfo buildShareFromFile(File file) throws Exception {
        // Unlike the URL path, title and text are empty, and the thumbnail is the full decoded
        // picture rather than a scaled one.
        TaskInfo taskInfo = new TaskInfo(2,
                "", ""
                , getString(com.qq.e.R.string.app_name));
        taskInfo.getLocalPicUrls().add(file.getAbsolutePath());
        taskInfo.setThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()));
        return taskInfo;
    }

    @SuppressLint("CheckResult")
    private Observable<TaskInfo> loadShareImage(String url) {
        return Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String url) throws Exception {
                        // The cache name is the MD5 of the path plus .jpg, inside storage
                        // directory 1, so sharing the same path twice reuses the JPEG written the
                        // first time. Only a missing file is decoded and saved.
                        String key = Md5Utils.md5(url) + ".jpg";
                        File file = new File(StoragePaths.getDirectory(1), key);
                        if (file.exists()) {
                            //已有文件
                            return file;
                        }
                        return BitmapUtils.saveJpeg(BitmapUtils.decodeFile(url), file.getAbsolutePath(), true);
                    }
                })
                .map(result -> buildShareFromFile(result))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * onStart closes the dialog, so any later onError or onFinish call arrives after the dialog
     * has been dismissed.
     */
    public ResultListener createShareCallback() {
        return new ResultListener() {
            @Override
            public void onError(int code, String errorMsg) {
                showMessageRes(R.string.message_share_error);
            }

            @Override
            public void onStart() {
                showMessageRes(R.string.share_starting);
                dismiss();
            }

            @Override
            public void onFinish() {
                showMessageRes(R.string.message_thank_share);
            }
        };
    }

    protected String getPicId() {
        return getArguments().getString("PIC_ID");
    }


    protected String getPicUrl() {
        return getArguments().getString("PIC_URL");
    }


    public void setShareItem(View view, int resId, String text) {
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(resId);
        ((TextView) view.findViewById(R.id.txt_share_name)).setText(text);
    }


    /**
     * An empty or missing picture path closes the dialog right after the base setup.
     */
    @Override
    public void doBusiness() {
        super.doBusiness();
        if (TextUtils.isEmpty(getPicUrl())) {
            dismiss();
        }
    }

    /**
     * Replaces any earlier arguments. picId may be null, and a null id sends the wx friend share
     * down the file path.
     */
    public void putArguments(String url, String picId) {
        Bundle args = new Bundle();
        args.putString("PIC_URL", url);
        args.putString("PIC_ID", picId);
        setArguments(args);
    }


    /**
     * Every share cell reuses the same item layout, and setShareItem fills each one with its own
     * icon and label.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        titleView = (TextView) view.findViewById(R.id.txt_result_title);
        setShareItem(view.findViewById(R.id.ll_share_qq), R.drawable.img_share_qq_f, getString(R.string.txt_share_qq));
        setShareItem(view.findViewById(R.id.ll_share_wx), R.drawable.img_share_wx_f, getString(R.string.txt_share_wx));
        setShareItem(view.findViewById(R.id.ll_share_qzone), R.drawable.img_share_qzone_f, getString(R.string.txt_share_qone));
        setShareItem(view.findViewById(R.id.ll_share_pyq), R.drawable.img_share_pyq_f, getString(R.string.txt_share_pyq));

    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.txt_share_close).setOnClickListener(this);
        view.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_share_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.ll_share_pyq).setOnClickListener(this);
    }


    /**
     * Every target except the close button logs an event first. The wx friend target picks its
     * path by whether getPicId is null, not by whether it is empty.
     */
    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.ll_share_qq) {
            EventTracker.onEvent(getActivity(), "event33", "点击图片展示页-分享弹层-QQ好友");
            shareLocalImage(QQShareProvider.create(getActivity()));
        } else if (id == R.id.ll_share_wx) {
            EventTracker.onEvent(getActivity(), "event35", "点击图片展示页-分享弹层-微信好友");
            if (null == getPicId()) {
                shareLocalImage(WXShareBase.create(getActivity()));
            } else {
                loadShareImageFromUrl(ShareConfig.createWxLauncher(getActivity()));
            }
        } else if (id == R.id.ll_share_qzone) {
            EventTracker.onEvent(getActivity(), "event35", "点击图片展示页-分享弹层-QQ空间好友");
            shareLocalImage(QzoneShareProvider.create(getActivity()));
        } else if (id == R.id.ll_share_pyq) {
            EventTracker.onEvent(getActivity(), "event35", "点击图片展示页-分享弹层-微信朋友圈");
            shareLocalImage(WXTimelineShare.create(getActivity()));
        } else if (id == R.id.txt_share_close) {
            dismiss();
        }

    }

    /**
     * Recycles the thumbnail when shareContent is set and clears the task manager's result
     * listener, both before the base teardown.
     */
    @Override
    public void uiDestroy() {
        if (null != shareContent) {
            BitmapUtils.recycle(shareContent.getThumbnail(), true);
        }
        TaskManager.getInstance().clearResultListener();
        super.uiDestroy();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    protected boolean noDim() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Subclasses must override this to supply a layout; this version throws.
     */
    protected int getLayoutRes() {
        throw new AbstractMethodError();
    }

}
