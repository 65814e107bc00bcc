/*
 * Shows an author's story header and its chapter list, and routes each chapter action through the
 * presenter returned by getAuthorStoryPresenter(). The header holds the cover, name, description,
 * counters and author. Edit actions first pass the canStoryEdit and canEditChapter gates. Every
 * onResume reloads the story detail and the chapter list. The commit, delete and update success
 * callbacks each call loadChapters again, and notifyDataOk then redraws the adapter. The author
 * avatar and name come from a separate ChapterPresenter, started in doBusiness and answered in
 * refreshAuthorInfo.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ChapterAdapter;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.cbdata.CbAuthorInfo;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.FileSizeFormatter;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.mvp.author.AuthorContract;
import com.beltetec.czklibrary.mvp.author.ChapterPresenter;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.lib.recycleview.LoadRecycleView;

import java.util.List;

/**
 * 编辑故事，管理章节
 */
public class ActivityEditStoryChapter
        extends BaseAuthorStoryMainActivity implements AuthorContract.View2, LoadRecycleView.LoadingListener {

    ImageView storyBgImage;
    ImageView userImage;
    ImageView expandImage;
    ImageView orderImage;
    TextView storyName;
    TextView authorName;
    TextView storyDesc;
    TextView editStory;
    TextView chapterNum;
    TextView hotsNum;
    TextView praiseNum;
    TextView commentsNum;
    TextView updateTime;
    TextView recovery;
    View infoLayout;
    TextView titleBlack;

    private GradientDrawable updateTimeBackground;
    protected ChapterPresenter presenter;
    private com.beltetec.czklibrary.view.LoadRecycleView recycleView;
    private ChapterAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBar;
    private View titleBlackLayout, titleWhiteLayout;

    /**
     * Tracks whether the description is expanded, which means 8 lines instead of 2 and the full
     * background. The posted runnables read it when they run, so they apply the latest state.
     */
    private boolean descExpanded = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_chapter_edit;
    }


    @Override
    protected void initViews() {
        // Must run first: it assigns infoLayout, which the offset listener uses, and orderImage,
        // which updateSortIcon uses at the end of this method. It also tints editStory through
        // applyStatusColor.
        bindViews();
        appBar = findViewById(R.id.appbar);
        titleBlackLayout = findViewById(R.id.fl_title_black);
        titleWhiteLayout = findViewById(R.id.fl_title_white);


        recycleView = findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setLoadingListener(this);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset 从0 到 负值最高 appBarLayout.getTotalScrollRange()
                float rate = -1.0f * offset / appBarLayout.getTotalScrollRange();
                // The clamps keep both alphas in 0 to 1. For example, an offset of -150 with a
                // scroll range of 300 gives 0.5, so the black and white title bars are each half
                // visible.
                if (rate < 0.0f) {
                    rate = 0f;
                }
                if (rate > 1.0f) {
                    rate = 1.0f;
                }
                titleBlackLayout.setAlpha(rate);
                titleWhiteLayout.setAlpha(1.0f - rate);
                infoLayout.setAlpha(1.0f - rate);
            }
        });


        // The story's charge flag is read once, here. A later change to the story does not reach
        // this adapter.
        adapter = new ChapterAdapter(mActivity, 0, true, loadStory().isCharges());
        adapter.setClickListener(new ChapterAdapter.ChapterClickListener() {
            @Override
            public void onItemClick(View view, final UiAuthorChapterData item) {
                // Tapping a chapter row offers to delete it. It first passes the story gate and
                // then the per-chapter gate.
                if (!canStoryEdit()) {
                    return;
                }

                if (!canEditChapter(item)) {
                    return;
                }

                confirmDeleteChapter(item);
            }

            @Override
            public void onSubmitClick(View view, final UiAuthorChapterData item) {
                if (!canStoryEdit()) {
                    return;
                }

                // A submitted chapter is withdrawn with false. An unsubmitted one is committed
                // with true only after every earlier chapter has been submitted.
                if (item.isSubmited()) {
                    getAuthorStoryPresenter().commitChapter(item, false);
                } else {
                    if (!canCommitChapter(item)) {
                        return;
                    }
                    getAuthorStoryPresenter().commitChapter(item, true);
                }
            }

            @Override
            public void onChargesClick(View view, UiAuthorChapterData item) {
                if (!canStoryEdit()) {
                    return;
                }

                if (canEditChapter(item)) {
                    // Toggles the flag on a copy, so the row keeps its old state until
                    // updateChapterOk reloads the list.
                    UiAuthorChapterData authorChapterData = new UiAuthorChapterData().copy(item, true);
                    authorChapterData.setCharges(!authorChapterData.isCharges());
                    getAuthorStoryPresenter().updateChapter(authorChapterData);
                }
            }

            @Override
            public void onDetailClick(View view, UiAuthorChapterData item) {
                // Viewing details is the one action without the canStoryEdit gate.
                ActivityNavigator.toChapterDetail(mActivity, loadStory(), item);
            }

            @Override
            public void onEditClick(View view, UiAuthorChapterData item) {
                if (!canStoryEdit()) {
                    return;
                }

                if (canEditChapter(item)) {
                    ActivityNavigator.toEditChapter(mActivity, loadStory(), item);
                }
            }

            @Override
            public UiAuthorChapterData getChapter(int sequence) {
                // The adapter resolves chapters by sequence number from the presenter's chapter
                // data.
                return getAuthorStoryPresenter().getChapter(sequence);
            }

            @Override
            public void onSortChanged(boolean reverse) {
                updateSortIcon(reverse);
            }
        });
        recycleView.setAdapter(adapter);
        // Syncs the icon with the adapter's starting order. Later flips arrive through
        // onSortChanged.
        updateSortIcon(adapter.isReverse());
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected boolean isRecoveryEnabled() {
        return true;
    }

    private void dismissLoading() {

    }

    @Override
    protected void updateStatusColor() {
    }

    @Override
    public void commitChapterOk(UiAuthorChapterData uiAuthorChapterData) {
        showToast("发布成功");
        // Reloads the list so the row shows its new submitted state.
        getAuthorStoryPresenter().loadChapters();
    }

    @Override
    public void commitChapterError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 确定要删除当前章节吗
     *
     * @param chapter 要删除的章节
     */
    private void confirmDeleteChapter(final UiAuthorChapterData chapter) {

        if (!canStoryEdit()) {
            return;
        }

        // The chapter name fills the format placeholder. Deletion runs only on confirm, and its
        // result comes back in deleteChapterOk or deleteChapterError.
        ConfirmDialog.show(this,
                String.format(getString(R.string.czk_commit_delete_chapter), chapter.getName()),
                getString(R.string.czk_commit),
                getString(R.string.czk_cancel), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        getAuthorStoryPresenter().deleteChapter(chapter);
                    }

                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                });
    }

    @Override
    public void deleteChapterOk(UiAuthorChapterData deleteChapterData) {
        getAuthorStoryPresenter().loadChapters();
    }

    @Override
    public void updateChapterOk(UiAuthorChapterData updateChapter) {
        getAuthorStoryPresenter().loadChapters();
    }

    @Override
    public void updateChapterError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void deleteChapterError(String errorMsg) {
        showToast(errorMsg);
    }


    private void updateSortIcon(boolean reverse) {
        if (reverse) {
            orderImage.setImageResource(R.drawable.czk_sort_2);
        } else {
            orderImage.setImageResource(R.drawable.czk_sort_1);
        }
    }

    /**
     * Redraws when the adapter has rows. With none, it passes the empty case to the adapter's
     * setState instead.
     */
    private void refreshChapters() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.setState(1);
            }
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_expend) {
            toggleDesc();
        } else if (id == R.id.tv_edit_story) {
            if (canStoryEdit()) {
                ActivityNavigator.toEditStoryInfo(mActivity, loadStory());
            }
        } else if (id == R.id.iv_order) {
            reverseOrder();
        } else if (id == R.id.tv_update_time) {
            ActivityNavigator.toUpdateTime(mActivity, loadStory());
        } else if (id == R.id.tv_recovery) {
            ActivityNavigator.toRecovery(mActivity, loadStory());
        }
    }

    private void reverseOrder() {
        adapter.reverse();
    }


    @Override
    protected void doBusiness() {
        // Loads the author info. The result arrives in refreshAuthorInfo.
        getPresenter().loadInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after editing a chapter or the story
        // info elsewhere, so the header and list reflect those edits.
        getAuthorStoryPresenter().loadStoryDetail();
        getAuthorStoryPresenter().loadChapters();
    }

    @Override
    public void loadError(String errorMsg) {
        showToast(errorMsg);
        dismissLoading();
    }

    private void bindViews() {
        infoLayout = findViewById(R.id.ll_info);
        orderImage = findViewById(R.id.iv_order);
        storyBgImage = findViewById(R.id.iv_story_bg);
        userImage = findViewById(R.id.iv_user_image);
        expandImage = findViewById(R.id.iv_expend);
        titleBlack = findViewById(R.id.tv_title_black);
        editStory = findViewById(R.id.tv_edit_story);
        storyName = findViewById(R.id.tv_story_name);
        authorName = findViewById(R.id.tv_author_name);
        storyDesc = findViewById(R.id.tv_story_desc);
        chapterNum = findViewById(R.id.tv_chapter_num);
        hotsNum = findViewById(R.id.tv_hots_num);
        praiseNum = findViewById(R.id.tv_praise_num);
        commentsNum = findViewById(R.id.tv_comments_num);

        storyName = findViewById(R.id.tv_story_name);

        updateTime = findViewById(R.id.tv_update_time);
        // The layout must give tv_update_time a GradientDrawable background, or this cast throws.
        // applyStatusColor later tints this drawable.
        updateTimeBackground = (GradientDrawable) updateTime.getBackground();
        recovery = findViewById(R.id.tv_recovery);

        recovery.setOnClickListener(this);
        updateTime.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        editStory.setOnClickListener(this);
        orderImage.setOnClickListener(this);

        applyStatusColor(ThemeManager.getInstance().getThemeColor());
    }

    /**
     * Re-tints the edit label and the update-time pill with the theme color. The null check covers
     * calls before bindViews has read the background.
     */
    @Override
    protected void applyStatusColor(int color) {
        editStory.setTextColor(color);
        if (updateTimeBackground != null) {
            updateTimeBackground.setColor(color);
        }
    }

    @Override
    public void onTop(RecyclerView rv) {
    }

    @Override
    public void onBottom(RecyclerView rv) {
    }

    private void updateDescLines() {
        // 先放开到3行测量，判断是否需要展开按钮，再按展开状态恢复行数
        storyDesc.setMaxLines(3);
        // Posted so the line count is read after layout under the 3-line cap. Fewer than 3 lines
        // means the text already fits in the collapsed 2, so no toggle is needed. A description
        // wrapping to 5 lines counts 3, which shows the button before the text is cut back to 2.
        storyDesc.post(new Runnable() {
            @Override
            public void run() {
                if (storyDesc.getLineCount() < 3) {
                    expandImage.setVisibility(View.GONE);
                } else {
                    expandImage.setVisibility(View.VISIBLE);
                }

                // Restores the line limit that matches the current expanded state.
                storyDesc.setMaxLines(descExpanded ? 8 : 2);
            }
        });
    }

    /**
     * Formats the four counters with FileSizeFormatter.formatCount. The read count is narrowed
     * with intValue(). A null argument, passed from getStoryDetailError, resets each counter to
     * "0".
     */
    private void showStoryStats(UiStoryData uiStoryData) {
        if (uiStoryData != null) {
            commentsNum.setText(FileSizeFormatter.formatCount(uiStoryData.getDanmakus()));
            chapterNum.setText(FileSizeFormatter.formatCount(uiStoryData.getStars()));
            hotsNum.setText(FileSizeFormatter.formatCount(uiStoryData.getReads().intValue()));
            praiseNum.setText(FileSizeFormatter.formatCount(uiStoryData.getLikes()));
        } else {
            chapterNum.setText("0");
            praiseNum.setText("0");
            commentsNum.setText("0");
            hotsNum.setText("0");
        }
    }

    /**
     * Name and description come from loadStory(). A null story clears both texts but leaves the
     * previous cover image in place.
     */
    private void showStoryInfo(UiAuthorStoryData uiAuthorStoryData) {
        if (uiAuthorStoryData != null) {
            getImageLoader().loadImage(uiAuthorStoryData.getImageRes(), storyBgImage);
            storyName.setText(uiAuthorStoryData.getName());
            storyDesc.setText(uiAuthorStoryData.getDescription());
            updateDescLines();
        } else {
            storyName.setText("");
            storyDesc.setText("");
            updateDescLines();
        }
    }


    /**
     * Switches between 2 and 8 visible lines and swaps the arrow icon to match.
     */
    private void toggleDesc() {
        if (descExpanded) {
            descExpanded = false;
            storyDesc.setMaxLines(2);
            expandImage.setImageResource(R.drawable.czk_desc_down);
        } else {
            descExpanded = true;
            storyDesc.setMaxLines(8);
            expandImage.setImageResource(R.drawable.czk_desc_up);
        }
        updateDescBackground();
    }

    private void updateDescBackground() {
        // Posted so the background changes after the text has re-laid out at its new line limit.
        storyDesc.post(new Runnable() {
            @Override
            public void run() {
                if (descExpanded) {
                    infoLayout.setBackgroundResource(R.drawable.czk_trans_bg_full);
                } else {
                    infoLayout.setBackgroundResource(R.drawable.czk_trans_bg);
                }
            }
        });
    }

    @Override
    public void getStoryDetailOk(UiStoryData uiStoryData) {
        // Counters come from the server detail, while the name and description come from the
        // locally held story. The error path does the same with zeroed counters.
        showStoryStats(uiStoryData);
        showStoryInfo(loadStory());
    }

    @Override
    public void getStoryDetailError(String errorMsg) {
        showStoryStats(null);
        showStoryInfo(loadStory());
    }

    @Override
    public void notifyDataOk(int position, List<UiAuthorChapterData> chapterDatas) {
        // A negative position asks for a full refresh. Any other value is passed straight to the
        // adapter's setState before redrawing.
        if (position < 0) {
            refreshChapters();
        } else {
            adapter.setState(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chapters are committed in order. For sequence 3, chapters 1 and 2 are checked; if chapter 2
     * is still unsubmitted, a toast appears and the result is false. Chapter 1 checks nothing and
     * returns true. A chapter that getChapter cannot find is skipped. A null chapter or sequence
     * returns false without a toast.
     */
    public boolean canCommitChapter(UiAuthorChapterData chapter) {
        if (chapter == null) {
            return false;
        }

        Integer sequence = chapter.getSequence();

        if (sequence == null) {
            return false;
        }

        // 之前的章节必须都已提交
        for (int i = 1; i < sequence; i++) {
            UiAuthorChapterData uiAuthorChapterData = getAuthorStoryPresenter().getChapter(i);
            if (uiAuthorChapterData == null) {
                continue;
            }
            boolean status = uiAuthorChapterData.getUnsubmitStatus();
            if (status) {
                showToast("当前仍有未提交的章节，请按照顺序依次提交");
                return false;
            }
        }

        return true;
    }

    @Override
    public void createInfoError(String message) {

    }

    @Override
    public void updateInfoError(String message) {

    }

    @Override
    public void createInfoOk(AuthorCreateInfo createInfo) {
    }

    @Override
    public void updateInfoOk(AuthorCreateInfo createInfo) {
    }

    /**
     * Created lazily on first use. uiDestroy destroys it and clears the field, so a later call
     * builds a fresh instance.
     */
    public ChapterPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void refreshAuthorInfo(CbAuthorInfo cbAuthorInfo) {
        // Expects a non-null author info object.
        getImageLoader().loadAvatar(cbAuthorInfo.getAvatar(), userImage);
        authorName.setText(cbAuthorInfo.getName());
    }
}
