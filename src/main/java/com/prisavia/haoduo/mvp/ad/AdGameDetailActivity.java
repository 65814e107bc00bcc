/*
 * Shows an app's detail page with its comments and handles downloading, installing or launching
 * that app. initData reads the app id, which the lazily created AppDetailPresenter needs.
 * doBusiness fetches the detail, setData fills the info header and download button, and only then
 * does refresh(false) load the first comments into a HeaderAdapter that wraps CommentAdapter2. A
 * BroadcastReceiver registered per download URL updates the progress bar and the shared
 * downloading flag, while updateDownloadState decides what the button shows and does from the
 * installed package and the cached APK file. Scrolling fades in the header bar, and new comments
 * posted through a dialog are prepended locally.
 */
package com.prisavia.haoduo.mvp.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.view.scroll.ScrollProgressListener;
import com.idlestar.ratingstar.RatingStarView;
import com.beltetec.base.utils.base.AppHelper;
import com.beltetec.b.a.g.list.AppDetailPresenter;
import com.beltetec.app.base.DataListView;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.app.store.UrlBuilder;
import app.share.ShareUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCoverData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppDetailData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.lib.util.InstallUtil;
import com.beltetec.library.viewpager.transformer.BasePageTransformer;

import app.ui.adapter.AppCoverAdapter;
import app.ui.adapter.CommentAdapter2;
import app.ui.adapter.HeaderAdapter;
import app.velrilor.comment.DpCommentDialogFragment;
import app.navigation.AppNavigator;
import app.intent.FileUris;
import app.intent.TextFormatter;
import app.util.extra.CountFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * app详情
 */
public class AdGameDetailActivity extends BaseLoadingActivity implements DataListView<Post> {
    /**
     * Id of the app being shown; set in initData from the saved state or the launch URI, and
     * written back in saveExtraState.
     */
    private String appId;

    private View headerBackground;//header
    private TextView titleView;

    /**
     * Last detail received from the presenter; it stays null until the first fetch succeeds, so
     * until then sharing and download clicks do nothing.
     */
    private CbAppDetailData detail;

    private TextView downloadButton;//下载/安装

    private ImageView backgroundImage;
    private ImageView iconImage;
    private TextView nameView;
    private TextView companyView;
    private TextView scoreView;
    private TextView scoreNumView;
    private TextView installCountView;
    private TextView downloadLabelView;
    private TextView versionView;
    private TextView introView;
    private TextView commentCountView;
    private LinearLayout tagsLayout;
    private RatingStarView ratingView;
    private ViewPager coverPager;
    private ViewGroup coversContainer;//封面
    private AppCoverAdapter coverAdapter;
    private ProgressBar progressBar;


    private TextView noCommentView;

    private HeaderAdapter adapter;

    private CommentAdapter2 commentAdapter;
    private AppDetailPresenter appPresenter;

    /**
     * Hands the file to InstallUtil together with the authority from FileUris.
     */
    private boolean installApk(File apkFile) {
        InstallUtil.installApk(activity, FileUris.getAuthority(activity), apkFile);

        return false;
    }

    private void onCommentClicked(View view) {
        showCommentDialog();
    }

    private void onDownloadClicked(View view) {
        updateDownloadState(detail, true);
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    /**
     * Collects every cover URL in adapter order so the preview can page through all covers,
     * starting at the one tapped.
     */
    private void onCoverClicked(View v, CbAppCoverData coverData, int position) {
        ArrayList<String> list = new ArrayList<>();
        List<CbAppCoverData> data = coverAdapter.getItems();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getCover());
        }
        AppNavigator.openImagesPreview(activity, coverData.getCover(), list);
    }

    /**
     * 设置背景颜色
     *
     * @param per 滑动进度
     */
    private void onPageScrolled(float per) {
        // Maps scroll progress to opacity and reaches full opacity at 0.3. For example, per 0.15
        // gives value 0.5 and alpha (int) 127.5 = 127, and any per above 0.3 gives value 1 and
        // alpha 255.
        double max = 0.3;
        double value;
        if (per > max) {// 大于这个值要完全显示背景颜色
            value = 1;
        } else {
            value = per / max;
        }
        int alpha = (int) (255 * value);
        // This changes the ColorDrawable installed in initView, so initView must run before the
        // first scroll event.
        headerBackground.getBackground().setAlpha(
                alpha);

        titleView.setAlpha((float) value);
    }

    // 评论事件
    private void onCommentItemClicked(View view, Post post, int position) {
        AppNavigator.openCommentDetail(activity, post.getId());
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    /**
     * 提交评论
     */
    private void submitComment(CbCommentCommitData postData) {
        // On success the new post goes to the head of the comment list and the local total grows
        // by one, so the count stays right without a reload; a failure only shows the error
        // message.
        getAppPresenter().submitComment(postData).subscribe(new DisposableObserver<Post>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override
            public void onNext(Post post) {
                commentAdapter.addItemAtFirst(post, false);
                // The insert is reported at position 1, just after the header view that initView
                // gives the wrapping adapter.
                adapter.notifyItemInserted(1);
                getAppPresenter().addTotalElements(1);

                updateCommentCount(getAppPresenter().getTotalElements());
                showMessage("发表成功");
            }
        });
    }


    /**
     * 分享APP
     */
    private void shareApp() {
        if (detail != null) {
            // The first %s receives the app name and the second the download URL.
            String shareInfo = "嘿，快来一起玩耍吧，立即下载《%s》（请使用浏览器打开）：%s";
            shareInfo = String.format(shareInfo, detail.getName(), detail.getDownload());
            ShareUtils.share(activity, shareInfo);
        }
    }

    // 监听下载状态
    private void startDownload(String url) {
        // Drops the receiver from any earlier call, so at most one listens at a time.
        unregisterDownloadReceiver();
        // Must match the directory and salted-hash file name used in updateDownloadState, since
        // the receiver installs only when this exact file exists.
        final File expectedApk = new File(StoragePaths.getDirectory(6), StoragePaths.getSaltedHash(url) + ".apk");


        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1, which falls to the failure branch below.
                int state = intent.getIntExtra("status", -1);

                if (state == 2) {// 下载完成
                    downloading = false;
                    DownloadService.unregisterDownloadReceiver(activity, this);
                    downloadButton.setText("已下载，点击安装");
                    progressBar.setProgress(100);

                    if (expectedApk.exists()) {
                        installApk(expectedApk);
                    }

                } else if (state == 0) {
                    downloading = true;
                    downloadButton.setText("暂停下载");
                    progressBar.setProgress(0);
                } else if (state == 1) {// 下载中
                    downloading = true;
                    long total = intent.getLongExtra("total", 0);
                    long progress = intent.getLongExtra("progress", 0);
                    // Percent from bytes: progress 512 of total 2048 gives 51200 / 2048 = 25.
                    int p = (int) (progress * 100 / total);
                    progressBar.setProgress(p);

                } else {
                    // Any status other than 0, 1 or 2 counts as a failure and clears the flag, so
                    // a later click can start the service again.
                    downloading = false;
                    showMessage("下载失败");
                }
            }
        };
        // Registered for this URL only; the receiver unregisters itself once status 2 arrives.
        DownloadService.registerDownloadReceiver(activity, url, downloadReceiver);

    }


    /**
     * 弹出评论框
     */
    private void showCommentDialog() {
        // Requires a logged-in user; the dialog calls back into submitComment with the entered
        // data.
        if (assertLogin()) {
            DpCommentDialogFragment.newInstance(getSupportFragmentManager(), true, postData -> submitComment(postData));
        }

    }

    /**
     * 更新下载按钮状态
     */
    private void updateDownloadState(CbAppDetailData data, boolean onClickChecker) {
        // With onClickChecker false, only the button text and progress are refreshed. With true,
        // the same state also acts: it launches an installed app, installs a cached APK or starts
        // DownloadService. The checks run in that order, so an installed package wins over a file
        // on disk.
        if (data == null) {
            return;
        }
        String pakName = data.getPackage_name();

        //如果安装过 直接打开
        if (AppHelper.getAppInfo(activity, pakName) != null) {
            downloadButton.setText("打开");
            progressBar.setProgress(100);
            if (onClickChecker) {
                AppHelper.launchApp(activity, pakName);
            }
            return;
        }
        // Trimmed here and in setData, so both places hash the same URL to the same file name.
        String downloadUrl = data.getDownload().trim();
        String fileName = StoragePaths.getSaltedHash(downloadUrl) + ".apk";
        File dire = StoragePaths.getDirectory(6);
        File apk = new File(dire, fileName);
        if (apk.exists()) {
            downloadButton.setText("已下载，点击安装");
            progressBar.setProgress(100);
            if (onClickChecker) {
                installApk(apk);
            }
        } else {
            downloadButton.setText(String.format("下载安装（%s）", TextFormatter.formatFileSize(data.getSize())));
            progressBar.setProgress(0);
            if (onClickChecker) {
                // The flag is set by the receiver from startDownload; it stops a second service
                // start while a download is reported in progress.
                if (downloading) {
                    showMessage("正在下载中...");
                    return;
                }
                // The service gets the app id, the target directory, the URL and the file name as
                // extras.
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("key", data.getId());
                intent.putExtra("dir", dire.getAbsolutePath());
                intent.putExtra("url", downloadUrl);
                intent.putExtra("name", fileName);
                startService(intent);
            }
        }


    }

    /**
     * 更新评论
     */
    private void updateCommentCount(int count) {
        // A count of 0 shows the empty-comments view; any positive count hides it.
        commentCountView.setText(String.format("评论(%d)", count));
        if (count > 0) {
            noCommentView.setVisibility(View.GONE);
        } else {
            noCommentView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Written by the download receiver and read on each download click.
     */
    boolean downloading = false;
    BroadcastReceiver downloadReceiver;

    // 卸载广播
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            DownloadService.unregisterDownloadReceiver(activity, downloadReceiver);
        }
    }

    // 资料
    private void loadingInfo() {

        // Comments are requested only after the detail arrives, so the header is filled before the
        // list is reset.
        getAppPresenter().fetchDetail().subscribe(new DisposableObserver<CbAppDetailData>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override
            public void onNext(CbAppDetailData data) {
                setData(data);
                getAppPresenter().refresh(false);
            }
        });
    }

    @Override
    public void addDatas(List<Post> list) {
        // Appends a page of comments for the load-more path, whereas resetDatas replaces the whole
        // list.
        commentAdapter.addAll(list, false);
        adapter.notifyDataSetChanged();
        stopRefreshOrLoading();
    }

    @Override
    public void doBusiness() {
        loadingInfo();

    }

    /**
     * Built lazily with appId, so its first call must come after initData has set the id;
     * uiDestroy clears it.
     */
    public AppDetailPresenter getAppPresenter() {
        if (appPresenter == null) {
            appPresenter = new AppDetailPresenter(this, appId);
        }
        return appPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_app_detail;
    }

    public void initCommentView(View view) {
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.comment_input).setOnClickListener(vi -> onCommentClicked(vi));
        findViewById(R.id.download_button).setOnClickListener(vi -> onDownloadClicked(vi));

        findViewById(R.id.share_button).setOnClickListener(vi -> onShareClicked(vi));
    }

    @Override
    public boolean initData(Bundle bundle) {
        if (bundle != null) {
            // A restored bundle takes priority over the launch data; otherwise the id comes from
            // the "id" query parameter of the intent's data URI.
            this.appId = bundle.getString("id");
        } else {
            Uri uri = getIntent().getData();
            this.appId = UrlBuilder.getStringParam(uri, "id", null);
        }

        // Returns whether an id was found.
        return !TextUtils.isEmpty(appId);

    }

    public void initHeaderView(View view) {
        this.downloadButton = findViewById(R.id.download_button);// 下载按钮
    }

    /**
     * 应用信息View
     */
    public View initInfoView(View view) {
        // Inflated against the recycler view without being attached, so it can serve as the
        // adapter's header row.
        View infoView = LayoutInflater.from(activity).inflate(R.layout.item_ad_game_detail_info, recyclerView, false);
        this.backgroundImage = infoView.findViewById(R.id.background_image);
        this.iconImage = infoView.findViewById(R.id.icon_image);
        this.nameView = infoView.findViewById(R.id.name_view);
        this.companyView = infoView.findViewById(R.id.company_view);
        this.scoreView = infoView.findViewById(R.id.score_view);
        this.scoreNumView = infoView.findViewById(R.id.score_num_view);
        this.installCountView = infoView.findViewById(R.id.install_count_view);
        this.downloadLabelView = infoView.findViewById(R.id.download_label_view);
        this.versionView = infoView.findViewById(R.id.version_view);

        this.noCommentView = infoView.findViewById(R.id.no_comment_view);
        this.introView = infoView.findViewById(R.id.intro_view);
        this.commentCountView = infoView.findViewById(R.id.comment_count_view);
        this.tagsLayout = infoView.findViewById(R.id.tags_layout);
        this.ratingView = infoView.findViewById(R.id.rating_view);

        this.coversContainer = infoView.findViewById(R.id.covers_container);
        this.coverPager = infoView.findViewById(R.id.cover_pager);
        coverAdapter = new AppCoverAdapter(activity, getImageLoader());
        coverAdapter.setOnItemClickListener((v, coverData, position) -> onCoverClicked(v, coverData, position));

        // Keeps two pages on each side alive, so neighbouring covers are already drawn when the
        // user swipes.
        coverPager.setOffscreenPageLimit(2);
        coverPager.setAdapter(coverAdapter);
        // 两侧页面缩小显示
        coverPager.setPageTransformer(false, new BasePageTransformer() {
            @Override
            public void onOutOfRange(@NonNull View page, float position) {
                // Pages more than one slot away stay at 95 percent size.
                ViewCompat.setScaleX(page, 0.95F);
                ViewCompat.setScaleY(page, 0.95F);
            }

            @Override
            public void onPageLeft(@NonNull View page, float position) {
                // Scale shrinks linearly with distance: position -0.4 gives 1 - 0.4 * 0.05 = 0.98,
                // and a full page away gives 0.95, which matches the out-of-range size.
                ViewCompat.setScaleX(page, 1.0F - Math.abs(position) * 0.05F);
                ViewCompat.setScaleY(page, 1.0F - Math.abs(position) * 0.05F);
            }

            @Override
            public void onPageRight(@NonNull View page, float position) {
                // Uses the absolute position, so both sides shrink alike.
                onPageLeft(page, position);
            }
        });


        return infoView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        headerBackground = findViewById(R.id.header_view);
        ThemeUtils.setStatusBar(activity, 0, true, headerBackground, true);
        headerBackground.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorHeaderBackground)));


        this.titleView = findViewById(R.id.title);
        // Pull-to-refresh is off; comments come from refresh(false) after the detail loads, and
        // from loadMore.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 滑动监听
        recyclerView.addOnScrollListener(new ScrollProgressListener(0, per -> onPageScrolled(per)));
        // 评论adapter
        commentAdapter = new CommentAdapter2(activity, getImageLoader());
        commentAdapter.setItemClickListener((itemView, post, position) -> onCommentItemClicked(itemView, post, position));

        adapter = new HeaderAdapter<>(commentAdapter);
        // initInfoView binds every info field that setData uses, so it must run here, before any
        // detail arrives.
        adapter.setHeaderView(initInfoView(view));

        recyclerView.setAdapter(adapter);

        //初始化
        initHeaderView(view);
        // Both run after the adapter is set and look up views in the activity layout rather than
        // in the header.
        initCommentView(view);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.back_button).setOnClickListener(vi -> onBackClicked(vi));
    }

    @Override
    public void loadMore() {
        getAppPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void refresh() {
        getAppPresenter().refresh(true);
    }

    @Override
    public void resetDatas(List<Post> list) {
        commentAdapter.setData(list, false);
        adapter.notifyDataSetChanged();
        updateCommentCount(getAppPresenter().getTotalElements());
        stopRefreshOrLoading();
    }

    @Override
    protected void saveExtraState(Bundle bundle) {
        // Lets initData recover the same app after the activity is recreated.
        bundle.putString("id", appId);
    }

    /**
     * 显示应用详情
     */
    public void setData(CbAppDetailData data) {
        // Also stored for the download, share and click handlers, which do nothing while it is
        // null.
        detail = data;
        getImageLoader().loadBlurredBackground(data.getBackground(), backgroundImage);
        getImageLoader().loadThumbnail(data.getIcon(), iconImage);
        nameView.setText(data.getName());

        String title;
        if (TextUtils.isEmpty(data.getSubtitle())) {
            title = data.getName();
        } else {
            title = data.getName() + "-" + data.getSubtitle();
        }
        titleView.setText(title);

        companyView.setText(data.getCompany());
        scoreView.setText(String.valueOf(data.getScore()));
        ratingView.setRating(Float.valueOf(data.getScore()));

        scoreNumView.setText(CountFormatter.formatCount(data.getScore_num()) + "人点评");
        installCountView.setText(CountFormatter.formatCount(data.getInstall_num()));
        downloadLabelView.setText("下载安装");
        versionView.setText(data.getVersion_name());
        introView.setText(data.getIntro());

        // Reset to zero here; the real count arrives with resetDatas once the comments load.
        commentCountView.setText("评论(0)");

        // Empty pieces are skipped, so "a,,b" gives two tag views; removeAllViews first keeps a
        // repeated call from doubling the tags.
        String[] tags = data.getTags().split(",");
        this.tagsLayout.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            String s = tags[i];
            if (!TextUtils.isEmpty(s)) {
                View v = LayoutInflater.from(activity).inflate(R.layout.item_appdetail_tag, tagsLayout, false);

                TextView tagView = (TextView) v;
                tagView.setText(s);
                tagsLayout.addView(v);
            }
        }
        // With no covers, the whole cover section is hidden instead of showing an empty pager.
        if (data.getCovers().size() > 0) {
            coversContainer.setVisibility(View.VISIBLE);

            coverAdapter.setItems(data.getCovers(), true);
            coverPager.setCurrentItem(0);
            coverPager.postInvalidate();
        } else {
            coversContainer.setVisibility(View.GONE);
        }


        // Registers the status receiver first, then sets the button from the installed package or
        // cached file without acting on it.
        startDownload(data.getDownload().trim());

        updateDownloadState(data, false);
    }

    @Override
    public void uiDestroy() {
        // Unregisters the download receiver and destroys the presenter; clearing the field means a
        // later getAppPresenter call builds a new one.
        super.uiDestroy();
        unregisterDownloadReceiver();
        if (appPresenter != null) {
            appPresenter.onDestroy();
            appPresenter = null;
        }
    }

    @Override
    protected void updateThemeColor() {
    }
}
