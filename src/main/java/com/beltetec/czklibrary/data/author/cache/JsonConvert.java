/*
 * Turns editor lists of storyboards, actors and scenes into JSON strings with one shared Gson and
 * logs each result under a tag that names its kind. Storyboards are wrapped in a
 * CbStoryboardListData page envelope, while actors and scenes are written as bare arrays. A null
 * list is replaced by an empty one, so each method returns JSON.
 */
package com.beltetec.czklibrary.data.author.cache;

import com.google.gson.Gson;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.author.list.CbStoryboardListData;
import com.beltetec.czklibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** 编辑器数据转换 **/
@SuppressWarnings("all")
public class JsonConvert {

    private final static String TAG = "JsonConvert";

    /**
     * Created on the first getGson call and reused by all three convert methods.
     */
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 转换格式 Storyboard
     */
    public static String convertStoryboard(List<UiAuthorStoryboardData> listStoryBoards) {
        if (listStoryBoards == null) { // 为null时则创建空数据
            listStoryBoards = new ArrayList<>();
        }

        // Describes the whole list as a single page: page number 0, first and last both true, one
        // total page, and size, element count and total all equal to the list length. For 3
        // storyboards the envelope holds size 3, numberOfElements 3, totalElements 3 and
        // totalPages 1; for a null input every count is 0 and content is an empty array.
        CbStoryboardListData cbStoryboardListData = new CbStoryboardListData();
        cbStoryboardListData.setContent(listStoryBoards);
        cbStoryboardListData.setFirst(true);
        cbStoryboardListData.setLast(true);
        cbStoryboardListData.setNumber(0);
        cbStoryboardListData.setNumberOfElements(listStoryBoards.size());
        cbStoryboardListData.setTotalElements(listStoryBoards.size());
        cbStoryboardListData.setTotalPages(1);
        cbStoryboardListData.setSize(listStoryBoards.size());
        // 如果为空，则传入一个空列表过去
        String json = getGson().toJson(cbStoryboardListData);

        LogUtil.d(TAG + "分镜", json);
        return json;
    }

    /**
     * 角色
     */
    public static String convertActor(List<UiAuthorActorData> actors) {
        if (actors == null) { // 为null时则创建空数据
            actors = new ArrayList<>();
        }
        // Serialized as a plain JSON array with no page envelope, the same way scenes are.
        String json = getGson().toJson(actors);
        LogUtil.d(TAG + "角色", json);
        return json;
    }

    /**
     * 场景
     */
    public static String convertScene(List<UiAuthorSceneData> scenes) {
        if (scenes == null) { // 为null时则创建空数据
            scenes = new ArrayList<>();
        }
        String json = getGson().toJson(scenes);
        LogUtil.d(TAG + "场景", json);
        return json;
    }

}
