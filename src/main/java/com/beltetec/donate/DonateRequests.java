/*
 * Blocking Retrofit calls to haoduo.php that pick the server action through the "m" and "a" query
 * parameters. One fetches a page of the donor list. The other submits donation text for an order
 * id. execute() is synchronous, so callers must be off the main thread. Any non-2xx response
 * becomes a NetworkException with code 404, whatever the real status was.
 */
package com.beltetec.donate;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.donate.data.DonateUserData;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class DonateRequests {

    public static List<DonateUserData> fetchDonateUsers(int page, int size) throws IOException{
        Map<String,Object> params = new HashMap<>();
        params.put("m", "UserVip");
        params.put("a", "donate_list");
        params.put("page", page);
        params.put("size", size);

        Response<List<DonateUserData>> listHttpResponse = RetrofitClient.getRetrofitInstance().create(DonateApi.class)
                .getDonateUsers(params)
                .execute();
        if (!listHttpResponse.isSuccessful()){
            throw new NetworkException("",404);
        }
        // A successful response with an empty body returns null to the pager.
        return listHttpResponse.body();
    }


    public static boolean submitDonateTextRequest(String userId, String order_id, String donateText) throws IOException {

        Map<String,Object> map = new HashMap<>();
        map.put("m", "UserVip");
        map.put("a", "submitdonatetext");
        map.put("out_trade_no", order_id);
        map.put("donate_text", donateText);

        Response<ResponseBody> donateOrder =  RetrofitClient.getRetrofitInstance().create(DonateApi.class)
                .submitDonateText(map)
                .execute();

        if (!donateOrder.isSuccessful()){
            // The order id is sent as "out_trade_no", matching the key used by the payment status
            // query.
            throw new NetworkException("",404);
        }
        // True is returned only after a 2xx response. The response body is never read.
        return true;
    }



}
