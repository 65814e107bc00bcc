/*
 * Retrofit interface for game requests: both GETs hit /haoduo.php, with getGames parsing a list of
 * GameData and getGameEvents returning the raw body.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.game.GameData;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GameService {
    @GET("/haoduo.php")
    Call<List<GameData>> getGames(@QueryMap Map<String, Object> queryMap);

    @GET("/haoduo.php")
    Call<ResponseBody> getGameEvents(@QueryMap Map<String, Object> queryMap);
}
