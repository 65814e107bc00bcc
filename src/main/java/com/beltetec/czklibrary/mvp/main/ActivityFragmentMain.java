/*
 * Hosts FragmentMain as the main screen and wraps back-press, permission, update-check and balance
 * logic around it. Back presses go to the fragment first; when it does not consume one, a second
 * press within one second finishes the activity. doBusiness checks for an update and queries the
 * user's balance once storage permission is held, and comes back through
 * onRequestPermissionsResult after a successful request. The activity registers with the
 * NetworkMonitor singleton in initViews and unregisters in uiDestroy, where it also disposes the
 * update subscription.
 */
package com.beltetec.czklibrary.mvp.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.support.annotation.NonNull;
import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.mvp.pay.BasePayActivity;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.b.a.repository.AppConfigRepository;
import app.update.dialog.UpdateDialogFragment;
import com.beltetec.lib.net.NetworkListener;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.util.PermissionChecker;

public class ActivityFragmentMain extends BasePayActivity implements NetworkListener {

    /**
     * Looked up by id in initViews; onBackPressed dereferences it, so the layout must hold a
     * FragmentMain under fragment_main.
     */
    private FragmentMain fragmentMain;
    /**
     * Time in milliseconds of the last press that showed the exit toast. Starting at 0 means the
     * first press always shows the toast, since the current time is far more than 1000 ms past 0.
     */
    private long lastBackPressTime = 0;
    /**
     * Subscription of the update check, disposed in uiDestroy so a late result no longer reaches
     * this activity.
     */
    private Disposable updateDisposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_fragment_main;
    }

    @Override
    protected void initViews() {
        fragmentMain = (FragmentMain) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_main);
        setSwipeBackEnable(false);
        // 注册 网络监听
        NetworkMonitor.getInstance()
                .registerListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View v, int viewId) {

    }

    @Override
    public void onNetworkChanged(int status_new, int status_old, long netTime) {

    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press while its catalog overlay is open. Returning here leaves
        // lastBackPressTime untouched, so closing the overlay never counts toward the double
        // press.
        if (fragmentMain.handleBackPress()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: presses at 5000 and 5800 ms differ by 800, which is under 1000, so the activity
        // finishes. Presses at 5000 and 6200 ms differ by 1200, so the toast shows again and the
        // timer restarts at 6200.
        if (currentTimeMillis - lastBackPressTime < 1000) {
            finish();
        } else {
            lastBackPressTime = currentTimeMillis;
            showToast(getString(R.string.czk_exit_app_again));
        }
    }

    @Override
    protected void doBusiness() {
        // The update check and payment loading start only when storage permission is held.
        // Otherwise a request is made with code 120, and doBusiness runs again when the result
        // grants it.
        if (PermissionChecker.hasPermissions(mActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            checkUpdate();
            payIfLoggedIn();
        } else {
            PermissionChecker.requestPermissions(mActivity, 120, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * The balance query goes through the pay presenter of BasePayActivity and runs only for a
     * logged-in user.
     */
    protected void payIfLoggedIn() {
        if (isUserLogin()) {
            getPayPresenter().queryUserAmount();
        }
    }

    // 更新检测
    private void checkUpdate() {
        // The result is moved to the main thread because showing the dialog touches the UI.
        updateDisposable = AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbUpdateConfig>() {
                    @Override
                    public void accept(CbUpdateConfig o) throws Exception {
                        onUpdateData(o);
                    }

                    public void onUpdateData(CbUpdateConfig cbUpdateData) throws Exception {
                        // 检测更新，展示更新界面
                        UpdateDialogFragment.showUpdateDialog(ActivityFragmentMain.this, cbUpdateData, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        onUpdateError(o);
                    }

                    // The empty error consumer swallows update failures. Without it, RxJava would
                    // pass the error to its global error handler.
                    public void onUpdateError(Throwable throwable) throws Exception {
                        //更新失败的处理，不干预业务逻辑
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 120 matches the request in doBusiness, which runs again once the permission is
        // granted; a denial asks no more.
        if (requestCode == 120 && PermissionChecker.allGranted(grantResults)) {
            doBusiness();
        }
    }

    @Override
    protected void uiDestroy() {
        // Stays null when permission was never granted, because checkUpdate is then never reached.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        NetworkMonitor.getInstance()
                .unregisterListener(this);
    }
}
