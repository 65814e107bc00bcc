/*
 * Shows the app upgrade dialog driven by a CbUpdateConfig, and downloads and installs the new APK.
 * Static helpers decide from the config type whether to show the dialog or open the store page,
 * then create a non-cancelable instance and give it the config before show. Views are bound in
 * onViewCreated and filled with title, content and button labels in onActivityCreated, so
 * setUpdateConfig must be called before the fragment is attached. Button clicks either dismiss or
 * start a download whose listener drives the progress bar and triggers installation.
 */
package app.update.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.lib.util.DownloadTask;
import com.beltetec.lib.util.InstallUtil;
import com.beltetec.library.ui.market.MarketUtil;

import app.base.dialog.BaseDialogFragment;
import app.intent.FileUris;

import java.io.File;

/**
 * app升级窗口
 */
public class UpdateDialogFragment extends BaseDialogFragment  {


    /**
     * 安装apk文件
     *
     * @param fileSavePath 文件保存地址
     */
    private boolean installApk(File fileSavePath) {
        // Hands the file and the authority from FileUris to InstallUtil; the method always returns
        // false, so neither caller dismisses the dialog after starting the install.
        FragmentActivity mContext = getActivity();
        InstallUtil.installApk(mContext,FileUris.getAuthority(mContext), fileSavePath);
        return false;
    }

    /**
     * 显示升级窗口
     *
     * @param activity        对象
     * @param cbUpdateConfig  app升级配置
     * @param isFromAutoCheck 是否自动检测的升级
     */
    public static void showUpdateDialog(FragmentActivity activity, CbUpdateConfig cbUpdateConfig, boolean isFromAutoCheck) {
        // A missing config or activity shows nothing.
        if (cbUpdateConfig == null || activity == null) {
            return;
        }
        int type = cbUpdateConfig.getType();
        // Types 1, 2 and 5 always show the dialog; type 3 shows it and type 4 opens the store
        // listing only on a manual check; any other type does nothing. Example: type 4 with
        // isFromAutoCheck true returns with no UI.
        switch (type) {
            case 1:
            case 2:
                showDialog(activity.getSupportFragmentManager(), cbUpdateConfig);
                return;
            case 5:
                showDialog(activity.getSupportFragmentManager(), cbUpdateConfig);
                return;
            case 3:
                if (!isFromAutoCheck) {
                    showDialog(activity.getSupportFragmentManager(), cbUpdateConfig);
                }
                return;
            case 4:
                if (!isFromAutoCheck) {
                    MarketUtil.openMarket(activity, activity.getPackageName());
                }
                return;
        }
    }

    public static boolean isUpdateRequired(CbUpdateConfig cbUpdateConfig) {
        // Needs the update flag to be exactly 1 and the offered version code to be strictly newer:
        // flag 1 offering 120 over installed 118 is true, while an offered 118 is false.
        return cbUpdateConfig != null
                && cbUpdateConfig.getIs_update() == 1
                && cbUpdateConfig.getVersion_code() > AppInfo.getVersionCode();
    }

    /**
     * 显示app升级对话框
     *
     * @param manager 管理器
     * @param config  app升级配置
     * @return new UpdateDialog
     */
    public static UpdateDialogFragment showDialog(FragmentManager manager, CbUpdateConfig config) {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        // Back presses and outside taps cannot close it; the buttons and download errors do.
        dialog.setCancelable(false);
        dialog.setUpdateConfig(config);
        dialog.show(manager, "UpdateDialogFragment");
        return dialog;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update;
    }
    private TextView contentView;
    private TextView titleView;
    private Button negativeButton;

    private CbUpdateConfig updateConfig;

    private ProgressBar progressBar;
    private View progressContainer;

    private Button positiveButton;

    /**
     * 下载apk
     */
    private void startDownload() {
        if (updateConfig == null) {
            dismiss();
            return;
        }

        // The file name is a salted hash of the trimmed URL, so the same URL maps to the same file
        // and an existing file is installed instead of being downloaded again.
        String apkUrl = updateConfig.getDownload_apk_url().trim();
        String apkName = StoragePaths.getSaltedHash(apkUrl)+".apk";
        File saveDir = StoragePaths.getDirectory(6);
        File fileSavePath =new File(saveDir,apkName);
        if(fileSavePath.exists()){
            if(installApk(fileSavePath)){
                dismiss();
            }
            return;

        }

        DownloadTask apkDownloadTask = new DownloadTask();

        apkDownloadTask.setListener(new DownloadTask.DownloadListener() {

            @Override
            public void onProgress(String apkUrl, long currentBytes, long totalBytes) {
                // Percent of bytes received, computed in long before the cast so large sizes don't
                // overflow; 512 of 2048 bytes gives 25. Expects totalBytes to be positive.
                progressBar.setProgress((int) (currentBytes * 100 / totalBytes));
            }

            @Override
            public void onStart(String apkUrl) {
                // Replaces the middle content with the progress bar, reset to 0, while
                // downloading.
                progressContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }


            @Override
            public void onFinish(String apkUrl, String fileSavePath) {
                if(installApk(new File(fileSavePath))){
                    dismiss();
                }else{
                    // When install reports false, brings the middle content back and hides the
                    // bar, so another click finds the saved file and installs it.
                    progressContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDiskError(String apkUrl) {
                // Disk and HTTP failures each show their message and close the dialog.
                showMessageRes(R.string.update_dialog_download_diskerror);
                dismiss();
            }

            @Override
            public void onHttpError(String apkUrl) {
                showMessageRes(R.string.update_dialog_download_httperror);
                dismiss();

            }
        });

        apkDownloadTask.setDownloadInfo(apkUrl, saveDir.getAbsolutePath(),apkName);
        apkDownloadTask.execute();
    }

    public void setUpdateConfig(CbUpdateConfig config){
        this.updateConfig = config;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(updateConfig!=null){
            //更新内容
            titleView.setText(updateConfig.getTitle());
            contentView.append(updateConfig.getContent()+"\r\n");
            //更新按钮更新
            if(updateConfig.getType()==5){
                positiveButton.setText(R.string.update_positive_ignore);
                negativeButton.setText("我知道了");
            }else if(updateConfig.getType()==1){
                positiveButton.setText(R.string.update_positive_now);
            }else{
                positiveButton.setText(R.string.update_positive_ignore);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (updateConfig == null) {
            dismiss();
            return;
        }
        // bt_update_sure downloads unless the type is 5, where it closes; bt_update_cancel
        // downloads only for type 1 and closes otherwise.
        if (viewId == R.id.bt_update_sure) {
            if(updateConfig.getType()!=5){
                startDownload();
            }else{
                dismiss();
            }
        } else if (viewId == R.id.bt_update_cancel) {
            if(updateConfig.getType()==1){
                startDownload();
            }else{
                dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_update_loading);
        contentView = (TextView) view.findViewById(R.id.tv_update_content);
        titleView = (TextView) view.findViewById(R.id.tv_update_title);
        positiveButton = view.findViewById(R.id.bt_update_cancel);
        negativeButton = view.findViewById(R.id.bt_update_sure);

        progressContainer = view.findViewById(R.id.container_middle);
        // Progress is a percentage, so the maximum is 100; the bar stays hidden until a download
        // starts.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);

        view.findViewById(R.id.bt_update_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_update_sure).setOnClickListener(this);
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

}
