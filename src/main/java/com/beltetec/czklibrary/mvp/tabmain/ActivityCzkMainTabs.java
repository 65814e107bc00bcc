/*
 * Main screen with three swipeable pages, CollectFragment, HomeFragment and PersonFragment in that
 * order, which opens on the middle one. A tab helper ties the pager to the tab row. Each tab
 * selection and each theme change recolors the tabs, giving the current tab the theme color and
 * the others normalTextColor. On startup the screen checks for an app update, and back must be
 * pressed twice within a second to leave. goToStore lets collect screens jump back to the home
 * page.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import a.a.d.d_2;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.theme.ThemeManager;
import com.beltetec.czklibrary.mvp.common.task.TaskManager;
import com.beltetec.czklibrary.mvp.collect.CollectContract;
import com.beltetec.czklibrary.mvp.collect.CollectFragment;
import com.beltetec.czklibrary.mvp.person.PersonFragment;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.update.checker.UpdateChecker;
import com.beltetec.czklibrary.update.checker.UpdateDialogHelper;
import com.beltetec.czklibrary.update.cbdata.CbUpdateData;
import com.beltetec.lib.qq.QqResultHandler;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;
import com.beltetec.library.viewpager.tab.ViewPagerTabHelper;

public class ActivityCzkMainTabs extends BaseMainActivity implements CollectContract.CollectView {

    ViewPager viewPager;
    ViewGroup tabsContainer;
    ViewPagerTabHelper tabHelper;
    FragmentListPagerAdapter pagerAdapter;

    int normalTextColor;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_main_tabs;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false);

        viewPager = (ViewPager) findViewById(R.id.vp_main);
        tabsContainer = findViewById(R.id.ll_tabs);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new CollectFragment());
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new PersonFragment());

        // A limit of 2 with three pages keeps every fragment alive while any one is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        tabHelper = new ViewPagerTabHelper(this.viewPager,this.tabsContainer);
        tabHelper.setOnTabListener(new ViewPagerTabHelper.OnTabListener() {
            @Override
            public void onTabSelected(View tabsView, int positon) {
                updateTabColors(positon,ThemeManager.getInstance().getThemeColor(),normalTextColor);
            }
            @Override
            public void onTabUnselected(View tabsView, int positon) {}
        });

        // Index 1 is HomeFragment, so the screen opens on the middle tab without an animation.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // normalTextColor is read here, and updateTabColors uses it for each unselected tab.
        normalTextColor = getResources().getColor(R.color.czk_333333);

        com.jaeger.library.StatusBarUtil.a(mActivity, 0, null);
    }

    @Override
    protected void applyStatusColor(int newColor) {
        // Ignores newColor and recolors the tabs from ThemeManager's current color, which keeps
        // the selected tab in step with theme changes.
        updateTabColors(viewPager.getCurrentItem(),ThemeManager.getInstance().getThemeColor(),normalTextColor);
    }

    /**
     * Expects each child of tabsContainer to be a ViewGroup whose child 0 has a background
     * drawable and whose child 1 is a TextView. Any other layout throws; the exception is caught
     * and printed, and the remaining tabs keep their old colors. Example: with currentSel 1, tab 1
     * gets selColor and tabs 0 and 2 get normalColor.
     */
    private void updateTabColors(int currentSel, int selColor, int normalColor) {
        try {
            if(tabsContainer != null){
                int count = tabsContainer.getChildCount();
                for (int i = 0; i < count; i ++){
                    ViewGroup v = (ViewGroup) tabsContainer.getChildAt(i);

                    View circleView = v.getChildAt(0);
                    View textView = v.getChildAt(1);

                    Drawable circleBg = circleView.getBackground();
                    if(i == currentSel){
                        circleBg.setColorFilter(selColor, PorterDuff.Mode.SRC_IN);
                        ((TextView)textView).setTextColor(selColor);
                    }else{
                        circleBg.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
                        ((TextView)textView).setTextColor(normalColor);
                    }
                    circleView.setBackgroundDrawable(circleBg);
                }
            }
        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void doBusiness() {
        checkUpdate();
    }

    private void checkUpdate() {
        // When a result arrives, UpdateDialogHelper shows the dialog with this activity and false.
        // An error reaches the empty handler and is dropped without any message.
        UpdateChecker.checkUpdate()
                .a(a.a.a.b.a_2.a())
                .a(new d_2<CbUpdateData>() {
                    @Override
                    public void accept(CbUpdateData updateData) throws Exception {
                        UpdateDialogHelper.showUpdateDialog(updateData,ActivityCzkMainTabs.this,false);
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void uiDestroy() {
        // Clears the shared TaskManager when this screen is torn down.
        TaskManager.getInstance().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to QqResultHandler after the normal handling.
        QqResultHandler.handleActivityResult(requestCode, resultCode, data);
    }


    private long lastBackPressTime = 0;

    /**
     * Exits only on a second press within 1000 ms. Example: a press at 5000 stores 5000 and shows
     * a toast. A press at 5600 gives 600 < 1000 and finishes, while a press at 6200 instead gives
     * 1200, shows the toast again and stores 6200. lastBackPressTime starts at 0, so the first
     * press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime < (long) 1000) {
            finish();
        } else {
            lastBackPressTime = currentTime;
            showToast(R.string.czk_exit_app_again);
        }
    }

    @Override
    public void goToStore() {
        // Smooth-scrolls to index 1, the HomeFragment page.
        viewPager.setCurrentItem(1, true);
    }
}
