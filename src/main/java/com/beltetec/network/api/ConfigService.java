package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.app.DonateItemData;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 配置信息
 */
public interface ConfigService {

    /**
     * 获取打赏项目数据
     */
    @GET("/haoduo.php")
    Call<List<DonateItemData>> getDonateItems(@QueryMap Map<String, Object> options);

    /**
     * 获取配置
     */
    @GET("/haoduo.php")
    Call<ResponseBody> getConfigReads(@QueryMap Map<String, Object> options);

}
