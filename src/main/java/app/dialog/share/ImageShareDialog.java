/*
 * Bottom sheet that shares a picture and lists topics the user can pick. show stores the listener
 * and the ticket flag, and puts the picture URL and ID into fragment arguments. doBusiness then
 * asks the presenter to reload topics, and the presenter's callbacks fill the horizontal list;
 * scrolling to the last item asks for more. Each share option builds a TaskInfo on a new thread
 * and hands it to TaskManager, with a callback that shows start, finish and failure as toasts. The
 * ticket option opens TrendDialog when the score is positive, and the ticket label follows the
 * score LiveData.
 */
package app.dialog.share;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.TopicAdapter;
import core.share.ShareConfig;
import app.velrilor.comment.TrendDialog;
import app.navigation.AppNavigator;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.event.EventTracker;
import com.beltetec.edit.util.BitmapUtils;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.lock.util.BitmapUtil;
import com.beltetec.download2.Md5Utils;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.ResultListener;
import com.beltetec.task.info.TaskInfo;
import com.beltetec.task.launcher.InfoLauncher;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 分享到qq朋友或者微信朋友
 */

public class ImageShareDialog extends BaseTopicDialog implements LoadRecycleView.LoadingListener {
    private Button confirmButton;
    private TextView ticketCountView;
    private TextView emptyView;

    RecyclerView recyclerView;
    View loadingView;

    private TopicAdapter adapter;
    private ShareActionListener listener;
    private boolean withTicket = false;
    private TaskInfo shareData = null;//分享的信息

    /**
     * Shares through a mini-program card. getPicUrl is used directly as a local file path for the
     * thumbnail, and the chain runs on a background scheduler up to the main-thread delivery.
     */
    @SuppressLint("CheckResult")
    private void shareRemoteImage(final InfoLauncher launcher) {
        // A missing URL argument stops here with a toast, before any thread is started.
        String picUrl = getPicUrl();
        if (picUrl == null) {
            showMessage("图片下载失败");
            return;
        }
        // buildShareFromUrl decodes and scales a bitmap, so it runs on a new thread. The result
        // and any error come back on the main thread, where an error just dismisses the dialog.
        Observable.just(picUrl)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<String, TaskInfo>() {
                    @Override
                    public TaskInfo apply(String url) throws Exception {
                        return buildShareFromUrl(url);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> shareRemoteWithPlatform(launcher, info), throwable -> onRemoteLoadError(throwable));
    }

    @SuppressLint("CheckResult")
    private void shareLocalImage(final InfoLauncher launcher) {
        String picUrl = getPicUrl();
        if (picUrl == null) {
            showMessage("图片下载失败");
            return;
        }
        // downloadImage already switches to the main thread, so both callbacks here run on the UI
        // thread; a failure dismisses the dialog.
        downloadImage(picUrl)
                .subscribe(info -> shareLocalWithPlatform(launcher, info), throwable -> onLocalLoadError(throwable));
    }

    private String getPicId() {
        return getArguments().getString("PIC_ID");
    }

    /**
     * Builds the card share: title, description and app name, the image path, then the card
     * extras. The page path carries the picture ID; for example, ID 42 gives
     * pages/image/index?id=42.
     */
    private TaskInfo buildShareFromUrl(String imagePath) throws Exception {
        TaskInfo shareData = new TaskInfo(9,
                "好友送你一张高清美图",
                "超级好看", getString(com.qq.e.R.string.app_name));
        shareData.getLocalPicUrls().add(imagePath);
        shareData.putExtra("mini_program_webpage_url", "https://www.app.example");
        shareData.putExtra("mini_program_user_name", ShareConfig.miniProgramUserName);
        String miniPath = String.format("pages/image/index?id=%s", getPicId());
        shareData.putExtra("mini_program_path", miniPath);
        // The thumbnail comes from decoding the whole file and scaling it to 400 by 400.
        Bitmap bitmapPre = BitmapFactory.decodeFile(imagePath);
        Bitmap bitmapShare = BitmapUtil.scaleBitmap(bitmapPre, 400, 400, true);

        shareData.setThumbnail(bitmapShare);
        return shareData;
    }

    private void shareRemoteWithPlatform(InfoLauncher launcher, TaskInfo shareData) throws Exception {
        TaskManager.getInstance().executeWithInfo(launcher,getActivity(), shareData, createShareCallback());
    }

    private void onRemoteLoadError(Throwable throwable) throws Exception {
        dismiss();
    }

    private void shareLocalWithPlatform(InfoLauncher launcher,TaskInfo shareData) throws Exception {
        TaskManager.getInstance().executeWithInfo(launcher,getActivity(), shareData, createShareCallback());
    }

    private void onLocalLoadError(Throwable throwable) throws Exception {
        dismiss();
    }

    private void onTicketChanged(Paging paging) {
        updateTicket(paging);
    }

    private TaskInfo buildShareFromFile(File file) throws Exception {
        // The local share carries only the file path and the app name. The thumbnail is the
        // decoded file at full size, without scaling.
        TaskInfo shareData = new TaskInfo(2, "", "",getString(com.qq.e.R.string.app_name));
        shareData.getLocalPicUrls().add(file.getAbsolutePath());
        Bitmap bitmapShare = BitmapFactory.decodeFile(file.getAbsolutePath());
        shareData.setThumbnail(bitmapShare);
        return shareData;
    }


    private void onItemClick(View view, UiTopicItemData data, int position) {
        notifyItemSelected(view, position, data);
    }

    @SuppressLint("CheckResult")
    private Observable<TaskInfo> downloadImage(String url) {
        return Observable.just(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String url) throws Exception {
                        // The cache name is the MD5 of the URL plus .jpg, so sharing the same URL
                        // again reuses the saved file and skips decoding and writing.
                        String fileName = Md5Utils.md5(url) + ".jpg";
                        File picFile = new File(StoragePaths.getDirectory(1), fileName);
                        if (picFile.exists()) {
                            return picFile;
                        }
                        Bitmap bitmap = BitmapUtils.decodeFile(url);
                        // Returns whatever saveJpeg returns for the target path, and the next map
                        // turns that file into a TaskInfo.
                        return BitmapUtils.saveJpeg(bitmap, picFile.getAbsolutePath(), true);
                    }
                })
                .map(new Function<File, TaskInfo>() {
                    @Override
                    public TaskInfo apply(File file) throws Exception {
                        return buildShareFromFile(file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ImageShareDialog createInstance() {
        return new ImageShareDialog();
    }

    private void notifyItemSelected(View view, int position, UiTopicItemData data) {
        if (listener != null) {
            listener.onItemSelected(this, data);
        }
    }

    private void onShareOptionClicked(int id) {
        // Each branch logs an EventTracker event before it shares. The share_online_wx option uses
        // the card share only when a picture ID exists; without one it falls back to the plain
        // local image share.
        if (id == R.id.share_local_qq) {
            EventTracker.onEvent(getActivity(), "event33", "点击图片展示页-分享弹层-QQ好友");
            shareLocalImage(QQShareProvider.create(getActivity()));
        } else if (id == R.id.share_online_wx) {
            EventTracker.onEvent(getActivity(), "event35", "点击图片展示页-分享弹层-微信好友");
            if (getPicId() == null) {
                shareLocalImage(WXShareBase.create(getActivity()));
            } else {
                shareRemoteImage(ShareConfig.createWxLauncher(getActivity()));
            }
        } else if (id == R.id.share_ticket) {
            // The ticket option needs a login first. Then a score above 0 opens TrendDialog for
            // this picture, and zero or less shows an error toast.
            if (!AppNavigator.checkLogin(getContext())) {
                return;
            }
            if (ScoreHolder.getInstance().getScoreValue() > 0) {
                TrendDialog.show(getChildFragmentManager(), "image", getPicId());
            } else {
                showMessageRes(R.string.ticket_count_error);
            }
        }
    }

    private void updateTicketText(boolean visible, int count) {
        // Only the count reaches the label; for example, 5 gives the second line "剩余票x5".
        String text = String.format("推荐至安利墙\n剩余票x%d", count);
        ticketCountView.setText(text);
    }

    public static ImageShareDialog show(FragmentActivity fragmentActivity, boolean useTicket, String picUrl, String picId, ShareActionListener listener) {
        ImageShareDialog instance = createInstance();
        instance.setListener(listener);
        instance.setWithTicket(useTicket);
        // The URL and ID go into the fragment's argument Bundle, where getPicUrl and getPicId read
        // them back.
        instance.setPicArguments(picUrl, picId);
        instance.show(fragmentActivity.getSupportFragmentManager(), "ImageShareDialogFragment");
        return instance;
    }

    private void loadData() {
        // The indicator stays visible until resetTopicDatas or getTopicDatasError hides it; the
        // ticket flag is passed to reloadTopics.
        loadingView.setVisibility(View.VISIBLE);
        getPresenter().reloadTopics(withTicket);
    }

    //分享的回调
    public ResultListener createShareCallback() {
        // Each share step only shows a toast. uiDestroy calls TaskManager.clearResultListener when
        // the dialog goes away.
        return new ResultListener() {
            @Override
            public void onError(int type, String msg) {
                showMessageRes(R.string.share_fail_by_network);
            }

            @Override
            public void onStart() {
                showMessageRes(R.string.share_start);
            }

            @Override
            public void onFinish() {
                showMessageRes(R.string.share_finish);
            }
        };
    }

    @Override
    protected boolean noDim() {
        return true;
    }

    protected String getPicUrl() {
        return getArguments().getString("PIC_URL");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_for_readpager;
    }

    protected void bindOptions(View shareView) {
        bindOption(shareView.findViewById(R.id.share_local_qq),
                R.mipmap.icon_an_qq, getString(R.string.share_platform_qq));
        bindOption(shareView.findViewById(R.id.share_online_wx),
                R.mipmap.icon_an_wechat, getString(R.string.share_platform_wx));
        // The ticket option first gets share_to_circle formatted with 7. Its TextView is then kept
        // as ticketCountView and shrunk to 10dp, and updateTicketText later replaces its text with
        // the live count.
        bindOption(shareView.findViewById(R.id.share_ticket),
                R.mipmap.icon_image_ticket, AppContext.getFormattedString(shareView, R.string.share_to_circle, 7));
        //改变字体大小
        ticketCountView = (TextView) shareView.findViewById(R.id.share_ticket).findViewById(R.id.text);

        ticketCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }

    protected void bindListeners(View shareView) {
        shareView.findViewById(R.id.share_local_qq).setOnClickListener(this);
        shareView.findViewById(R.id.share_online_wx).setOnClickListener(this);
        shareView.findViewById(R.id.share_ticket).setOnClickListener(this);
        // The fragment is the lifecycle owner, and every score change rewrites the ticket label
        // through updateTicket.
        ScoreHolder.getInstance().getLiveData().observe(this, this::onTicketChanged);
    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> datas) {
        adapter.addAll(datas, true);
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        loadData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        emptyView = (TextView) view.findViewById(R.id.empty_hint);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // When scrolling stops on the adapter's last item, onBottom asks the presenter for the
        // next page. lastPosition stops repeat loads at the same end: with 10 items, stopping at
        // position 9 loads once, and the next load needs position 19 after more items arrive.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        if (lastVisibleItemPosition == view.getAdapter().getItemCount() - 1 && lastPosition != lastVisibleItemPosition) {
                            lastPosition = lastVisibleItemPosition;
                            onBottom(view);
                        }

                    }
                }
            }
        });

        loadingView = view.findViewById(R.id.loading_indicator);
        // The indicator starts hidden and appears only when loadData runs.
        loadingView.setVisibility(View.GONE);

        bindOptions(view);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        emptyView.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        bindListeners(view);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public void bindOption(View view, int iconResId, String text) {
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(iconResId);
        ((TextView) view.findViewById(R.id.text)).setText(text);
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapter for the recyclerView found in initView. addTopicDatas and
        // resetTopicDatas both write to this adapter.
        adapter = new TopicAdapter(getActivity(), getImageLoader(), null);
        // An item tap goes to the listener's onItemSelected with this dialog; the dialog stays
        // open.
        adapter.setItemClickListener((view, data, position) -> onItemClick(view, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBottom(RecyclerView recycleView) {
        getPresenter().loadTopics();
    }

    @Override
    public void onDestroy() {
        setListener(null);
        super.onDestroy();
    }

    @Override
    public void onViewClick(View clickView, int id) {
        // empty_hint and btn_confirm both dismiss and then report onShareFinished; btn_cancel only
        // dismisses; every other id goes to the share options.
        if (id == R.id.empty_hint || id == R.id.btn_confirm) {
            dismiss();
            if (listener != null) {
                listener.onShareFinished();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else {
            onShareOptionClicked(id);
        }
    }

    @Override
    public void getTopicDatasError(Throwable throwable) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTop(RecyclerView recycleView) {
        //下拉刷新不处理
    }


    public void setWithTicket(boolean withTicket) {
        this.withTicket = withTicket;
    }

    public void setPicArguments(String picUrl, String picId) {
        Bundle bundle = new Bundle();
        bundle.putString("PIC_URL", picUrl);
        bundle.putString("PIC_ID", picId);
        setArguments(bundle);
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> data) {
        adapter.setData(data, true);
        loadingView.setVisibility(View.GONE);
        // An empty first page shows the confirm button and hides the empty hint; a non-empty page
        // does the reverse.
        if (data.size() == 0) {
            //没有数据的时候
            confirmButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTicket(Paging info) {
        // A null Paging shows a count of 0; otherwise getIndex is used as the remaining ticket
        // count.
        if (info != null) {
            updateTicketText(info.isVisible(), info.getIndex());
        } else {
            updateTicketText(false, 0);
        }
    }

    public interface ShareActionListener {
        void onShareFinished();

        void onItemSelected(DialogFragment dialog, UiTopicItemData data);
    }

    @Override
    public void uiDestroy() {
        // The thumbnail is recycled before the share listener is cleared and the base teardown
        // runs.
        if (shareData != null) {
            BitmapUtils.recycle(shareData.getThumbnail(), true);
        }
        TaskManager.getInstance().clearResultListener();
        super.uiDestroy();
    }
}
