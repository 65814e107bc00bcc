/*
 * Base fragment for the comic screens, the counterpart of BaseComicActivity. It provides a login
 * check that redirects to the login screen, a lazily built image loader and toast display. On each
 * resume it repaints the title bar from AppManager's theme id, but only when that id has changed.
 * It also reports resume and pause to StatsUtils.
 */
package com.beltetec.hddm.comic.ui.base;

import android.view.View;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.util.StatsUtils;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.framwork.FrameworkFragment;

import app.core.AppManager;
import com.beltetec.app.store.LoginUtil;

/**
 * 描述：需要登陆的基类
 */

public abstract class BaseComicFragment extends FrameworkFragment {

    @Override
    protected void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    /**
     * Returns true when logged in. Otherwise it prompts, opens the login screen and returns false.
     */
    public boolean checkLogin() {
        if (isLogin()) {
            return true;
        } else {
            showMessageRes(R.string.please_login_first);
            Navigator.openLogin(getActivity(), 11);
        }
        return false;
    }

    private ComicImageLoader comicImageLoader;
    protected ComicImageLoader getComicImageLoader() {
        if (comicImageLoader == null) {
            comicImageLoader = new ComicImageLoader(this);
        }
        return comicImageLoader;
    }

    protected View getTitleBar() {
        // The view field stays null until the fragment has a view; in that case setTitleBarColor
        // does nothing.
        return view == null ? null : view.findViewById(R.id.fl_bg_title);
    }

    protected void setTitleBarColor(int color) {
        View title = getTitleBar();
        if (title != null) {
            title.setBackgroundColor(color);
        }
    }

    /**
     * null means no colour has been applied yet, so the first resume always paints the title bar.
     */
    private Integer currentColor = null;

    protected void updateTitleBarColor() {
        int color = AppManager.getInstance().getThemeId();
        // Repaints only on a change; null forces the first paint. For example, theme 5 on two
        // resumes paints once, and switching to 7 paints again.
        if (currentColor == null || currentColor != color) {
            currentColor = color;
            setTitleBarColor(color);
        }
    }

    public boolean isLogin() {
        return LoginUtil.isLoggedIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitleBarColor();
        // Statistics are recorded after the title bar is updated.
        StatsUtils.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        // The pause is reported before the parent's onPause runs, mirroring onResume, which
        // reports after it.
        StatsUtils.onFragmentPause(this);
        super.onPause();
    }

}
