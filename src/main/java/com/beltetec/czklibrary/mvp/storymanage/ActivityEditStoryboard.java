/*
 * Shows and edits the storyboards of one chapter in a full-screen list. The chapter comes from the
 * saved state or the launching intent, and a lazily built AuthorChapterPresenter, keyed by story
 * and chapter id, loads the storyboards in doBusiness. The presenter answers through the
 * ChapterView callbacks here, which fill or refresh the adapter. Add, edit and delete requests
 * from the list, the toolbar and the dialogs go to the presenter, and the results come back as the
 * matching Ok or Error callback. Every editing action is first gated by assetEdit, and scrolling
 * swaps the background to the scene of the storyboard at the leading edge.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryboardAdapter3;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.mvp.presenter.author.AuthorChapterContract;
import com.beltetec.czklibrary.mvp.presenter.author.AuthorChapterPresenter;
import com.beltetec.czklibrary.ui.dialog.StoryboardEditDialog;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.helper.AdapterDragCallback;
import com.beltetec.czklibrary.view.helper.DragTouchHelper;
import com.beltetec.lib.recycleview.LoadRecycleView;

import java.util.List;

/**
 * 编辑分镜界面
 */
public class ActivityEditStoryboard extends BaseAuthorStoryMainActivity
        implements AuthorChapterContract.ChapterView, LoadRecycleView.LoadingListener {
    /**
     * Snapshot passed in by the caller; getEditChapter uses it only as a lookup key for the
     * current copy held by the repository.
     */
    protected UiAuthorChapterData chapter; // 当前章节
    private AuthorChapterPresenter presenter;

    private String TAG = "ActivityEditStorybord";

    /**
     * 获取最新的编辑章节
     */
    protected UiAuthorChapterData getEditChapter() {
        // Goes through getAuthorChapterPresenter, so it builds the presenter if needed and needs
        // both story and chapter to be set.
        return getAuthorChapterPresenter().getRepository().findChapter(chapter);
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity reopens the chapter it last
        // held; both sources use the same key.
        if (null != savedInstanceState) {
            chapter = savedInstanceState
                    .getParcelable("INTENT_STORY_CHAPTER_EDIT_DATA");
        } else {
            chapter = getIntent()
                    .getParcelableExtra("INTENT_STORY_CHAPTER_EDIT_DATA");
        }
        // Without a chapter, initData returns false straight away and the base class
        // initialisation is never run.
        if (chapter == null) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Written under the same key initData reads back on recreation.
        outState.putParcelable("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
    }

    /**
     * Built on first use from story.getId() and chapter.getId(), so it throws if called before
     * initData has set the chapter.
     */
    public AuthorChapterPresenter getAuthorChapterPresenter() {
        if (null == presenter) {
            presenter = new AuthorChapterPresenter(this, story.getId(),
                    chapter.getId());
        }
        return presenter;
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        if (null != presenter) {
            // Cleared after destroy so a later call to getAuthorChapterPresenter builds a new
            // presenter instead of reusing a destroyed one.
            presenter.destroy(isRecoveryEnabled());
            presenter = null;
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_edit_storybord;
    }

    private com.beltetec.czklibrary.view.LoadRecycleView recyclerView;
    private StoryboardAdapter3 adapter;
    private ImageView bgImage;
    private View editSceneView;
    private View addStoryboardView;

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(R.string.czk_title_create_storyboard);
        recyclerView = (com.beltetec.czklibrary.view.LoadRecycleView) findViewById(R.id.rv_list);
        bgImage = (ImageView) findViewById(R.id.iv_scene); // 背景
        editSceneView = findViewById(R.id.tv_edit_scene);
        addStoryboardView = findViewById(R.id.ll_add_storyboard);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first list arrives later through resetStoryboardDatas once the
        // presenter has loaded.
        adapter = new StoryboardAdapter3(this, null, getImageLoader());
        adapter.setOnStoryboardActionListener(new StoryboardAdapter3.OnStoryboardActionListener() {

            @Override
            public void onActorManageClick(View view, UiAuthorStoryboardData data) {
                // assetEdit shows its own toast when the chapter is locked, so a refused click
                // needs no further feedback here.
                if (!assetEdit()) {
                    return;
                }
                ActivityNavigator.openSelectActor(
                        mActivity,
                        loadStory());
            }

            @Override
            public void onSceneManageClick(View view, UiAuthorStoryboardData data) {
                if (!assetEdit()) {
                    return;
                }
                ActivityNavigator.openSelectScene(
                        mActivity,
                        loadStory());
            }

            @Override
            public UiAuthorActorData getActor(String actorId) {
                return getAuthorChapterPresenter().getActor(actorId);
            }

            @Override
            public UiAuthorSceneData getScene(String sceneId) {
                return getAuthorChapterPresenter().getScene(sceneId);
            }


            @Override
            public void onAddClick(View v, UiAuthorStoryboardData data) {
                showStoryboardDialog(data, true);
            }

            @Override
            public void onEditClick(View v, UiAuthorStoryboardData data) {
                editStoryboard(data);
            }

            @Override
            public void onDeleteClick(View v, UiAuthorStoryboardData data) {
                confirmDeleteStoryboard(data);
            }

            @Override
            public void onSelectModeChanged(boolean shouldShow) {
                // In select mode the add bar is swapped for the batch scene button; onBackPressed
                // leaves this mode before closing the screen.
                if (shouldShow) {
                    addStoryboardView.setVisibility(View.GONE);
                    editSceneView.setVisibility(View.VISIBLE);
                } else {
                    addStoryboardView.setVisibility(View.VISIBLE);
                    editSceneView.setVisibility(View.GONE);
                }
            }

            @Override
            public int getActorColor(String actorId) {
                // Colours come from the story presenter's colour manager rather than the chapter
                // presenter, so actors keep the same colour in every chapter.
                return getAuthorStoryPresenter().getRepository().getColorManager()
                        .getColorConfig(actorId).getColor();
            }
        });

        // 拖动
        DragTouchHelper dragTouchHelper = new DragTouchHelper(
                new AdapterDragCallback(adapter));
        // With long press and swipe turned off, the helper only moves rows through drags started
        // elsewhere; the adapter is handed the helper so it can start them.
        dragTouchHelper.setLongPressDragEnabled(false);
        dragTouchHelper.setItemSwipeEnabled(false);
        dragTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setDragTouchHelper(dragTouchHelper);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on the first scroll; lastPosition starts at -1 so the first scroll always
            // sets a background.
            private LinearLayoutManager layoutManager;
            private int lastPosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                if (null == layoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                }
                int position;
                // The edge that new rows enter from is used: with rows 3 to 7 visible, scrolling
                // down (dy > 0) picks 7, and scrolling up or dy == 0 picks 3.
                if (dy > 0) {
                    position = layoutManager
                            .findLastVisibleItemPosition();
                } else {
                    position = layoutManager
                            .findFirstVisibleItemPosition();
                }
                // The background image is reloaded only when the leading row changes, not on every
                // scroll pixel.
                if (position != lastPosition) {
                    lastPosition = position;
                    setBg(adapter
                            .getItem(position));
                }
            }
        });

        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode and only closes the screen when the list is not in select
        // mode.
        if (adapter.isSelectMode()) {
            adapter.exitSelectMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Kept so onActivityResult can forward results to the open dialog.
     */
    StoryboardEditDialog storyboardDialog;

    private void editStoryboard(UiAuthorStoryboardData data) {
        showStoryboardDialog(data, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from the dialog arrive at the activity, so they are passed on
        // while the dialog is still attached.
        if (null != storyboardDialog && !storyboardDialog.isDetached()) {
            storyboardDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showStoryboardDialog(UiAuthorStoryboardData data,
                                      final boolean newStoryboard) {
        // Null data is ignored, and the edit check runs before any dialog is created.
        if (null == data) {
            return;
        }
        if (!assetEdit()) {
            return;
        }
        storyboardDialog = StoryboardEditDialog.show(this, newStoryboard, data,
                new StoryboardEditDialog.Listener() {

                    @Override
                    public void onConfirm(DialogFragment dialog,
                                          UiAuthorStoryboardData data, boolean createNew) {
                        dialog.dismiss();
                        // The dialog's createNew flag picks add or update; the outcome arrives
                        // later through createNewStoryboardOk/Error or updateStoryboardOk/Error.
                        if (createNew) {
                            showToast("新建:" + data.getType());
                            getAuthorChapterPresenter()
                                    .addStoryboard(data);
                        } else {
                            showToast("更新:" + data.getType());
                            getAuthorChapterPresenter()
                                    .updateStoryboard(data);
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public UiAuthorActorData getActor(String actorId) {
                        return getAuthorChapterPresenter()
                                .getActor(actorId);
                    }

                    @Override
                    public int getActorColor(String actorId) {
                        return getAuthorStoryPresenter().getRepository().getColorManager()
                                .getColorConfig(actorId).getColor();
                    }

                    @Override
                    public UiAuthorSceneData getScene(String sceneId) {
                        return getAuthorChapterPresenter()
                                .getScene(sceneId);
                    }

                    @Override
                    public UiAuthorStoryData getStory() {
                        return loadStory();
                    }

                    @Override
                    public UiAuthorChapterData getChapter() {
                        return getEditChapter();
                    }

                    @Override
                    public int getStoryboardCount() {
                        // Gives the dialog the chapter's storyboard total from the presenter's
                        // model, not the number of rows loaded so far.
                        return getAuthorChapterPresenter().getModel()
                                .getStoryboardInfo().getCount();
                    }

                });

    }

    private void confirmDeleteStoryboard(final UiAuthorStoryboardData storyboard) {
        if (!assetEdit()) {
            return;
        }
        // The confirmation text is built by formatting the storyboard's sequence number into the
        // string resource.
        ConfirmDialog
                .show(
                        this,
                        String.format(
                                getString(R.string.czk_commit_delete_storyborad),
                                storyboard.getSequence()),
                        getString(R.string.czk_commit),
                        getString(R.string.czk_cancel),
                        new ConfirmDialog.ConfirmCallback() {

                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                dialog.dismiss();
                                // The deletion result comes back through deleteStoryboardOk or
                                // deleteStoryboardError.
                                getAuthorChapterPresenter().deleteStoryboard(
                                        storyboard);
                            }

                            @Override
                            public void onCancel(DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        });

    }

    /**
     * Loads the image of the storyboard's scene into the background; if the storyboard or its
     * scene is null, the current background stays.
     */
    public void setBg(UiAuthorStoryboardData data) {
        if (null != data) {
            UiAuthorSceneData scene = getAuthorChapterPresenter()
                    .getScene(data.getSceneId());
            if (null != scene) {
                getImageLoader().loadImage(scene.getImageRes(),
                        bgImage);
            }
        }
    }

    @Override
    protected void initListeners() {
        // 设置监听
        findViewById(R.id.iv_back).setOnClickListener(this);
        // These views pass their clicks to this activity, and onViewClick tells them apart by view
        // id.
        findViewById(R.id.iv_add_aside).setOnClickListener(this);
        findViewById(R.id.iv_add_dialogue).setOnClickListener(this);
        findViewById(R.id.iv_add_image).setOnClickListener(this);
        editSceneView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_add_aside) {
            // The aside, dialogue and image buttons differ only in the type string, which is
            // "text", "actor" or "image", given to the new storyboard.
            showStoryboardDialog(
                    createStoryboard("text"), true);
        } else if (id == R.id.iv_add_dialogue) {
            showStoryboardDialog(
                    createStoryboard("actor"), true);
        } else if (id == R.id.iv_add_image) {
            showStoryboardDialog(
                    createStoryboard("image"), true);
        } else if (id == R.id.tv_edit_scene) {
            if (!assetEdit()) {
                return;
            }
            // Batch scene editing only shows a toast at this point, after the edit check.
            showToast("批量修改场景");
        }

    }

    private UiAuthorStoryboardData createStoryboard(String type) {
        // The storyboard currently marked in the adapter is the template for the new one.
        UiAuthorStoryboardData current = adapter.getCurrentStoryboard();
        UiAuthorStoryboardData newStoryboard = new UiAuthorStoryboardData();
        // The copy runs only for a non-null type; each caller here passes a literal, so the
        // template is always copied before the type is overwritten.
        if (null != type) {
            newStoryboard.copy(current, false); // 拷贝当前分镜为基础，再设定类型
        }
        newStoryboard.setType(type);
        return newStoryboard;
    }

    @Override
    protected void updateStatusColor() {

    }

    @Override
    protected void doBusiness() {
        getAuthorChapterPresenter().loadData();
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void resetStoryboardDatas(List<UiAuthorStoryboardData> list) {
        // Presenter callbacks may come before initViews has built the adapter, so they are dropped
        // in that case.
        if (adapter != null) {
            adapter.resetDatas(list, true);
        }
    }

    @Override
    public void addStoryboardDatas(List<UiAuthorStoryboardData> list) {
        if (adapter != null) {
            // Appends a page loaded through onBottom instead of replacing the list.
            adapter.addDatas(list, true);
        }
    }


    @Override
    public void notifyActorOk() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifySceneOk() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void createNewStoryboardOk(UiAuthorStoryboardData newStoryboard) {
        showToast("创建分镜成功");
        // Asks for one more row than is shown, e.g. 10 rows on screen leads to a refresh for 11,
        // so the new storyboard is included.
        getAuthorChapterPresenter().refreshStoryboards(adapter.getItemCount() + 1);
    }

    @Override
    public void createNewStoryboardError(String msg) {
        showToast("创建失败：" + msg);
    }

    @Override
    public void updateStoryboardOk(UiAuthorStoryboardData newStoryboard) {
        showToast("更新分镜信息成功");
        // An update only redraws the rows, while create and delete fetch the list again through
        // refreshStoryboards.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateStoryboardError(String msg) {
        showToast("更新分镜信息失败：" + msg);
    }

    @Override
    public void deleteStoryboardOk(UiAuthorStoryboardData delete) {
        // 删除成功，重新拉取分镜数据
        getAuthorChapterPresenter().refreshStoryboards(adapter.getItemCount() - 1);
    }

    @Override
    public void deleteStoryboardError(String msg) {
        showToast("删除失败：" + msg);
    }

    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Reaching the bottom asks for the next page, which arrives through addStoryboardDatas.
        getAuthorChapterPresenter().loadMore();
    }

    @Override
    public void onTop(RecyclerView recyclerView) {

    }

    public boolean assetEdit() {
        // The story must allow editing, and then the latest chapter from the repository must too;
        // only a locked chapter shows a toast, and a story refusal returns false silently.
        if (canStoryEdit()) {
            boolean can = getEditChapter().canEdit();
            if (!can) {
                showToast("当前章节处于提交状态或通过状态,暂不能编辑！");
            }
            return can;
        }
        return false;
    }

    /**
     * The list form of the update callback leaves the screen unchanged; single updates are handled
     * by the other overload.
     */
    @Override
    public void updateStoryboardOk(List<UiAuthorStoryboardData> list) {

    }
}
