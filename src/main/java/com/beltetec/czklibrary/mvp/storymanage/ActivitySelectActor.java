/*
 * Shows the story's actors in a two-column grid and lets the user edit, delete or create them, or
 * pick one to return to the caller. A pick is returned with result code 121 and the actor under
 * "INTENT_STORY_ACTOR_EDIT_DATA". The list is reloaded on every resume, so actors created or
 * edited in other screens show up on return. A deletion also triggers a reload. loadFailed records
 * whether the last load failed, and back press uses it to decide between returning a result and a
 * plain cancel.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.ActorAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.mvp.author.presenter.ActorContract;
import com.beltetec.czklibrary.mvp.author.presenter.ActorPresenter;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.decoration.GridSpacingDecoration;

import java.util.List;

public class ActivitySelectActor extends BaseAuthorStoryMainActivity
        implements ActorContract.ActorView {


    private RecyclerView recyclerView;
    private ActorAdapter adapter;
    /**
     * Set by loadError and cleared by setAllActorData, so it reflects only the latest load.
     */
    private boolean loadFailed;

    private ActorPresenter presenter;
    /**
     * Built on first use with the story id, which must already be set by the base class.
     */
    public ActorPresenter getActorPresenter() {
        if(presenter == null){
            presenter = new ActorPresenter(this,story.getId());
        }
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_edit_actor;
    }

    @Override
    protected void uiDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_actor);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        // Two columns, matching the column count given to GridSpacingDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 0, 20, 70));

        adapter = new ActorAdapter(mActivity, null,getImageLoader());

        adapter.setListener(new ActorAdapter.ActorAdapterListener(){
            @Override
            public void onEditClick(View view, UiAuthorActorData data) {
                ActivityNavigator.openEditActor(mActivity,loadStory(),data);
            }

            @Override
            public void onDeleteClick(View view, UiAuthorActorData data) {
                getActorPresenter().deleteActor(data);
            }

            @Override
            public void onSelectClick(View view, UiAuthorActorData data) {
                onActorSelect(data);
            }

            @Override
            public int getActorColor(String actorId) {
                // The colour comes from the story presenter's repository colour manager, keyed by
                // actor id.
                return getAuthorStoryPresenter().getRepository().getColorManager().getColorConfig(actorId).getColor();
            }

        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * 角色列表点击
     */
    public void onActorSelect(UiAuthorActorData actorData) {
        Intent data = new Intent();
        data.putExtra("INTENT_STORY_ACTOR_EDIT_DATA", actorData);
        setResult(121, data);
        onBackPressedForResult();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_create_new).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_create_new) {//创建角色
            openCreateActor();
        }
    }

    private void openCreateActor() {
        ActivityNavigator.openCreateActor(mActivity, loadStory());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shouldRefresh always returns true here, so every resume reloads, including the first one
        // after creation. doBusiness is empty because of that. A subclass can override the hook to
        // skip reloads.
        if(shouldRefresh()){
            getActorPresenter().loadActors();
        }
    }

    protected boolean shouldRefresh() {
        return true;
    }

    @Override
    protected void doBusiness() {
    }



    @Override
    public void loadError(String error) {
        loadFailed = true;
        showToast(error);
    }

    @Override
    public void setAllActorData(List<UiAuthorActorData> actorDatas) {
        loadFailed = false;
        if(adapter!=null){
            adapter.setData(actorDatas,true);
        }

    }
    
    @Override
    public void createNewActorError(String error) {
     
    }

    @Override
    public void createNewActorOk(UiAuthorActorData actorData) {

    }

    @Override
    public void updateActorError(String error) {
        

    }

    @Override
    public void updateActorOk(UiAuthorActorData actorData) {
        

    }
    
    @Override
    public void deleteActorOk(UiAuthorActorData actorData) {
        // Reloads the full list instead of removing the single item from the adapter.
        getActorPresenter().loadActors();
    }

    @Override
    public void deleteActorError(String error) {
        showToast(error);
    }

    @Override
    public void onBackPressed() {
        // With no actors, back still returns a result (null actor) so the caller gets a reply
        // rather than a plain cancel; after a failed load it is a plain cancel.
        if(!loadFailed && adapter != null && adapter.getItemCount()==0){
            onActorSelect(null);
        }else{
            super.onBackPressed();
        }
    }
}
