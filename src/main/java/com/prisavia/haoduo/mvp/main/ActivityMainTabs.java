/*
 * Hosts the main screen: a pager of up to five tab fragments that cannot be swiped and is driven
 * by a row of tab views, plus start-up checks run from doBusiness. initView builds the tabs and
 * seeds clipCheckPending from the invite preference. doBusiness restores state, observes network
 * changes, chains the update check into the notice dialog, checks free storage on a background
 * thread and asks for missing permissions. The clipboard flow shares clipCheckPending: a clip
 * change sets it, onResume consumes it, and a matching command opens the invite dialog, which
 * later refreshes the person-center tab.
 */
package com.prisavia.haoduo.mvp.main;

import android.arch.lifecycle.Observer;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.personcenter.PersonCenterFragment;
import com.prisavia.haoduo.mvp.wallpage.WallpaperNotifier;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.core.basic.toast.ToastBuilder;
import com.beltetec.command.ClipboardHelper;
import com.beltetec.command.CommandData;
import com.beltetec.command.CommandHandler;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeData;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.lib.util.ViewUtils;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.library.ui.market.MarketUtil;
import com.beltetec.library.viewpager.ScrollControlViewPager;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;

import app.image.ImageFileUtils;
import app.banner.BannerFragment;
import app.game.GameListFragment;
import app.intent.AppBootstrap;
import app.update.dialog.ExitDialog;
import app.update.dialog.NoticeDialog;
import app.update.dialog.PermissionDialog;
import app.update.dialog.UpdateDialogFragment;
import app.dialog.confirm.ConfirmDialogFragment;
import app.dialog.invite.InviteInputDialog;
import app.util.extra.PermissionFilter;
import comic.hddm.lib.base.StorageData;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 主页面
 */
public class ActivityMainTabs extends BaseRxHdMainActivity implements ClipboardManager.OnPrimaryClipChangedListener, CommandHandler, Observer<Object> {

    /**
     * Gates handleNetworkResult so that only the first network change it receives runs the restore
     * check; later changes return early.
     */
    private boolean networkChecked = true;
    ScrollControlViewPager viewPager;
    FragmentListPagerAdapter pagerAdapter;
    ViewGroup tabContainer;
    ConfirmDialogFragment noticeDialog;//通知
    /**
     * True when the clipboard should be read for a command on the next resume; seeded from the
     * HAS_INVITE preference in initView, cleared by registerCommandOnResume and set again by
     * onPrimaryClipChanged.
     */
    private boolean clipCheckPending = true;

    /**
     * Adds a fragment only when visible, so a hidden tab takes no pager position. position is the
     * adapter count before adding, while index is the fixed logical slot used for analytics.
     * Example: with the banner tab hidden, the follow tab gets position 1 but keeps index 2.
     * tabViews is filled in the same order, so its positions match the pager's.
     */
    private void addTab(FragmentListPagerAdapter adapter, List<View> tabViews, Fragment fragment, View tabView, boolean visible, int index) {
        if (visible) {
            int position = adapter.getCount();
            adapter.addFragment(fragment);
            tabView.setOnClickListener((View v) -> {
                onTabClicked(position, index, v);
            });
            tabViews.add(tabView);
        } else {
            // The hidden view stays a child of the tab container and gets no click listener.
            ViewUtils.hide(tabView);
        }
    }

    private void checkStorageSpace() {
        addRxDestroy(Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                // Runs on a new thread and is true only when more than 100L*1024*1024 =
                // 104,857,600 bytes are free, so exactly 100 MB still counts as low and shows the
                // clean dialog.
                return new StorageData(Environment.getExternalStorageDirectory().getPath(), null).getAvailableSize() > 100L * 1024 * 1024;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean hasSpace) -> {
            showCacheCleanDialog(hasSpace);
        }));
    }

    private void handleNetworkResult(NetworkMonitor.NetworkChange change){
        // The flag is cleared before the check, so every later change returns here.
        if (!networkChecked) {
            return;
        }
        networkChecked = false;
        //检测数据

        if (change.getTo() != 0) {
            // The restore check runs only when the new state's getTo() value is non-zero.
            AppBootstrap.checkAndRestore();
        }
    }

    @Override
    public void doBusiness() {

            // All start-up work below is skipped when the package check fails.
            if (!checkAppPackage()) {
                return;
            }
            //初始化首页数据
            AppBootstrap.restoreStatus();
            // Bound to this activity's lifecycle; each emission goes through onNetworkChanged into
            // handleNetworkResult.
            NetworkMonitor.getInstance().getStateData().observe(this, this::onNetworkChanged);;
           //检测更新
            checkUpdate();
            // 检测存储空间
            checkStorageSpace();
            WallpaperNotifier.refreshNotification(activity);

            //添加剪切板监听
            if (clipCheckPending) {
                // The listener is registered only when a clipboard check is pending at this point;
                // onPrimaryClipChanged then re-arms the check for the next resume.
                ClipboardHelper.addClipChangedListener(activity, this);
            }
            showPermission();

    }

    private List<PermissionFilter.PermissionItem> permissions;

    private List<PermissionFilter.PermissionItem> getPermissionList() {
        // Built lazily once and reused, so the dialog gets the same list instance that was
        // filtered.
        if (permissions == null) {
            permissions = new ArrayList<>();
            permissions.add(new PermissionFilter.PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE",
                    getString(R.string.permissionWriteTitle),
                    getString(R.string.permissionWriteSub),
                    false));


        }
        return permissions;
    }

    private void registerCommandOnResume() {
        // Reads the clipboard at most once per arming: the flag is cleared first, and this
        // activity is passed as the CommandHandler for any recognised command.
        if (clipCheckPending) {
            clipCheckPending = false;
            ClipboardHelper.handleClipboardCommand(activity, this);
        }
    }

    @Override
    protected void updateThemeColor() {
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Makes the status bar transparent after the base window setup.
        ThemeUtils.setStatusBarColor(activity, Color.TRANSPARENT, null);
    }


    @Override
    public void initView(View viewRoot) {
        viewPager = (ScrollControlViewPager) findViewById(R.id.viewPagerScroll);
        // Swiping is disabled, so pages change only through tab clicks calling setCurrentItem.
        viewPager.setScrollEnable(false);

        tabContainer = (ViewGroup) findViewById(R.id.mainTabsContainer);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        List<View> tabViews = new ArrayList<>();

        addTab(pagerAdapter, tabViews, new HomeDiscoverFragment(), findViewById(R.id.tabMainRecommend), true, 0);
        // The banner tab is shown only when main_comic is enabled in the cached ad config.
        boolean showComic = ConfigCache.getInstance().getAdConfig().isEnabled("main_comic");
        addTab(pagerAdapter, tabViews, new BannerFragment(), findViewById(R.id.tabMainBanner), showComic, 1);
        addTab(pagerAdapter, tabViews, new MainTabsFragment(), findViewById(R.id.tabMainFollow), true, 2);
        addTab(pagerAdapter, tabViews, new GameListFragment(), findViewById(R.id.tabMainGame), true, 3);
        // Kept in a field so refreshPersonCenter can reload it after an invite code is entered.
        addTab(pagerAdapter, tabViews, personCenterFragment = new PersonCenterFragment(), findViewById(R.id.tabMainMine), true, 4);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // tabViews shares the pager's positions, so the page index maps directly to its
                // tab view.
                setSelect(tabContainer, tabViews.get(position));
            }
        });

        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        // The current item is already 0, so no page-selected callback marks it; the first tab is
        // selected here directly.
        setSelect(tabContainer, tabViews.get(0));

        // Defaults to true when the preference is absent, so a clipboard check is pending on first
        // run.
        clipCheckPending = AppContext.getInstance().getPreferences().getBoolean("HAS_INVITE", true);
    }

    private PersonCenterFragment personCenterFragment;

    @Override
    public void handle(CommandData commandData) {
        // Only a command whose action and target both equal these exact strings is handled;
        // anything else is ignored.
        if ("好多".equals(commandData.getAction()) && "邀请码".equals(commandData.getTo())) {
            // An empty code opens no dialog.
            if (!TextUtils.isEmpty(commandData.getData())) {
                EventTracker.onEvent(activity, "event120", "复制口令-填写邀请码");
                // Once the code is submitted, the callback reloads the person-center tab's user
                // data.
                InviteInputDialog.newInstance(getSupportFragmentManager(), commandData.getData(), () -> refreshPersonCenter());
            }
        }

    }

    private void refreshPersonCenter() {
        // Relies on initView having assigned the fragment.
        personCenterFragment.reloadUserData();
    }

    @Override
    public void uiDestroy() {
        // Removes the clipboard listener added in doBusiness and drops two MessageViewModel
        // entries, including TYPE_MESSAGE, which initViewListener observes forever.
        ClipboardHelper.removeClipChangedListener(activity, this);

        MessageViewModel.getInstance().removeLiveData("TYPE_ACTOR_STATUS");
        MessageViewModel.getInstance().removeLiveData("TYPE_MESSAGE");
    }

    @Override
    public void initViewListener(View viewRoot) {
        // illegal_app values arrive in onChanged, scoped to this activity's lifecycle.
        MessageViewModel.getInstance().observe("illegal_app", this, this);
        // TYPE_MESSAGE values are shown as toasts; observeForever is not tied to the lifecycle,
        // and uiDestroy removes that entry.
        MessageViewModel.getInstance().observeForever("TYPE_MESSAGE", o -> handleMessage(o));
    }

    private void handleMessage(Object msg){
        // Null and non-string values are ignored.
        if (msg != null && msg instanceof String) {
            showToast((String) msg);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main_tabs;
    }

    private void showCacheCleanDialog(Boolean hasSpace) throws Exception {
        // The dialog appears only when free space is not above the threshold; confirming dismisses
        // it and starts clearImageCache.
        if (!hasSpace) {
            //空间不足应该清理缓存
            ConfirmDialogFragment.showDialog(getSupportFragmentManager(), "存储空间已不足100MB，快去清理缓存吧！！",
                    "取消",
                    "清理缓存", new ConfirmDialogFragment.ConfirmCallback() {
                        @Override
                        public void onConfirm(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            clearImageCache();
                        }

                        @Override
                        public void onCancel(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    });
        }

    }


    void clearImageCache() {

        // The result is delivered on the main thread: true shows the success toast, while false or
        // an error both show the failure toast.
        addRxDestroy(ImageFileUtils.clearImageCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> showCleanResultToast(cleared), throwable -> showErrorToast(throwable)));
    }

    private void showCleanResultToast(Boolean cleared) throws Exception {
        if (cleared) {
            showMessageRes(R.string.toastClearSuccess);
        } else {
            showMessageRes(R.string.toastClearError);
        }

    }

    private void showErrorToast(Throwable throwable) throws Exception {
        showMessageRes(R.string.toastClearError);
    }

    private void onNetworkChanged(NetworkMonitor.NetworkChange change) {
        handleNetworkResult(change);
    }

    void showToast(String message) {

        // Uses a transparent custom layout shown for Toast.LENGTH_LONG, anchored at the bottom 150
        // dp up, with the message bound into its text view.
        ToastBuilder toastBuilder = ToastBuilder.create(getApplicationContext(), R.layout.layout_toast_transparent);
        toastBuilder.setDuration(Toast.LENGTH_LONG);

        toastBuilder.setPosition(Gravity.BOTTOM, 0, DimenUtils.dp(getApplicationContext(), 150));
        toastBuilder.bindView(R.id.toast_tvText, (TextView textView) -> {
            textView.setText(message);
            return true;
        });

        toastBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; back opens the exit dialog instead of finishing.
        ExitDialog.newInstance(getSupportFragmentManager());
    }

    public void checkUpdate() {
        // The update config is handled on the main thread, where handleUpdateConfig chooses
        // between the update dialog and the notice.
        addRxDestroy(AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CbUpdateConfig updateConfig) -> {
                    handleUpdateConfig(updateConfig);
                }));
    }


    private void handleUpdateConfig(CbUpdateConfig cbUpdateConfig) throws Exception {

        // A required update shows the update dialog and skips the notice; otherwise the notice is
        // fetched, so this path never shows both.
        if (UpdateDialogFragment.isUpdateRequired(cbUpdateConfig)) {
            UpdateDialogFragment.showUpdateDialog(activity, cbUpdateConfig, true);
        } else {
            showNotice();
        }
    }

    public void showNotice() {
        // Reached only when no update is required; the loaded data is shown as a notice dialog.
        addRxDestroy(AppConfigRepository.loadNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CbNoticeData data) -> {
                    showNoticeDialog(data);
                }));
    }

    private void showNoticeDialog(CbNoticeData data) throws Exception {
        NoticeDialog.newInstance(getSupportFragmentManager(), data);
    }

    public void showPermission() {
        // Only the not-granted subset decides whether to prompt, but the dialog receives the full
        // list from getPermissionList.
        List<PermissionFilter.PermissionItem> notGranted = PermissionFilter.filterNotGranted(activity, getPermissionList());
        if (notGranted != null && notGranted.size() > 0) {
            // The completion callback does nothing.
            PermissionDialog.newInstance(getSupportFragmentManager(), getPermissionList(), () -> {

            });

        }

    }


    @Override
    public void onChanged(@Nullable Object o) {
        if (o != null) {
            // Once noticeDialog is set, later non-null values open no further dialog.
            if (noticeDialog == null) {
                noticeDialog = ConfirmDialogFragment.showDialog(getSupportFragmentManager(), o.toString(), null, "立即前往", new ConfirmDialogFragment.ConfirmCallback() {
                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                    }

                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        // Confirming opens the store page for this app's own package name.
                        MarketUtil.openAppDetail(activity, activity.getPackageName());
                    }
                });
            }


        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Only marks the clipboard for re-reading; parsing waits for the next onResume.
        clipCheckPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the pending clipboard check each time the activity returns to the foreground.
        registerCommandOnResume();
    }

    private void onTabClicked(int position, int index, View v) {
        // position selects the pager page, while the logical index picks the analytics label.
        viewPager.setCurrentItem(position, false);
        trackTabEvent(index);
    }

    private void trackTabEvent(int index) {
        // Logs a channel-entry event for the tapped tab's logical index; an index that matches no
        // branch logs nothing.
        if (index == 0) {
            EventTracker.onEvent(activity, "event2", "进入美图频道");
        } else if (index == 1) {
            EventTracker.onEvent(activity, "event2", "进入漫画频道");
        } else if (index == 2) {
            EventTracker.onEvent(activity, "event2", "进入发现频道");
        } else if (index == 3) {
            EventTracker.onEvent(activity, "event2", "进入游乐园频道");
        } else if (index == 4) {
            EventTracker.onEvent(activity, "event2", "进入我的频道");
        } else if (index == 5) {
            EventTracker.onEvent(activity, "event2", "进入冲浪频道");
        }
    }

    /**
     * 设置tab选中
     */
    public void setSelect(ViewGroup tabContainer, View tabSelected) {

        // The child matching tabSelected is selected and made non-clickable, so tapping the
        // current tab does nothing; every other child, hidden ones included, is deselected and
        // clickable.
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabChild = tabContainer.getChildAt(i);
            if (tabSelected == tabChild) {
                tabChild.setSelected(true);
                tabChild.setClickable(false);
            } else {
                tabChild.setSelected(false);
                tabChild.setClickable(true);
            }

        }
    }


}
