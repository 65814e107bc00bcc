/*
 * Extends the image editor with font downloading and a typeface list fed by a lazily created
 * EditListPresenter. doBusiness asks the presenter for the list, and the presenter answers through
 * getDataOk, which puts the styles into the adapter, or refreshData. When the editor reports a
 * missing font, onFontUnavailable downloads it to a local path derived from the style's label and,
 * on completion, has the presenter clear and reload the list. uiDestroy destroys the presenter and
 * nulls the field, so any later getTypefacePresenter call builds a new one.
 */
package com.prisavia.haoduo.mvp.edit;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.presenter.EditListPresenter;
import com.beltetec.presenter.EditDataView;
import com.beltetec.download.DownloadListener;
import com.beltetec.download.DownloadManager;
import com.beltetec.edit.model.TextStyle;
import com.beltetec.edit.ui.ImageEditActivity;
import com.beltetec.edit.util.FontProvider;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.util.ToastUtils;

import app.image.ImageFileUtils;

import java.io.File;
import java.util.List;

public class ActivityHdEdit extends ImageEditActivity implements EditDataView {

    private EditListPresenter typefacePresenter;

    @Override
    protected void finishWithResult(String path) {
        // Asks the media scanner to index the saved file before the parent finishes with the same
        // path.
        ImageFileUtils.scanMediaFile(activity, new File(path));
        super.finishWithResult(path);
    }

    @Override
    protected void onFontUnavailable(final TextStyle style) {
        if (style == null) {
            return;
        }
        // Without a connection only the no-network message is shown and no download starts.
        final NetworkMonitor monitor = NetworkMonitor.getInstance();
        if (!monitor.isConnected()) {
            showMessageRes(R.string.network_none);
            return;
        }

        // The label serves as the download URL and also as the key for the local font file path.
        final String url = style.getLabel();
        File file = StoragePaths.getFontFile(url);

        AppContext.getInstance().getOrCreate(DownloadManager.class)
                .download(url, file.getAbsolutePath(), new DownloadListener() {
                    @Override
                    public void onStart(String des) {
                        showMessage(style.getText() + " 开始下载");
                    }

                    @Override
                    public void onProgress(String des, long cur, long total) {
                    }

                    @Override
                    public void onError(String des, Throwable e) {
                        // A failed download only shows the exception message; nothing is retried
                        // here.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete(String des) {
                        showMessage(style.getText() + "  下载完成");
                        // uiDestroy may already have nulled the presenter when the download
                        // finishes, hence the check. Clearing and reloading lets the list pick up
                        // the new font.
                        if (typefacePresenter != null) {
                            typefacePresenter.clearAndRefresh();
                        }
                    }
                });
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        getTypefacePresenter().loadEditList(false);
    }

    @Override
    public void getDataError(Throwable e) {

    }

    @Override
    public void getDataOk(List<TextStyle> list) {
        typefaceAdapter.setData(list, true);
    }

    public EditListPresenter getTypefacePresenter() {
        if (typefacePresenter == null) {
            typefacePresenter = new EditListPresenter(this);
        }
        return typefacePresenter;
    }

    @Override
    public List<TextStyle> getTypes() {
        return FontProvider.getDefaultFonts();
    }

    @Override
    protected void showMessage(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void refreshData() {
        typefaceAdapter.notifyDataSetChanged();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (typefacePresenter != null) {
            typefacePresenter.onDestroy();
            typefacePresenter = null;
        }
    }
}
