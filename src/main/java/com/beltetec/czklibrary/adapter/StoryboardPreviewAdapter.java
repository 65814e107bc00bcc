/*
 * Shows an author's storyboards through the reader's StoryboardAdapter so that a chapter can be
 * previewed. The adapter keeps its own copy of the list. resetDatas replaces that copy, addDatas
 * appends to it, and both pass the same copy to setDatas. setPreviewListener wraps a
 * PreviewListener into the base adapter's listener: actor lookups and colours pass straight
 * through, a storyboard change becomes onStoryboardSelected, and a tap becomes onReachEnd.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;

import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.image.AppImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者预览一章的分镜: 与阅读时一样一个接一个地显示, 全部显示后再要下一个时告诉 onReachEnd
 */
public class StoryboardPreviewAdapter extends StoryboardAdapter {

    public interface PreviewListener {
        UiAuthorActorData getActor(String actorId);

        UiAuthorSceneData getScene(String sceneId);

        int getActorColor(String actorId);

        void onStoryboardSelected(UiAuthorStoryboardData storyboardData);

        void onReachEnd();
    }

    /**
     * Copy owned by this adapter; after construction it is this list, not the caller's, that
     * setDatas receives.
     */
    private final List<UiAuthorStoryboardData> datas = new ArrayList<>();

    public StoryboardPreviewAdapter(Context context, List<UiAuthorStoryboardData> datas, AppImageLoader imageLoader) {
        super(context, datas, imageLoader);
        // A null list leaves the copy empty, while super still receives the argument as given.
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public void setPreviewListener(final PreviewListener listener) {
        setListener(new StoryboardAdapterListener() {
            @Override
            public UiAuthorActorData getActorData(String actorId) {
                return listener.getActor(actorId);
            }

            @Override
            public int getActorColor(String actorId) {
                return listener.getActorColor(actorId);
            }

            @Override
            public void onStoryboardChanged(UiAuthorStoryboardData data) {
                listener.onStoryboardSelected(data);
            }

            // A tap on the storyboard is reported to the preview as onReachEnd.
            @Override
            public void onStoryboardTap() {
                listener.onReachEnd();
            }

            // Speed and autoplay changes have no preview counterpart and are dropped.
            @Override
            public void onSpeedChanged(float speed) {
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
            }
        });
    }

    /**
     * 换成新的分镜, 从第一个开始显示
     */
    public void resetDatas(List<UiAuthorStoryboardData> list) {
        // Clearing before adding means a null list leaves nothing to preview.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        setDatas(datas, true, true);
    }

    /**
     * 接在已有的分镜后面, 已显示的个数不变
     */
    public void addDatas(List<UiAuthorStoryboardData> list, boolean notify) {
        if (list != null) {
            datas.addAll(list);
        }
        // Unlike resetDatas, the second flag is false and the caller chooses the third; a null
        // list still calls setDatas with the unchanged copy.
        setDatas(datas, false, notify);
    }
}
