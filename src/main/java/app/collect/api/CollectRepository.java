/*
 * Wraps the collection calls of the comic API. Each call builds a parameter map with fixed "m" and
 * "a" entries plus its own arguments, runs the Retrofit call synchronously with execute(), and
 * returns the parsed body. Because execute() blocks, callers must stay off the main thread. Any
 * non-2xx response becomes an IOException with a message, and network failures also come out of
 * execute() as IOException. fetchCollectPage is the same request with no category entry.
 */
package app.collect.api;

import app.comic.api.ApiClient;

import app.comic.api.ComicApi;

import comic.hddm.request.data.cbdata.CbComicCollectResult;
import comic.hddm.request.data.cbdata.HdComicListObjData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * The user's comic collection on the server: its pages (all, or one category) and collecting or
 * uncollecting a comic.
 */
public class CollectRepository {

    public static HdComicListObjData fetchCollectPage(int page, int size) throws IOException {
        return fetchCategoryCollectPage(null, page, size);
    }

    public static HdComicListObjData fetchCategoryCollectPage(String categoryKey, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "ComicCollect");
        parameters.put("a", "collects");
        parameters.put("page", page);
        parameters.put("size", size);
        // A null category leaves the key out entirely, so the request carries no category filter;
        // fetchCollectPage depends on this.
        if (categoryKey != null) {
            parameters.put("category", categoryKey);
        }
        Response<HdComicListObjData> response = ApiClient.getService()
                .create(ComicApi.class)
                .getCollectComics(parameters)
                .execute();
        if (!response.isSuccessful()) {
            throw new IOException("获取收藏漫画失败");
        }
        // Retrofit's body() can be null even on a successful response, for example a 204, so
        // callers must handle null.
        return response.body();
    }

    public static CbComicCollectResult setCollected(String comicId, boolean collect) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "ComicCollect");
        parameters.put("a", "collect");
        parameters.put("comic_id", comicId);
        // The server gets the flag as 1 to collect and 0 to uncollect.
        parameters.put("action", collect ? 1 : 0);
        Response<CbComicCollectResult> response = ApiClient.getService()
                .create(ComicApi.class)
                .changeCollect(parameters)
                .execute();
        if (!response.isSuccessful()) {
            throw new IOException(collect ? "收藏漫画失败" : "取消收藏漫画失败");
        }
        return response.body();
    }
}
