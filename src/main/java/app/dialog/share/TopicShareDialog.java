/*
 * A bottom sheet offers two actions for a topic: sharing it as a mini-program card, and opening a
 * praise dialog gated on login and score. showShare sets topicData directly on the fragment and
 * shows it, and doBusiness closes the sheet if that data is missing. Sharing downloads the cover,
 * builds a TaskInfo whose thumbnail is the cover scaled to 400 by 400, and hands it to TaskManager
 * on the main thread. The second button's label follows ScoreHolder's LiveData and is redrawn on
 * each change while the sheet's lifecycle is active.
 */
package app.dialog.share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.dialog.BaseDialogFragment;
import app.velrilor.comment.TrendDialog;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lock.util.BitmapUtil;
import com.beltetec.event.EventTracker;
import com.beltetec.task.TaskManager;
import com.beltetec.task.info.TaskInfo;

import core.share.ShareConfig;

import io.reactivex.Observable;

import java.io.File;

public class TopicShareDialog extends BaseDialogFragment {
    /**
     * Set through a field rather than the arguments, so a recreated fragment has null here and
     * doBusiness closes it.
     */
    UiTopicItemData topicData;
    private TextView countView;

    /**
     * 显示分享dialog
     */
    public static TopicShareDialog showShare(FragmentManager manager, UiTopicItemData data){
        TopicShareDialog dialog = new TopicShareDialog();
        dialog.setTopicData(data);
        dialog.show(manager, "TopicShareDialogFragment");
        return dialog;
    }

    private void shareToWechat() {
        if (topicData == null){
            return;
        }
        // A topic without a cover cannot be shared. A message is shown and nothing is downloaded.
        if (TextUtils.isEmpty(topicData.getCoverUrl())){
            showMessage("该图集未设置封面，请设置封面后再分享!");
            return;
        }
        // Builds the mini-program page path from the sort id, name and cover URL. For example, id
        // 42, name "Cats" and cover u give "pages/topic/index?id=42&name=Cats&url=u".
        String miniProgramPath = String.format("pages/topic/index?id=%s&name=%s&url=%s",
                topicData.getSortId(), topicData.getTopicName(), topicData.getCoverUrl());
        String title = String.format("《%s》图集超级精彩", topicData.getTopicName());
        EventTracker.onEvent(getActivity(),
                "event160",
                "分享图集-分享到微信");
        getImageLoader().downloadFile(topicData.getCoverUrl(), new LoadCallback<File>() {
            // A failed download tells the user on the main thread.
            @Override
            public void onError(Throwable e, File file) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> showMessage("封面下载失败，请稍后再试"));
            }

            @Override
            public void onComplete(File file) {
                // load the cover off the main thread, then share on the main thread
                Observable.just(file.getAbsolutePath())
                        .map(s ->
                                buildShare(title, miniProgramPath, s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(taskInfo -> shareWithWechat(taskInfo),
                                e -> showMessage("分享失败，请稍后再试"));
            }

            // Uses the downloaded file's path twice: once as the shared local picture, and once,
            // decoded and scaled to 400 by 400, as the thumbnail.
            private TaskInfo buildShare(String title, String miniProgramPath, String path) throws Exception {
                TaskInfo taskInfo = new TaskInfo(9,  title,
                        "超级好看", getString(com.qq.e.R.string.app_name));
                taskInfo.getLocalPicUrls().add(path);

                taskInfo.putExtra("mini_program_webpage_url", "https://www.share-page.example");
                taskInfo.putExtra("mini_program_user_name", ShareConfig.miniProgramUserName);
                taskInfo.putExtra("mini_program_path", miniProgramPath);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                bitmap = BitmapUtil.scaleBitmap(bitmap, 400, 400, true);
                taskInfo.setThumbnail(bitmap);
                return taskInfo;
            }

            private void shareWithWechat(TaskInfo taskInfo) throws Exception {
                // Reads getActivity() when the share runs, after the download and decode have
                // finished.
                TaskManager.getInstance().executeWithInfo(ShareConfig.createWxLauncher(getActivity()), getActivity(), taskInfo, null);
            }
        });



    }

    /**
     * Each option view must contain the child ids iv_sd and tv_sd.
     */
    public void setOptionItem(View view, int imageResId, String text){
        ImageView imageView = view.findViewById(R.id.iv_sd);
        TextView textView = view.findViewById(R.id.tv_sd);
        imageView.setImageResource(imageResId);
        textView.setText(text);
    }

    public void setTopicData(UiTopicItemData data) {
        this.topicData = data;
    }

    @Override
    protected void doBusiness() {
        if (topicData == null){
            dismiss();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setOptionItem(view.findViewById(R.id.btn_first), R.drawable.ic_share_wechat_logo, getString(R.string.share_dialog_wechat));
        setOptionItem(view.findViewById(R.id.btn_second), R.drawable.ic_thumb_share, getString(R.string.share_dialog_praise_hint));
        // The second option's label, whose text updateStats later replaces with the praise count.
        countView = view.findViewById(R.id.btn_second).findViewById(R.id.tv_sd);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.btn_first).setOnClickListener(this);
        view.findViewById(R.id.btn_second).setOnClickListener(this);
        // Observed with this fragment as the lifecycle owner, so updates arrive only while it is
        // active, and the observer is removed on destroy.
        ScoreHolder.getInstance().getLiveData().observe(this, paging -> onStatsChanged(paging));
    }

    private void onStatsChanged(Paging stats) {
        updateStats(stats);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.btn_first) {
            shareToWechat();
        }else if (id == R.id.btn_second){
            // If checkLogin returns false nothing happens here. A logged-in user with a score
            // above 0 gets TrendDialog for this topic's sort id; otherwise the user sees a hint.
            if (AppNavigator.checkLogin(getContext())) {
                if (ScoreHolder.getInstance().getScoreValue() > 0){
                    TrendDialog.show(getChildFragmentManager(), "topic", topicData.getSortId());
                }else {
                    showMessageRes(R.string.score_value_no);
                }
            }
        }
    }

    public void updateStats(Paging paging) {
        // A null paging shows a count of 0.
        if (paging != null){
            setStatsText(paging.isVisible(), paging.getIndex());
        }else {
            setStatsText(false, 0);
        }
    }

    private void setStatsText(boolean isVisible, int count) {
        // The count is formatted into the topic_praise_count string resource.
        countView.setText(AppContext.getFormattedString(getContext(), R.string.topic_praise_count, count));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_options;
    }

    @Override
    protected boolean noDim() {
        // The sheet opens without dimming what lies behind it.
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
