/*
 * Shows one chapter's storyboards as a vertical list over a scene background image. Chapter data
 * comes from saved state or the launching intent, and a lazily built chapter presenter loads the
 * data and pushes lists back through resetStoryboardDatas and addStoryboardDatas into the adapter.
 * While binding, the adapter calls back through its listener to look up actors, scenes and actor
 * colors. Selecting a storyboard swaps the background to that storyboard's scene and scrolls the
 * list to its last item, and the add button asks the adapter to reveal the next one. The presenter
 * needs story and chapterData to be set first and is released in uiDestroy.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryboardPreviewAdapter;
import com.beltetec.czklibrary.image.DefaultImages;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.mvp.presenter.author.AuthorChapterContract;
import com.beltetec.czklibrary.mvp.presenter.author.AuthorChapterPresenter;
import com.beltetec.czklibrary.view.LoadRecycleView;

import java.util.List;

public class ActivityStoryboardPreview extends BaseAuthorStoryMainActivity
        implements AuthorChapterContract.ChapterView {

    protected UiAuthorChapterData chapterData;
    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state is checked before the intent so a recreated activity keeps the chapter it
        // had, under the same key that onSaveInstanceState writes.
        if(savedInstanceState!=null){
            chapterData = savedInstanceState.getParcelable("INTENT_STORY_CHAPTER_EDIT_DATA");
        }else{
            chapterData = getIntent().getParcelableExtra("INTENT_STORY_CHAPTER_EDIT_DATA");
        }
        // Returning here skips the base class's own initData, so nothing further is set up without
        // a chapter.
        if(chapterData==null) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("INTENT_STORY_CHAPTER_EDIT_DATA", chapterData);
    }

    private StoryboardPreviewAdapter previewAdapter;
    private AuthorChapterPresenter chapterPresenter;
    /**
     * Every lookup from the adapter listener, setBg and doBusiness goes through this getter, so
     * the presenter is built on first use with the story and chapter ids; calling it before
     * initData has set chapterData would fail.
     */
    public AuthorChapterPresenter getAuthorChapterPresenter() {
        if(chapterPresenter==null){
            chapterPresenter = new AuthorChapterPresenter(this,story.getId(),chapterData.getId());
        }
        return chapterPresenter;
    }

    @Override
    protected void uiDestroy() {
        super.uiDestroy();
        // The presenter may never have been built, and clearing the field lets the getter build a
        // fresh one if it is asked for again.
        if(chapterPresenter!=null) {
            chapterPresenter.destroy(isRecoveryEnabled());
            chapterPresenter = null;
        }
    }

    private LoadRecycleView recycleView;
    private ImageView sceneImage;


    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_storybord_preview;
    }

    @Override
    protected void initViews() {
        recycleView = (LoadRecycleView)findViewById(R.id.rv_list);
        sceneImage = (ImageView) findViewById(R.id.iv_scene);


        recycleView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no rows; they arrive once the presenter calls
        // resetStoryboardDatas or addStoryboardDatas.
        previewAdapter =
                new StoryboardPreviewAdapter(this,null,getImageLoader());

        previewAdapter.setPreviewListener(new StoryboardPreviewAdapter.PreviewListener() {
            @Override
            public UiAuthorActorData getActor(String actorId) {
                return getAuthorChapterPresenter().getActor(actorId);
            }

            @Override
            public UiAuthorSceneData getScene(String sceneId) {
                return getAuthorChapterPresenter().getScene(sceneId);
            }

            @Override
            public int getActorColor(String actorId) {

                // Actor colors come from the story presenter's repository rather than the chapter
                // presenter.
                return getAuthorStoryPresenter()
                        .getRepository().getColorManager().getColorConfig(actorId).getColor();
            }

            @Override
            public void onStoryboardSelected(UiAuthorStoryboardData storyboardData) {
                setBg(storyboardData);
                // Jumps to the newest row; with 5 rows this scrolls to position 4.
                recycleView.scrollToPosition(previewAdapter.getItemCount()-1);

            }

            @Override
            public void onReachEnd() {
                showToast("到底了");
            }
        });

        recycleView.setAdapter(previewAdapter);

    }

    public void setBg(UiAuthorStoryboardData storyboardData) {
        // A null storyboard leaves the current background as it is, while a scene id the presenter
        // cannot resolve falls back to the default scene image.
        if(storyboardData!=null) {

            UiAuthorSceneData sceneData =
                    getAuthorChapterPresenter().getScene(storyboardData.getSceneId());
            if (sceneData != null) {
                getImageLoader().loadImage(sceneData.getImageRes(), sceneImage);
            } else {
                getDefaultImg();
            }
        }
    }

    public void getDefaultImg(){
        String url = DefaultImages.getDefaultSceneUrl();
        getImageLoader().loadImage(url,sceneImage);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int viewId) {
        if(viewId==R.id.iv_back){
            onBackPressed();
        }else if(viewId==R.id.tv_add){
            previewAdapter.showNext();
        }
    }

    @Override
    protected void doBusiness() {
        // The default image is loaded before the data request so the background is never blank
        // while loading.
        getDefaultImg();
        getAuthorChapterPresenter().loadData();
    }


    @Override
    public void loadError(String message) {
        showToast(message);
    }

    @Override
    public void resetStoryboardDatas(List<UiAuthorStoryboardData> datas) {
        if(previewAdapter!=null){
            previewAdapter.resetDatas(datas);
        }
    }

    @Override
    public void addStoryboardDatas(List<UiAuthorStoryboardData> datas) {
        if(previewAdapter!=null){
            previewAdapter.addDatas(datas,true);
        }
    }

    @Override
    public void createNewStoryboardOk(UiAuthorStoryboardData storyboardData) {

    }

    @Override
    public void createNewStoryboardError(String message) {

    }

    @Override
    public void updateStoryboardOk(UiAuthorStoryboardData storyboardData) {

    }

    @Override
    public void updateStoryboardError(String message) {

    }

    @Override
    public void updateStoryboardOk(List<UiAuthorStoryboardData> datas) {

    }

    @Override
    public void deleteStoryboardOk(UiAuthorStoryboardData storyboardData) {

    }

    @Override
    public void deleteStoryboardError(String message) {

    }

    @Override
    public void notifyActorOk() {
        // Redraws every row so the actor names and colors looked up through the listener are read
        // again.
        if(previewAdapter!=null) {
            previewAdapter.notifyDataSetChanged();
        }

    }

    public void notifySceneOk(){
        if(previewAdapter!=null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

}
