/*
 * Lists installed non-system apps on a new thread and shows the first four in the
 * ShortCutImageView children of the ll_shortcut container. onViewCreated finds the container. The
 * load starts later, in onActivityCreated, which the support fragment lifecycle calls after
 * onViewCreated. Results come back on the main thread to fillShortcutViews. The other framework
 * hooks are empty.
 */
package com.beltetec.lock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.framwork.FrameworkFragment;
import com.beltetec.lock.R;
import com.beltetec.lock.data.ShortcutData;
import com.beltetec.lock.view.ShortCutImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻 Fragment，主要负责展示锁屏快捷方式数据。
 */
public class ShortcutFragment extends FrameworkFragment {
    /**
     * Set in onViewCreated; fillShortcutViews casts its first four children to ShortCutImageView,
     * so any other child type there would throw ClassCastException.
     */
    private ViewGroup shortcutContainer;

    @Override
    public int getLayoutRes() {
        return R.layout.lock_news_fragment;
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View containerView) {

    }

    @Override
    public void initViewListener(View containerView) {

    }

    @Override
    public void onViewClick(View view, int res) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts after onViewCreated has set shortcutContainer, so the container is ready when
        // results arrive.
        loadShortcutsAsync();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shortcutContainer = (ViewGroup) view.findViewById(R.id.ll_shortcut);
    }

    @Override
    protected void showToast(String msg) {
        ToastUtils.show(getContext(),msg);
    }

    /**
     * 查询设备内已安装的非系统应用，并异步填充快捷方式。
     */
    private void loadShortcutsAsync() {
        // queryInstalledShortcuts loads every app's icon and label through PackageManager, so it
        // runs on Schedulers.newThread rather than the main thread.
        Observable.create(new ObservableOnSubscribe<List<ShortcutData>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<ShortcutData>> emitter) {
                        emitter.onNext(queryInstalledShortcuts());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ShortcutData>>() {
                    @Override
                    public void accept(@NonNull List<ShortcutData> shortcutDataList) {
                        // Runs on the main thread, where the views may be changed.
                        fillShortcutViews(shortcutDataList);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed and the slots keep their old content; one such error is
                    // getActivity returning null after detach, which throws NullPointerException
                    // inside queryInstalledShortcuts.
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                });
    }

    private void fillShortcutViews(List<ShortcutData> list) {
        // A null list leaves every slot untouched.
        if (list == null) {
            return;
        }
        int itemCount = list.size();
        // Fills at most four slots. With 6 apps only positions 0 to 3 are filled. With 2 apps,
        // slots 2 and 3 keep whatever they showed before.
        for (int i = 0; i < 4 && i < itemCount; i++) {
            ShortCutImageView imageView = (ShortCutImageView) shortcutContainer.getChildAt(i);
            // getChildAt returns null past the last child, so a container with fewer than four
            // children fills only the children it has.
            if (imageView != null) {
                imageView.setShortcutData(list.get(i));
            }
        }
    }

    public List<ShortcutData> queryInstalledShortcuts() {
        Activity context = getActivity();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for no extra package details. The result follows PackageManager's order,
        // which decides which four apps are shown.
        List<PackageInfo> list = pm.getInstalledPackages(0);
        List<ShortcutData> result = new ArrayList<ShortcutData>();
        for(PackageInfo packageInfo : list){
            // 判断系统/非系统应用
            //不显示系统应用
            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                //系统应用
                continue;
            }
            ShortcutData data = new ShortcutData();
            data.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
            data.setAppLabel(packageInfo.applicationInfo.loadLabel(pm).toString());
            data.setPackageName(packageInfo.packageName);
            data.setVersionName(packageInfo.versionName);
            data.setVersionCode(packageInfo.versionCode);
            // getLaunchIntentForPackage returns null for apps without a launcher entry, and those
            // apps are still added with a null intent.
            Intent startIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
            data.setIntent(startIntent);
            result.add(data);
            // Writes each kept package name to standard output.
            System.out.println("getShortCut, packageInfo=" + packageInfo.packageName);
        }
        return result;
    }
}
