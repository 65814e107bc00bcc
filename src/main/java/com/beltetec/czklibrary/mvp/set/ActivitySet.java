/*
 * Runs the settings screen, which shows the app version and the image cache size and offers cache
 * clearing, update checks, a theme picker and an about page. Background work runs as RxJava chains
 * registered through addDisposable from BaseRxMainActivity, with results delivered on the main
 * thread. Clearing swaps the size text for a spinner, deletes the update and image caches on a new
 * thread, waits two seconds, and then calls refreshCacheSize. refreshCacheSize measures the image
 * cache folder and restores the text. The checkingUpdate flag stops overlapping update requests.
 */
package com.beltetec.czklibrary.mvp.set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.czklibrary.task.CallableTask;
import com.beltetec.app.store.AppInfo;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.util.FileSizeFormatter;
import com.beltetec.czklibrary.util.cache.CacheConfig;
import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.czklibrary.ui.dialog.ThemeDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.czklibrary.update.helper.UpdateCacheHelper;
import app.update.dialog.UpdateDialogFragment;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.czklibrary.view.CircleRunImageView;
import com.beltetec.librarytheme.ThemeColor;

import java.util.concurrent.TimeUnit;

public class ActivitySet extends BaseRxMainActivity {

    private TextView cacheSizeText;
    private TextView versionText;
    private CircleRunImageView loadingView;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_app_set;
    }

    @Override
    protected void initViews() {

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.czk_title_set);
        loadingView = (CircleRunImageView) findViewById(R.id.iv_loading);
        // The spinner stays hidden until a cache clear starts.
        loadingView.setVisibility(View.GONE);

        this.versionText = (TextView) findViewById(R.id.tv_version_name);
        this.cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);

        // Fills the version placeholder in the localized string with the version name from
        // AppInfo.
        this.versionText.setText(String.format(getString(R.string.czk_current_version_name), AppInfo.getVersionName()));

    }


    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_clear_cache).setOnClickListener(this);
        findViewById(R.id.cl_check_update).setOnClickListener(this);
        findViewById(R.id.cl_about_app).setOnClickListener(this);
        findViewById(R.id.cl_app_theme).setOnClickListener(this);
    }



    @Override
    protected void onViewClick(View v, int viewId) {
        if(viewId == R.id.iv_back){
            onBackPressed();
        }else if(viewId == R.id.cl_check_update){
            checkUpdate();
        }else if(viewId == R.id.cl_about_app){
            ActivityNavigator.toAboutApp(mActivity);
        }else if(viewId == R.id.cl_app_theme){
            showThemePicker();
        } else if(viewId == R.id.cl_clear_cache){
            clearCache();
        }

    }

    private void showThemePicker(){
        // A selected theme is saved to ThemeManager and then applied to this screen with
        // updateStatusColor. The listener dismisses the dialog itself.
        ThemeDialog.show(this, new ThemeDialog.OnThemeSelectListener() {
            @Override
            public void onThemeSelected(DialogFragment fragment, ThemeColor theme) {
                ThemeManager.getInstance().setThemeColor(theme.getColorValue());
                updateStatusColor();
                fragment.dismiss();
            }
        });
    }

    private void clearCache() {
        // The spinner replaces the size text while clearing runs. refreshCacheSize later reverses
        // both visibility changes.
        loadingView.setVisibility(View.VISIBLE);
        cacheSizeText.setVisibility(View.GONE);
        // The task runs on a new thread, and its result is delayed by two seconds before being
        // delivered on the main thread. An exception thrown by either clear goes to the second
        // consumer.
        addDisposable(Observable.create(new CallableTask<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                UpdateCacheHelper.clearCache();
                AppImageLoader.clearCache(mActivity);
                return true;
            }
        }).delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDelete) throws Exception {
                // Measures the folder again instead of assuming zero, and restores the text and
                // spinner visibility.
                refreshCacheSize();
                showToast(getString(R.string.czk_clear_cache_ok));

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Set before the request and cleared in both the success and the error consumer, so repeated
     * taps while a check is running are ignored.
     */
    private boolean checkingUpdate= false;
    private void checkUpdate(){
        if(checkingUpdate)return;
        checkingUpdate = true;
        // Only the main-thread delivery is set here. The thread the config loads on depends on
        // AppConfigRepository.
        addDisposable(AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbUpdateConfig>() {
                    @Override
                    public void accept(CbUpdateConfig cbUpdateData) throws Exception {

                        UpdateDialogFragment.showUpdateDialog(ActivitySet.this, cbUpdateData, true);
                        checkingUpdate = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // The throwable's message is shown as a toast, and the flag is then reset
                        // so the user can try again.
                        showToast(throwable.getMessage());

                        checkingUpdate = false;
                    }


                }));
    }

    /**
     * Measures only ImageFiles.getCacheDir(), not the update cache that clearCache also empties.
     */
    private void refreshCacheSize(){

        addDisposable(Observable.create(new CallableTask<Long>() {
            @Override
            public Long execute() throws Exception {
                return CacheConfig.getFolderSize(ImageFiles.getCacheDir());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long cacheSize) throws Exception {
                cacheSizeText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // The byte count from getFolderSize is turned into display text by
                // FileSizeFormatter.
                cacheSizeText.setText(FileSizeFormatter.formatSize(cacheSize.longValue()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                cacheSizeText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // If measuring fails, "0M" is shown and the view state is restored the same way as
                // on success.
                cacheSizeText.setText("0M");
            }
        }));
    }



    @Override
    protected void doBusiness() {
        // The initial measurement runs on entry, so the size appears without any user action.
        refreshCacheSize();
    }

    @Override
    protected void uiDestroy() {

    }
}
