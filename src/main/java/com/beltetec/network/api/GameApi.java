/*
 * Game calls: getGameList blocks and returns the parsed list, while triggerGameEvents fires a
 * request on an RxJava IO thread and returns at once, discarding both the result and any error.
 */
package com.beltetec.network.api;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameApi {
    /**
     * 触发游戏事件
     */
    public static void triggerGameEvents(String gameType) {
        // subscribeOn(Schedulers.io()) moves the blocking request off the caller's thread, and the
        // empty error handler keeps failures from reaching RxJava's global error handler.
        Observable.just(gameType)
                .map(GameApi::requestGameEvents)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> { });
    }

    /**
     * 请求游戏事件
     */
    private static boolean requestGameEvents(String gameType) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Game");
        queryMap.put("a", "events");
        queryMap.put("game_type", gameType);
        Response<ResponseBody> rawResponse = RetrofitClient.getRetrofitInstance().create(GameService.class).getGameEvents(queryMap).execute();
        // The raw body is never used, so whichever of body or errorBody is present is closed to
        // release the connection.
        ResponseBody responseBody = rawResponse.isSuccessful() ? rawResponse.body() : rawResponse.errorBody();
        if (responseBody != null) {
            responseBody.close();
        }
        // The status check comes after the close, so the body is released on the failure path too.
        if(!rawResponse.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        return true;
    }

    /**
     * 获取游戏列表
     */
    public static List<GameData> getGameList() throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Game");
        queryMap.put("a", "games");
        Response<List<GameData>> response = RetrofitClient.getRetrofitInstance().create(GameService.class).getGames(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("数据获取失败了", 2);
        }
        return response.body();
    }

}
