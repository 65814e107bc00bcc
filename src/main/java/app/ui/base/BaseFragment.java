/*
 * Base fragment that layers login checks, message posting, a single loading dialog, a lazily built
 * image loader and theme-coloured backgrounds over the shared UI fragment. On each resume it
 * reports the page to the statistics helper and reapplies the header colour from the app context
 * to the content view, skipping the repaint when the colour hasn't changed; onPause reports the
 * pause. Messages go out through a shared view model under the "TYPE_MESSAGE" key, while
 * displayMessage toasts only when the fragment is visible to the user. The init and click hooks
 * are empty, so subclasses override only what they need.
 */
package app.ui.base;

import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.View;

import app.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.common.ui.base.BaseUiFragment;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.hddm.comic.dialog.LoadingDialogFragment;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import app.navigation.AppNavigator;

/**
 * 基类
 */
public abstract class BaseFragment extends BaseUiFragment implements View.OnClickListener {
    /**
     * 是否已登录
     *
     * @return boolean
     */
    public boolean isOptionEnabled() {
        // Reads the login state directly with no navigation call, unlike isLoggedIn below, which
        // delegates to AppNavigator.checkLogin with the host activity.
        return LoginUtil.isLoggedIn();
    }

    /**
     * 检测 登陆 如果没有登陆，则去登陆
     */
    protected boolean isLoggedIn(){
        return AppNavigator.checkLogin(getActivity());
    }

    /**
     * 设置背景颜色
     * @param color
     */
    protected void applyBackgroundColor(int color){
        // Paints only the uu_content_layout view; before the root view exists getContentView
        // returns null and the call does nothing.
        View view=getContentView();
        if(view!=null){
            view.setBackgroundColor(color);
        }
    }

    /**
     * 发送消息
     * @param msgRes
     */
    protected void postMessageRes(@StringRes int msgRes){
        postMessage(getString(msgRes));
    }

    /**
     * 发送消息
     * @param msg
     */
    protected  void postMessage(String msg){
        // Doesn't toast here; the text goes to whatever observes the shared MessageViewModel under
        // "TYPE_MESSAGE".
        MessageViewModel.getInstance().postValue("TYPE_MESSAGE",msg);
    }

    private LoadingDialogFragment loadingDialog;
    private GlideImageLoader imageLoader;

    /**
     * Last colour applied by applyThemeColor; because it starts at white, a white header colour on
     * the first resume is never painted.
     */
    private int themeColor=Color.WHITE;

    /**
     * 应用主题背景颜色
     */
    protected void applyThemeColor(){
        int color=AppContext.getInstance().getThemeHeaderColor();
        // Comparing with the cached colour stops repeat resumes from repainting, e.g. two resumes
        // with the same header colour paint only once.
        if(themeColor!=color){
            themeColor=color;
            applyBackgroundColor(color);
        }
    }

    protected void showLoading(String msg,boolean isCancelable) {
        // One loading dialog at a time: while the current one is still showing, a further call is
        // ignored, even if it has a different message.
        if (loadingDialog != null && !loadingDialog.isDismissed()) {
            return ;
        }
        loadingDialog = LoadingDialogFragment.newInstance(getFragmentManager(), msg, isCancelable);
    }

    protected void showDefaultLoading(boolean isCancelable) {
        showLoading(null, isCancelable);
    }


    protected void dismissLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isDismissed()) {
                loadingDialog.dismiss();
            }
            // Dropping the reference after dismissing lets the next showLoading create a fresh
            // dialog.
            loadingDialog = null;
        }
    }

    public GlideImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Built on first use and shared by later calls; uiDestroy clears it, so a new loader
            // is made if one is asked for again.
            imageLoader = new GlideImageLoader(this);
        }
        return imageLoader;
    }

    public CbUserInfoData getUserInfo() {
        return LoginUtil.getUserInfoData2();
    }

    protected View getContentView(){
        // Returns null until rootView is set, which applyBackgroundColor checks for.
        return rootView==null?null:rootView.findViewById(R.id.uu_content_layout);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatistics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduStatistics.onResume(this);
        // Reapplied on every resume, so a header colour changed elsewhere shows when the user
        // comes back.
        applyThemeColor();
    }

    @Override
    public void uiDestroy() {
        imageLoader=null;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initViewListener(View view) {

    }

    @Override
    protected void displayMessage(String message) {
        // Toasts only while visible to the user, so a fragment that is off screen (such as a
        // hidden pager tab) shows nothing.
        if(getUserVisibleHint()){
            ToastUtils.show(getContext(),message);
        }
    }

    @Override
    public void onViewClick(View view, int id) {

    }
}
