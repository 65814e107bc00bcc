/*
 * Shows the story's scenes in a two-column grid and lets the user edit, delete or create scenes,
 * or pick one to return to the caller. A pick goes back with result code 123 and the scene under
 * "INTENT_STORY_SCENE_EDIT_DATA". That is the pair the storyboard editor checks for when batch
 * editing. Choosing the empty scene, or pressing back on an empty list after a good load, returns
 * a null scene. Scenes are reloaded on every resume and after each deletion.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.SceneAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.mvp.author.presenter.SceneContract;
import com.beltetec.czklibrary.mvp.author.presenter.ScenePresenter;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.decoration.GridSpacingDecoration;

import java.util.List;

public class ActivitySelectScene extends BaseAuthorStoryMainActivity
        implements SceneContract.SceneView {


    private RecyclerView recyclerView;
    private SceneAdapter adapter;
    /**
     * Set by loadError and cleared by setAllSceneData, so only the latest load counts for
     * back-press handling.
     */
    private boolean loadFailed;

    private ScenePresenter presenter;
    /**
     * Built lazily from the story id; the base class must have set story before the first call.
     */
    public ScenePresenter getScenePresenter(){
        if(presenter==null){
            presenter = new ScenePresenter(this,story.getId());
        }
        return presenter;
    }
    

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_edit_scene;
    }



    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_scene);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 6, 0, 10));

        // Cell size is half the screen width less 6 pixels. A 1080-pixel screen gives (1080 - 6) /
        // 2 = 537, with integer division dropping any fraction.
        int size = (getWindowManager().getDefaultDisplay().getWidth() - 6) / 2;

        adapter = new SceneAdapter(mActivity, null, getImageLoader(),size);
        adapter.setListener(new SceneAdapter.SceneAdapterListener() {
                    @Override
                    public void onEditClick(View view, UiAuthorSceneData uiAuthorSceneData) {
                        ActivityNavigator.openEditScene(mActivity, loadStory(), uiAuthorSceneData);
                    }

                    @Override
                    public void onDeleteClick(View view, UiAuthorSceneData uiAuthorSceneData) {
                            getScenePresenter().deleteScene(uiAuthorSceneData);
                    }

                    @Override
                    public void onSelectClick(View view, UiAuthorSceneData uiAuthorSceneData) {
                        onSceneSelect(uiAuthorSceneData);
                    }
                }
        );
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null scene means "no scene", and the receiver sees it as a null extra. The result is set
     * before the activity closes.
     */
    public void onSceneSelect(UiAuthorSceneData data) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_STORY_SCENE_EDIT_DATA", data);
        setResult(123, intent);
        onBackPressedForResult();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_scene).setOnClickListener(this);
        findViewById(R.id.set_empty_scene).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.add_scene) {//打开创建场景
            openCreateScene();
        } else if (id == R.id.set_empty_scene) {
            selectEmptyScene();
        }
    }

    private void selectEmptyScene() {
        onSceneSelect(null);
    }

    private void openCreateScene() {
        ActivityNavigator.openCreateScene(mActivity, loadStory());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // shouldRefresh always returns true here, so every resume reloads and doBusiness is left
        // empty. A subclass may override the hook to skip reloads.
        if(shouldRefresh()){
            getScenePresenter().loadScenes();
        }
    }

    protected boolean shouldRefresh() {
        return true;
    }

    @Override
    protected void doBusiness() {
    }



    /**
     * Empty, so the presenter created in getScenePresenter is never detached or cleared here.
     */
    @Override
    protected void uiDestroy() {

    }

    @Override
    public void loadError(String error) {
        loadFailed = true;
        showToast(error);
    }

    @Override
    public void setAllSceneData(List<UiAuthorSceneData> sceneDatas) {
        loadFailed = false;
        if(adapter!=null)
        adapter.setData(sceneDatas,true);
    }

    @Override
    public void createNewSceneOk(UiAuthorSceneData sceneData) {
        
    }

    @Override
    public void createNewSceneError(String error) {
        
    }

    @Override
    public void updateSceneOk(UiAuthorSceneData sceneData) {
        
    }

    @Override
    public void updateSceneError(String error) {
        
    }

    @Override
    public void deleteSceneOk(UiAuthorSceneData sceneData) {
        // Reloads the full list rather than removing the one item.
        getScenePresenter().loadScenes();
    }

    @Override
    public void deleteSceneError(String error) {
        showToast(error);
    }

    /**
     * After a successful load with no scenes, back returns the empty scene as a result instead of
     * a plain cancel. After a failed load it cancels normally.
     */
    @Override
    public void onBackPressed() {
        if(!loadFailed && adapter != null && adapter.getItemCount()==0){
            selectEmptyScene();
        }else{
            super.onBackPressed();
        }
    }
}
