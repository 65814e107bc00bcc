/*
 * Hosts the home screen: five tab fragments in a ViewPager under a TabLayout, plus a header with
 * user, game and settings buttons and a center title that opens a sort menu. initViews binds the
 * views, initData wires the header clicks, and initListeners builds the pager, starts the download
 * notification service, shows a one-time guide and launches the update check and the cache
 * cleanup. currentPage is updated by onPageSelected and is the index that every tab-dependent
 * branch switches on: the title, the sort menu, the sort pick and back handling. Those branches
 * therefore depend on the order in which fragments are added to the adapter.
 */
package com.prisavia.haoduo.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.TopicGroupType;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.prisavia.haoduo.mvp.ip.TagListFragment;
import com.prisavia.haoduo.ui.activity.base.BaseRxMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.prisavia.haoduo.ui.popwindow.RankPopWindow;
import com.prisavia.haoduo.ui.popwindow.SettingPopWindow;
import com.prisavia.haoduo.view.LoadingImagesView;
import com.beltetec.czklibrary.mvp.main.FragmentMain;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;

import java.util.List;

import app.image.ImageFileUtils;
import app.ui.picture.TopicPicFragment;
import app.ui.topic.IpTopicFragment;
import app.ui.topic.UserTopicFragment;
import app.update.dialog.ExitDialog;
import app.update.dialog.UpdateDialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import oacg.com.adlib.service.DownloadNotificationService;

public class ActivityMain extends BaseRxMainActivity implements ViewPager.OnPageChangeListener, RankPopWindow.OnItemClickListener {

    /**
     * Bound in initViews. initListeners calls initTitle, which needs titleText and
     * titleSelectIcon, so initViews must run before initListeners.
     */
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

    /**
     * Tab labels by index; they must stay in the same order as the fragments added in
     * initListeners and the page numbers tested in initTitle, showRankPopWindow and onItemClick.
     */
    private String[] tabTitles = new String[]{"最新", "番库", "精品", "搜索", "超展开"};

    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Kept as fields so the header can read and change each tab's sort; they are the same
     * instances added to pagerAdapter.
     */
    private TopicPicFragment newestPresenter;
    private IpTopicFragment ipGroupPresenter;
    private UserTopicFragment nicePresenter;
    private TagListFragment searchPresenter;

    /**
     * The fragment at tab index 4; onBackPressed lets it consume back first.
     */
    private FragmentMain mainFragment;


    /**
     * Created and started in initListeners, and stopped with the same intent in releaseResources.
     */
    private Intent downloadIntent;

    @Override
    protected void releaseResources() {
        // Relies on initListeners having set downloadIntent.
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
        // Clicks on these four views are handled by id in onViewClicked.
        findViewById(R.id.iv_user).setOnClickListener(this);
        findViewById(R.id.iv_game).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.ll_center).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {

        // Back on any tab other than the last one, or when that tab's fragment does not consume
        // back, asks to exit. The || short-circuit means handleBackPress runs only on tab 4.
        if (currentPage != 4 || !mainFragment.handleBackPress()) {
            ExitDialog.newInstance(getSupportFragmentManager());
        }
    }

    @Override
    protected void initListeners() {
        downloadIntent = new Intent(this, DownloadNotificationService.class);
        startService(downloadIntent);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // 最新
        newestPresenter = TopicPicFragment.newInstance(PicSortType.NEW_TIME, 2);
        ipGroupPresenter = IpTopicFragment.newInstance(TopicGroupType.IP_GROUP, PicSortType.IP_HOT, 3);
        nicePresenter = UserTopicFragment.newInstance(TopicGroupType.NICE_GROUP, PicSortType.IP_HOT, 2);
        searchPresenter = TagListFragment.newInstance();
        mainFragment = new FragmentMain();


        // The add order fixes the page indices 0 to 4, which match tabTitles by index.
        pagerAdapter.addFragment(newestPresenter);
        pagerAdapter.addFragment(ipGroupPresenter);
        pagerAdapter.addFragment(nicePresenter);
        pagerAdapter.addFragment(searchPresenter);
        pagerAdapter.addFragment(mainFragment);


        viewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every other page attached, so tabs keep their
        // fragments and sort state while the user switches.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it;
        // the loop assumes there are at least as many tabs as tabTitles entries.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.getTabAt(i).setText(tabTitles[i]);
        }
        // currentPage is still 0 here, so initTitle is called directly to show page 0's sort
        // before any page change fires.
        viewPager.setCurrentItem(0);
        initTitle(currentPage);

        personGuideImages();
        // 检查更新
        checkUpdate();
        // 删除大图片
        loadLargeImage();
    }

    private void loadLargeImage() {
        // Reads the image cache size and clears the image loader cache when it is too large. There
        // is no observeOn, so the clear runs on whichever thread getCacheSize emits on.
        addDisposable(ImageFileUtils.getCacheSize()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleSize((Long) o);
                    }

                    public void handleSize(Long size) {

                        // 超过150M时清理
                        if (size > 1024 * 1024 * 150) {

                            AppImageLoader.clearCache(AppContext.getInstance().getContext());
                        }
                    }

                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {


                    }
                }));
    }


    /**
     * Index of the selected tab: it is 0 at construction and changes only in onPageSelected.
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

        // Switches to the main thread before the result arrives, because the handler may show a
        // dialog.
        addDisposable(AppConfigRepository.loadUpdateConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleUpdate((CbUpdateConfig) o);
                    }

                    public void handleUpdate(CbUpdateConfig data) {
                        // The dialog shows only when the server offers a newer required version.
                        if (UpdateDialogFragment.isUpdateRequired(data)) {
                            // 弹出更新对话框
                            UpdateDialogFragment.showUpdateDialog(ActivityMain.this, data, true);

                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {


                    }
                }));
    }

    /**
     * 应用设置界面
     */
    public void openAppSetting() {
        ActivityRouter.openAppSetting(this);

    }


    public void showSetPopWindow() {

        // Creates a new popup on each click, anchored under the settings icon.
        SettingPopWindow popupWindow = new SettingPopWindow(activity);

        popupWindow.showAsDropDown(settingIcon);

    }


    /**
     * 设置排列和显示选择
     */
    public void showRankPopWindow() {
        // Both values stay null on tabs 3 and 4, so no sort menu opens there. On tab 1, for
        // example, the list and the current choice come from ipGroupPresenter.
        List<PicSortType> list = null;
        PicSortType selectData = null;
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
            // The activity is the listener, so a pick goes to onItemClick and is applied to the
            // tab named by currentPage.
            popupWindow.setOnItemClickListener(this);
            popupWindow.setData(list, selectData);
            popupWindow.showAsDropDown(centerLayout);
            StatService.onEvent(activity, "click_change_order", "主页更改图集显示顺序");
        }
    }

    //排列设置点击监听
    @Override
    public void onItemClick(View view, int position, PicSortType data) {
        // Applies the picked sort to the current tab's fragment; tabs 3 and 4 ignore it.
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
        // Refreshes the header so it shows the new sort's text; this also logs the tab's analytics
        // event again.
        initTitle(currentPage);
    }

    /**
     * Tabs 0 to 2 show their selected sort's text with the dropdown arrow, while tabs 3 and 4 show
     * fixed text and hide the arrow. Any other index changes nothing. Each matched call also logs
     * an analytics event.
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
        // Stored before initTitle so that later clicks, sort picks and back presses act on the new
        // tab.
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

        // The flag is written before the overlay is shown, so the guide appears only while this
        // preference is still unset.
        boolean isGuideImg = AppContext.getInstance().getPreferences().getBoolean("MAIN_COMIC_GUIDE", false);
        if (!isGuideImg) {
            AppContext.getInstance().getPreferences().putBoolean("MAIN_COMIC_GUIDE", true);
            LoadingImagesView loadingImagesView = new LoadingImagesView(activity);
            loadingImagesView.attachImages(rootFrame, R.drawable.first_comic_guide);
        }

    }
}
