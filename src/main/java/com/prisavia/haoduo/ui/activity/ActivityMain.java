package com.prisavia.haoduo.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.d.d_2;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.core.ActivityStackManager;
import com.prisavia.haoduo.data.cbentity.CbAppUpdateData;
import com.prisavia.haoduo.data.uidata.RankData;
import com.prisavia.haoduo.data.uidata.TypeData;
import com.prisavia.haoduo.function.BitmapSaver;
import com.prisavia.haoduo.imageload.ImageLoader;
import com.prisavia.haoduo.mvp.group.IpGroupFragment;
import com.prisavia.haoduo.mvp.group.NiceGroupFragment;
import com.prisavia.haoduo.mvp.newest.NewestImageFragment;
import com.prisavia.haoduo.mvp.search.TagListPresenter;
import com.prisavia.haoduo.mvp.update.AppUpdateModel;
import com.prisavia.haoduo.ui.dialog.ExitDialog;
import com.prisavia.haoduo.ui.dialog.UpdateDialog;
import com.prisavia.haoduo.ui.activity.base.BaseRxMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.prisavia.haoduo.ui.popwindow.RankPopWindow;
import com.prisavia.haoduo.ui.popwindow.SettingPopWindow;
import com.prisavia.haoduo.view.LoadingImagesView;
import com.beltetec.czklibrary.mvp.main.CzkMainFragment;
import com.beltetec.czklibrary.mvp.main.FragmentMain;

import java.util.List;

import oacg.com.adlib.service.DownloadNotificationService;

import top.libbase.ui.adapter.FragmentListAdapter;

public class ActivityMain extends BaseRxMainActivity implements ViewPager.OnPageChangeListener, RankPopWindow.OnItemClickListener {

    ViewGroup rootLayout;
    ViewGroup rootFrame;
    ViewGroup contentLayout;
    TabLayout tabs;
    ViewPager viewPager;

    // 设置
    ImageView settingIcon;

    // 中间选择
    ViewGroup centerLayout;
    TextView titleText;
    ImageView titleSelectIcon;

    private String[] tabTitles = new String[]{"最新", "番库", "精品", "搜索", "超展开"};

    private FragmentListAdapter pagerAdapter;
    private NewestImageFragment newestPresenter;
    private IpGroupFragment ipGroupPresenter;
    private NiceGroupFragment nicePresenter;
    private TagListPresenter searchPresenter;

    private FragmentMain mainFragment;


    private Intent downloadIntent;

    @Override
    protected void releaseResources() {
        stopService(downloadIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_main;
    }

    @Override
    protected void initViews() {

        rootLayout = (ViewGroup) findViewById(R.id.ll_root);
        rootFrame = (ViewGroup) findViewById(R.id.fl_root);
        contentLayout = (ViewGroup) findViewById(R.id.ll_content);
        tabs = (TabLayout) findViewById(R.id.tabs_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);

        settingIcon = (ImageView) findViewById(R.id.iv_setting);
        centerLayout = (ViewGroup) findViewById(R.id.ll_center);
        titleText = (TextView) findViewById(R.id.tv_main_title);
        titleSelectIcon = (ImageView) findViewById(R.id.iv_main_title_select);


    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_user).setOnClickListener(this);
        findViewById(R.id.iv_game).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.ll_center).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {

        // Back on any tab other than the last one, or when that tab's fragment does not consume
        // back, asks to exit. The || short-circuit means handleBackPressed runs only on tab 4.
        if (currentPage != 4 || !mainFragment.handleBackPressed()) {
            ExitDialog.show(this);
        }
    }

    @Override
    protected void initListeners() {
        // Started here and stopped in releaseResources with the same Intent object, so the field
        // must stay set for the stop to match.
        downloadIntent = new Intent(this, DownloadNotificationService.class);
        startService(downloadIntent);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());

        // 最新
        newestPresenter = NewestImageFragment.newInstance(RankData.NEW_TIME, 2);
        ipGroupPresenter = IpGroupFragment.newInstance(TypeData.IP_GROUP, RankData.IP_HOT, 3);
        nicePresenter = NiceGroupFragment.newInstance(TypeData.NICE_GROUP, RankData.IP_HOT, 2);
        searchPresenter = TagListPresenter.newInstance();
        mainFragment = new CzkMainFragment();


        // Add order defines page indices 0–4, which currentPage, showRankPopWindow, onItemClick
        // and initTitle all compare against. Reordering here means updating those branches too.
        pagerAdapter.addFragment(newestPresenter);
        pagerAdapter.addFragment(ipGroupPresenter);
        pagerAdapter.addFragment(nicePresenter);
        pagerAdapter.addFragment(searchPresenter);
        pagerAdapter.addFragment(mainFragment);


        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 with five pages keeps every fragment alive, so switching tabs never
        // recreates them and the presenter references held here stay attached to live views.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        // Titles are applied after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter and would replace any text set earlier. This relies on tabTitles having
        // exactly as many entries as fragments were added, or getTabAt returns null.
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.getTabAt(i).setText(tabTitles[i]);
        }
        viewPager.setCurrentItem(0);
        // onPageSelected does not fire for the initial item, so the title for page 0 is set here
        // directly.
        initTitle(currentPage);

        personGuideImages();
        // 检查更新
        checkUpdate();
        // 删除大图片
        loadLargeImage();
    }

    private void loadLargeImage() {
        addDisposable(BitmapSaver.getCacheSize()
                .a(new d_2() {
                    @Override
                    public void accept(Object o) {
                        handleSize((Long) o);
                    }

                    public void handleSize(Long size) {

                        // 超过150M时清理
                        if (size > 1024 * 1024 * 150) {

                            ImageLoader.clearCache(ActivityStackManager.getInstance().getContext());
                        }
                    }

                }, new d_2() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    // Errors from the size check are deliberately swallowed so that a failed cache
                    // query does not crash startup.
                    public void handleError(Throwable throwable) {


                    }
                }));
    }


    /**
     * Index of the visible ViewPager page, kept in step by onPageSelected. It starts at 0 to match
     * setCurrentItem(0).
     */
    private int currentPage = 0;

    @Override
    protected void onViewClicked(View view, int i) {
        switch (i) {
            case R.id.iv_user:
                // 用户中心
                StatService.onEvent(activity, "me_usercenter_click", "点击用户中心");
                openUserCenter();
                break;

            case R.id.ll_center:
                showRankPopWindow();
                break;
            case R.id.iv_game:

                ActivityRouter.openGame(activity);
                break;
            case R.id.iv_setting:

                showSetPopWindow();

                break;

        }
    }

    /**
     * 用户中心
     */
    public void openUserCenter() {
        ActivityRouter.openUserCenter(this);
    }


    /**
     * 检查更新
     */
    public void checkUpdate() {

        AppUpdateModel.getUpdateInfo()
                .a(b.a.a.b.a_2.a())
                .a(new d_2() {
                    @Override
                    public void accept(Object o) {
                        handleUpdate((CbAppUpdateData) o);
                    }

                    public void handleUpdate(CbAppUpdateData data) {
                        // The dialog shows only when the server asks for an alert and the
                        // channel-level alert flag is not 1.
                        if (data.getIs_channel_alert()!=1 && data.getIs_alert() == 1) {
                            // 弹出更新对话框
                            UpdateDialog.show(ActivityMain.this, data);

                        }
                    }
                }, new d_2() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    // Update check failures are ignored; the app continues without prompting.
                    public void handleError(Throwable throwable) {


                    }
                });
    }

    /**
     * 应用设置界面
     */
    public void openAppSetting() {
        ActivityRouter.openAppSetting(this);

    }


    public void showSetPopWindow() {

        SettingPopWindow popupWindow = new SettingPopWindow(activity);

        popupWindow.showAsDropDown(settingIcon);

    }


    /**
     * 设置排列和显示选择
     */
    public void showRankPopWindow() {
        // Stays null on pages 3 and 4, so no rank popup is shown there.
        List<RankData> list = null;
        RankData selectData = null;
        if (currentPage == 0) {
            // 最新图片的排列顺序
            list = newestPresenter.getRankList();
            selectData = newestPresenter.getSelectedRank();

        } else if (currentPage == 1) {
            // ip图集
            list = ipGroupPresenter.getRankList();
            selectData = ipGroupPresenter.getSelectedRank();

        } else if (currentPage == 2) {
            //精品图集
            list = nicePresenter.getRankList();
            selectData = nicePresenter.getSelectedRank();

        } else if (currentPage == 3) {
            // 搜索
        } else if (currentPage == 4) {
            // 超展开
        }

        if (list != null) {
            RankPopWindow popupWindow = new RankPopWindow(activity);
            popupWindow.setOnItemClickListener(this);
            popupWindow.setData(list, selectData);
            popupWindow.showAsDropDown(centerLayout);
            StatService.onEvent(activity, "click_change_order", "主页更改图集显示顺序");
        }
    }

    //排列设置点击监听
    @Override
    public void onItemClick(View view, int position, RankData data) {
        if (currentPage == 0) {
            // 最新图片的排列顺序
            newestPresenter.setRank(data);
        } else if (currentPage == 1) {
            // ip图集
            ipGroupPresenter.setRank(data);

        } else if (currentPage == 2) {
            //精品图集
            nicePresenter.setRank(data);

        } else if (currentPage == 3) {
            // 搜索
        } else if (currentPage == 4) {
            // 超展开
        }
        // Refreshes the title so it shows the newly chosen rank text on pages 0–2.
        initTitle(currentPage);
    }

    /**
     * Expects page in 0–4; other values change nothing. Pages 0–2 read getSelectedRank(), which
     * must be non-null once the fragments exist. Each call also logs a statistics event, so this
     * fires on every page change and rank choice.
     */
    public void initTitle(int page) {
        if (page == 0) {
            StatService.onEvent(activity, "new_topic_confirm_click", "最新图片");
            // 最新图片的排列顺序
            titleSelectIcon.setVisibility(View.VISIBLE);
            titleText.setText(newestPresenter.getSelectedRank().getText());
        } else if (page == 1) {
            // ip图集
            StatService.onEvent(activity, "topic_click", "番库");
            titleSelectIcon.setVisibility(View.VISIBLE);
            titleText.setText(ipGroupPresenter.getSelectedRank().getText());

        } else if (page == 2) {
            //精品图集
            StatService.onEvent(activity, "topic_click", "精品");
            titleSelectIcon.setVisibility(View.VISIBLE);
            titleText.setText(nicePresenter.getSelectedRank().getText());

        } else if (page == 3) {
            // 搜索
            StatService.onEvent(activity, "topic_search_click", "主页搜索");
            titleText.setText("好多动漫图片");
            titleSelectIcon.setVisibility(View.GONE);
        } else if (page == 4) {
            // 超展开
            StatService.onEvent(activity, "click_czk", "主页超展开界面");
            titleText.setText("超展开");
            titleSelectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        initTitle(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 指导图片
     */
    public void personGuideImages() {

        // The flag is written before the guide is shown, so the guide appears at most once even if
        // it is interrupted.
        boolean isGuideImg = ActivityStackManager.getInstance().getPrefs().getBoolean("MAIN_COMIC_GUIDE", false);
        if (!isGuideImg) {
            ActivityStackManager.getInstance().getPrefs().putBoolean("MAIN_COMIC_GUIDE", true);
            LoadingImagesView loadingImagesView = new LoadingImagesView(activity);
            loadingImagesView.attachImages(rootFrame, R.drawable.first_comic_guide);
        }

    }
}
