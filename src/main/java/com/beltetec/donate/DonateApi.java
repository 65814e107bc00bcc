package com.beltetec.donate;

import com.beltetec.haoduo.request.donate.data.DonateUserData;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 打赏数据api
 */
public interface DonateApi {


    /**
     * 捐赠用户列表
     */
    @GET("/haoduo.php")
    Call<List<DonateUserData>> getDonateUsers(@QueryMap Map<String, Object> data);

    /**
     * 提交打赏留言
     */
    @GET("/haoduo.php")
    Call<ResponseBody> submitDonateText(@QueryMap Map<String, Object> data);


}
