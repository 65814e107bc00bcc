/*
 * Runs the storyboard editor for one chapter: it lists the chapter's storyboards, adds, edits,
 * deletes, reorders and previews them, and can assign one scene to many checked storyboards at
 * once. The chapter comes from saved state or the launching intent in initData, and the lazily
 * built chapter presenter needs it and the base class's story. User actions go to the presenter,
 * which answers through the ChapterView callbacks. Most successful changes answer by calling
 * loadStoryboards again, so the adapter is always refilled from the presenter rather than patched
 * in place.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.app.Activity;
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
import com.beltetec.czklibrary.adapter.StoryboardAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorPreviewData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.author.cache.AuthorCenter;
import com.beltetec.czklibrary.data.author.cache.JsonConvert;
import com.beltetec.czklibrary.mvp.author.presenter.AuthorChapterContract;
import com.beltetec.czklibrary.mvp.author.presenter.AuthorChapterPresenter;
import com.beltetec.czklibrary.ui.acitivity.launcher.AuthorLauncher;
import com.beltetec.czklibrary.ui.dialog.ConfirmDialog;
import com.beltetec.czklibrary.ui.dialog.StoryboardEditDialog;
import com.beltetec.czklibrary.util.DefaultImages;
import com.beltetec.czklibrary.view.LoadRecycleView;
import com.beltetec.czklibrary.view.helper.AdapterDragCallback;
import com.beltetec.czklibrary.view.helper.DragTouchHelper;
import com.beltetec.lib.recycleview.adapter.SortableAdapter;
import com.beltetec.library.ui.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class ActivityEditStoryboardCache extends BaseAuthorStoryMainActivity
        implements
        AuthorChapterContract.ChapterView {

    /**
     * Snapshot of the chapter from the intent or saved state; it identifies the chapter to the
     * presenter, while getChapter supplies the cached version.
     */
    protected UiAuthorChapterData chapter;
    /**
     * Passes the stored chapter to the presenter's chapter cache strategy and returns what that
     * gives back, so edit checks and dialogs see the presenter's copy.
     */
    protected UiAuthorChapterData getChapter(){
        return getAuthorChapterPresenter().getChapterCacheStrategy().getChapter(chapter);
    }

    /**
     * Saved state takes priority over the intent, so a recreated activity keeps the chapter it was
     * showing. If neither holds a chapter, it returns false without running the base
     * initialisation.
     */
    @Override
    protected boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            chapter = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_EDIT_DATA");
        } else {
            chapter = getIntent().getParcelableExtra("INTENT_STORY_CHAPTER_EDIT_DATA");
        }
        if (chapter != null) {
            return super.initData(savedInstanceState);
        }
        return false;
    }


    private String logTag = "ActivityEditStorybord";

    // 列表
    private LoadRecycleView recyclerView;
    private StoryboardAdapter adapter;

    // scene
    private ImageView sceneImage, orderImage, previewImage;
    private View editPanel;
    private View addPanel;

    /**
     * Created on first use and released in uiDestroy. Nothing here builds it before initData has
     * set the chapter.
     */
    private AuthorChapterPresenter authorChapterPresenter;

    /**
     * Lazy creation needs story and chapter to be non-null already, since their ids go into the
     * constructor.
     */
    public AuthorChapterPresenter getAuthorChapterPresenter() {
        if (authorChapterPresenter == null) {
            authorChapterPresenter = new AuthorChapterPresenter(this, story.getId(),chapter.getId());
        }
        return authorChapterPresenter;
    }

    /**
     * After release the field is nulled, so any later getAuthorChapterPresenter call would build a
     * new presenter rather than reuse the released one.
     */
    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        if(authorChapterPresenter!=null){
            authorChapterPresenter.release(isRecoveryEnabled());
            authorChapterPresenter = null;
        }

    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The empty body, with no super call, means the base class's status colour update never runs
     * for this screen.
     */
    @Override
    protected void updateStatusColor() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_edit_storybord;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_create_storyboard);

        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        sceneImage = (ImageView) findViewById(R.id.iv_scene);
        orderImage = (ImageView) findViewById(R.id.iv_order);
        previewImage = (ImageView) findViewById(R.id.iv_preview);
        editPanel = findViewById(R.id.fl_edit);
        addPanel = findViewById(R.id.ll_add_storyboard);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data and is filled by resetStoryboardDatas once the presenter
        // has loaded. It gets the same page size that showStoryboardDialog uses as its limit.
        adapter = new StoryboardAdapter(this, null, getImageLoader(),getMaxSize());
        // The order button's icon follows the adapter's sort mode, so it updates whether the mode
        // changes by a tap or inside the adapter.
        adapter.setOnSortModeListener(new SortableAdapter.OnSortModeListener() {
            @Override
            public void onSortModeChanged(boolean isReOrder) {
                if(isReOrder){
                    orderImage.setImageResource(R.drawable.czk_sort_preview_1);
                }else{
                    orderImage.setImageResource(R.drawable.czk_sort_preview_2);
                }
            }
        });
        adapter.setOnStoryboardListener(new StoryboardAdapter.OnStoryboardListener() {
            @Override
            public void onSelectScene(View v, UiAuthorStoryboardData data) {
                // The scene and actor pickers open only when both the story and the current
                // chapter allow editing.
                if(!assetChapterEdit()) return;
                AuthorLauncher.openSelectScene(mActivity, loadStory());
            }

            @Override
            public void onSelectActor(View v, UiAuthorStoryboardData data) {
                if(!assetChapterEdit()) return;
                AuthorLauncher.openSelectActor(mActivity, loadStory());
            }

            @Override
            public UiAuthorActorData getActor(String actorID) {
                return getAuthorChapterPresenter().getActor(actorID);
            }

            @Override
            public UiAuthorSceneData getScene(String sceneId) {
                return getAuthorChapterPresenter().getScene(sceneId);
            }

            @Override
            public void onInsert(View v, UiAuthorStoryboardData data) {
                showStoryboardDialog(data, true);
            }

            @Override
            public void onEdit(View v, UiAuthorStoryboardData data) {
                editStoryboard(data);
            }

            @Override
            public void onDelete(View v, UiAuthorStoryboardData data) {
                confirmDelete(data);
            }
            @Override
            public void onCheckModeChanged(boolean isCheckedMode) {
                showEditPanel(isCheckedMode);
            }

            @Override
            public int getActorColor(String actorId) {
                // Looks up the colour in the story presenter's actor cache, not the chapter
                // presenter's.
                return getAuthorStoryPresenter().getStoryCache().getActorCache().get(actorId).getColor();
            }
        });

        // Drag and swipe both start disabled. The helper is also handed to the adapter, so adapter
        // code can reach it.
        DragTouchHelper dragTouchHelper = new DragTouchHelper(new AdapterDragCallback(adapter));
        dragTouchHelper.setDragEnabled(false);
        dragTouchHelper.setSwipeEnabled(false);

        dragTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemTouchHelper(dragTouchHelper);

        // 滚动时以当前可见的分镜更新背景场景
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            // Fetched once on the first scroll event and reused.
            private LinearLayoutManager layoutManager;
            // Starts at -1 so the first scroll always sets a background.
            private int lastPosition = -1;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(layoutManager==null){
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                int nowPosition;
                // Picks the edge item in the scroll direction. With items 3 to 7 visible,
                // scrolling down gives 7 and scrolling up gives 3. The background is reloaded only
                // when that index changes.
                if (dy > 0) {
                    nowPosition = layoutManager.findLastVisibleItemPosition();
                } else {
                    nowPosition = layoutManager.findFirstVisibleItemPosition();
                }
                if(nowPosition!=lastPosition){
                    lastPosition = nowPosition;
                    setBg(adapter.getItem(lastPosition));
                }
            }
        });
        // The adapter is attached last, after the touch helper and scroll listener are in place.
        recyclerView.setAdapter(adapter);
    }


    /**
     * Check mode and the add panel exclude each other: checking shows the batch edit panel and
     * hides the add buttons.
     */
    private void showEditPanel(boolean isChecked) {
        if (isChecked) {
            addPanel.setVisibility(View.GONE);
            editPanel.setVisibility(View.VISIBLE);
        } else {
            addPanel.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        // A first back press only leaves check mode and does not navigate.
        if (adapter.isCheckMode()) {
            adapter.exitCheckMode();
            return;
        }

        // 上一页是章节编辑页则直接返回，否则打开章节编辑页
        Activity activityEditStoryChapter = ActivityStack.getInstance().getPreviousActivity();
        if(activityEditStoryChapter!=null && activityEditStoryChapter instanceof ActivityEditStoryChapter){
            super.onBackPressed();
        }else{
            AuthorLauncher.openEditStoryChapter(mActivity, loadStory());
            finish();
        }
    }

    /**
     * Kept so onActivityResult can forward results to the open dialog. It stays set after the
     * dialog is dismissed.
     */
    StoryboardEditDialog storyboardDialog;

    /**
     * 编辑当前选中的分镜头
     */
    private void editStoryboard(UiAuthorStoryboardData data) {
        showStoryboardDialog(data, false);
    }

    /**
     * In check mode, only a scene-picker reply is handled: request 122, result 123 and non-null
     * data, matching what ActivitySelectScene.onSceneSelect sets. Every other result in check mode
     * is dropped. Outside check mode, results go to the storyboard dialog, so pickers opened from
     * it get their answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter.isCheckMode()) {// 如果当前是批量编辑模式
            if (requestCode == 122 && resultCode == 123 && data != null) {
                UiAuthorSceneData scene = data.getParcelableExtra("INTENT_STORY_SCENE_EDIT_DATA");
                applySceneEdit(scene);
            }
            return;
        }
        if (storyboardDialog != null && !storyboardDialog.isDetached()) {
            storyboardDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The scene may be null when the user chose the empty scene in ActivitySelectScene. The
     * presenter receives it with every checked storyboard.
     */
    private void applySceneEdit(UiAuthorSceneData scene) {
        getAuthorChapterPresenter().updateScene(adapter.getCheckedItems(), scene);
    }

    /**
     * Used for both inserting and editing. A null storyboard or a chapter that cannot be edited
     * ends it silently.
     */
    private void showStoryboardDialog(final UiAuthorStoryboardData data, final boolean isCreate) {
        if (data == null)
            return;

        if(!assetChapterEdit())return;

        // The check only runs for creates, since editing adds no item: with a limit of
        // 20 and 20 items, 21 > 20 blocks a new one.
        if (isCreate && adapter.getItemCount() + 1 > getMaxSize()) {
            showToast(String.format(getString(R.string.czk_storyboard_no_more_than_max), getMaxSize()));
            return;
        }

        storyboardDialog = StoryboardEditDialog.show(this, isCreate, data, new StoryboardEditDialog.Listener() {
            @Override
            public void onConfirm(DialogFragment dialog, UiAuthorStoryboardData data, boolean createNew) {
                // The dialog reports its own createNew flag, and that flag, not isCreate, decides
                // between add and update.
                dialog.dismiss();

                if (createNew) {
                    getAuthorChapterPresenter().addStoryboard(data);
                } else {
                    getAuthorChapterPresenter().updateStoryboard(data);
                }
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public UiAuthorActorData getActor(String actorID) {
                return getAuthorChapterPresenter().getActor(actorID);
            }

            @Override
            public int getActorColor(String actorId) {
                return getAuthorStoryPresenter().getStoryCache().getActorCache().get(actorId).getColor();
            }

            @Override
            public UiAuthorSceneData getScene(String sceneId) {
                return getAuthorChapterPresenter().getScene(sceneId);
            }

            @Override
            public UiAuthorStoryData getStoryData() {
                return loadStory();
            }

            @Override
            public UiAuthorChapterData getChapterData() {
                return getChapter();
            }

            // Lets the dialog see the current total, the same count the creation limit above is
            // checked against.
            @Override
            public int getStoryboardCount() {
                return adapter.getItemCount();
            }
        });
    }

    /**
     *
     * 是否要确定要删除当前的分镜头
     */
    private void confirmDelete(final UiAuthorStoryboardData data) {
        if(!assetChapterEdit())return;

        // The message includes the storyboard's sequence number. Deletion only happens after
        // confirmation, and the list is reloaded in deleteStoryboardOk.
        ConfirmDialog.show(this,
                String.format(getString(R.string.czk_commit_delete_storyborad), data.getSequence()),
                getString(R.string.czk_commit),
                getString(R.string.czk_cancel),
                new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        dialog.dismiss();
                        getAuthorChapterPresenter().deleteStoryboard(data);
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                });
    }

    // 根据分镜的场景设置背景
    public void setBg(UiAuthorStoryboardData authorStoryboardData) {
        // A null storyboard, or a scene id the presenter cannot resolve, leaves the current
        // background as it is.
        if (authorStoryboardData != null) {
            UiAuthorSceneData scene = getAuthorChapterPresenter().getScene(authorStoryboardData.getSceneId());
            if (scene != null)
                getImageLoader().loadSceneImage(scene.getImageRes(), sceneImage);
        }
    }

    // 获取默认的图片
    public void getDefaultImg() {
        // Loads the default scene image into the background; doBusiness calls it before any
        // storyboard is loaded.
        String sceneImg = DefaultImages.getSceneImage();
        getImageLoader().loadDefaultImage(sceneImg,sceneImage);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add_aside).setOnClickListener(this);
        findViewById(R.id.iv_add_dialogue).setOnClickListener(this);
        findViewById(R.id.iv_add_image).setOnClickListener(this);
        findViewById(R.id.iv_add_batch).setOnClickListener(this);
        findViewById(R.id.tv_edit_scene).setOnClickListener(this);
        findViewById(R.id.tv_edit_cancel).setOnClickListener(this);
        orderImage.setOnClickListener(this);
        previewImage.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_add_aside) {
            // Each add button creates a storyboard of one type, "text", "actor" or "image", and
            // opens the dialog in create mode, which applies the edit check and the size limit.
            showStoryboardDialog(createStoryboard("text"), true);
        } else if (id == R.id.iv_add_dialogue) {
            showStoryboardDialog(createStoryboard("actor"), true);
        } else if (id == R.id.iv_add_image) {
            showStoryboardDialog(createStoryboard("image"), true);
        } else if (id == R.id.tv_edit_scene) {
            if(!assetChapterEdit())return;
            // Batch scene editing needs at least one checked storyboard; with none checked it only
            // shows a hint.
            if (adapter.getCheckedItems().size() < 1) {
                showToast(getString(R.string.czk_please_select_one_storyboard));
            } else {
                AuthorLauncher.openSelectScene(mActivity, loadStory());
            }
        } else if (id == R.id.iv_add_batch || id == R.id.tv_edit_cancel) {
            if (adapter != null) {
                adapter.exitCheckMode();
            }
        }
        else if (id == R.id.iv_order) { //分镜排序
            if (adapter != null)
                adapter.toggleSortMode();
        } else if (id == R.id.iv_preview) { //预览

            ArrayList<UiAuthorStoryboardData> list = adapter.getAllItems();
            // With no storyboards it shows a hint instead of opening the preview.
            if (list != null && list.size() > 0) {
                //预览数据
                UiAuthorPreviewData data = new UiAuthorPreviewData(loadStory().getId(), getChapter().getId());

                // Actors and scenes come from the chapter presenter's caches, and storyboards from
                // the adapter's current order. That order includes any unsaved reordering done in
                // sort mode.
                data.setActorJson(JsonConvert.convertActor(getAuthorChapterPresenter().getChapterCacheStrategy().getActorCache().getAll()));
                data.setSceneJson(JsonConvert.convertScene(getAuthorChapterPresenter().getChapterCacheStrategy().getSceneCache().getAll()));
                data.setStoryboardJson(JsonConvert.convertStoryboard(adapter.getAllItems()));

                AuthorLauncher.openPreview(mActivity, data);

            } else {
                showToast(getString(R.string.czk_no_storyboard_data));

            }
        }
    }
    /**
     * When a last item exists, the new storyboard starts as its copy, else blank. The type is set
     * afterwards, so it always overrides the copied one. It has no id yet until the presenter adds
     * it.
     */
    private UiAuthorStoryboardData createStoryboard(String type) {
        UiAuthorStoryboardData data1 = adapter.getLastItem();
        UiAuthorStoryboardData storyboardData = new UiAuthorStoryboardData();
        if (data1 != null) {
            storyboardData.copy(data1, false);
        }
        storyboardData.setType(type);

        return storyboardData;
    }

    @Override
    protected void doBusiness() {
        getDefaultImg();
        // The panels are synced to the adapter's mode before the first load, so the add panel
        // shows on start.
        showEditPanel(adapter.isCheckMode());
        // 加载分镜数据
        getAuthorChapterPresenter().loadStoryboards();
    }

    /**
     * Read from the AuthorCenter edit limits each time it is called, not cached.
     */
    public int getMaxSize() {
        return AuthorCenter.get().getEditStrict().getPage_size();
    }


    @Override
    public void loadError(String error) {
        showToast(error);
    }

    /**
     * The list is replaced in full. If a storyboard was just created, it scrolls to it by id, for
     * example to index 12. The pending marker is cleared even when the id is not found (-1), so it
     * never affects a later reload.
     */
    @Override
    public void resetStoryboardDatas(List<UiAuthorStoryboardData> list) {
        if (adapter != null) {
            adapter.resetData(list, true);
        }
        if(pendingStoryboard!=null && recyclerView!=null) {
            int i = adapter.indexOf(pendingStoryboard.getId());
            if(i>=0) recyclerView.smoothScrollToPosition(i);
            pendingStoryboard = null;
        }
    }

    @Override
    public void addStoryboardDatas(List<UiAuthorStoryboardData> list) {
        if (adapter != null) {
            adapter.addData(list, true);
        }
    }

    @Override
    public void notifyActorOk() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void notifySceneOk() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Set by createNewStoryboardOk just before the reload and used once by resetStoryboardDatas.
     */
    private UiAuthorStoryboardData pendingStoryboard =null;
    @Override
    public void createNewStoryboardOk(UiAuthorStoryboardData data) {
        this.pendingStoryboard = data;
        getAuthorChapterPresenter().loadStoryboards();
    }


    @Override
    public void createNewStoryboardError(String error) {
        showToast(getString(R.string.czk_storyboard_create_error) + error);
    }

    @Override
    public void updateStoryboardOk(UiAuthorStoryboardData data) {
        showToast(getString(R.string.czk_storyboard_update_ok));
        getAuthorChapterPresenter().loadStoryboards();
    }

    @Override
    public void updateStoryboardError(String error) {
        showToast(getString(R.string.czk_storyboard_update_error) + error);
    }

    /**
     * Batch reply: an empty or null list just leaves check mode with no reload, and a non-empty
     * one reloads the storyboards.
     */
    @Override
    public void updateStoryboardOk(List<UiAuthorStoryboardData> data) {
        showToast(getString(R.string.czk_storyboards_update_ok));
        if (data == null || data.isEmpty()) {
            adapter.exitCheckMode();
        } else {
            getAuthorChapterPresenter().loadStoryboards();
        }
    }

    @Override
    public void deleteStoryboardOk(UiAuthorStoryboardData data) {
        getAuthorChapterPresenter().loadStoryboards();
    }

    @Override
    public void deleteStoryboardError(String error) {
        showToast(getString(R.string.czk_storyboard_delete_error) + error);
    }

    /**
     * Requires both story-level and chapter-level permission, checked against the cached chapter
     * from getChapter.
     */
    public boolean assetChapterEdit() {
        return canStoryEdit()
                 && canEditChapter(getChapter());
    }


}
