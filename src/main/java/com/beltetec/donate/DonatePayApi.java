package com.beltetec.donate;

import com.beltetec.haoduo.request.donate.data.DonateVerifyResult;
import com.beltetec.haoduo.request.donate.data.HdPayOrderData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 充值支付api
 *
 */
public interface DonatePayApi {

    /**
     *
     * 生成支付订单
     */
    @GET("/haoduo.php")
    Call<HdPayOrderData> createOrder(@QueryMap Map<String, Object> data);


    /**
     * 获取订单支付状态
     */
    @GET("/haoduo.php")
    Call<DonateVerifyResult> getDonateVerify(@QueryMap Map<String, Object> data);

}
