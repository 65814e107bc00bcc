/*
 * Blocking wrappers for the mall endpoints: each builds a query map, runs a MallService call with
 * execute() and throws NetworkException on a non-2xx status. The two item calls pass the parsed
 * list through ChangeUtils.changeAll to return ProductSettings. getFavorites returns the parsed
 * groups directly.
 */
package com.beltetec.network.api;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallItem;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallRecommendItem;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallApi {
    /**
     * 产品库商品列表
     */
    public static List<ProductSettings> getFavoriteCategories(String favoriteId,int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Tbk");
        queryMap.put("a", "favorite_categorys");
        // The page sent is one above the page passed in, so page 0 goes out as 1; CosplayApi and
        // FriendApi send page unchanged.
        queryMap.put("page",page+1);
        queryMap.put("size",size);
        queryMap.put("favorite_id", favoriteId);
        // Parsed as CbMallRecommendItem, whereas queryMallItems reads CbMallItem, though both end
        // up as ProductSettings.
        Response<List<CbMallRecommendItem>> response = RetrofitClient.getRetrofitInstance().create(MallService.class).getMallRecommendItems(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取产品库商品列表失败了", 2);
        }
        return ChangeUtils.changeAll(response.body());
    }

    /**
     * 推荐产品库列表
     */
    public static List<CbMallGroup> getFavorites(int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Tbk");
        queryMap.put("a", "favorites");
        queryMap.put("page",page+1);
        queryMap.put("size",size);
        Response<List<CbMallGroup>> response = RetrofitClient.getRetrofitInstance().create(MallService.class).getMallGroups(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("获取推荐产品库失败了", 2);
        }
        return response.body();
    }

    /**
     * 商品搜索
     */
    public static List<ProductSettings> queryMallItems(String search,boolean hasCoupon,int page,int size) throws IOException {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("m", "Tbk");
        queryMap.put("a", "query_categorys");
        queryMap.put("page",page+1);
        queryMap.put("size",size);
        queryMap.put("keywords",search);
        // Retrofit converts query values with toString, so the flag goes out as true or false.
        queryMap.put("has_coupon",hasCoupon);
        Response<List<CbMallItem>> response = RetrofitClient.getRetrofitInstance().create(MallService.class).getMallItems(queryMap).execute();
        if(!response.isSuccessful()){
            throw new NetworkException("搜索商品失败了", 2);
        }
        // changeAll receives response.body() as is, which may be null on an empty successful
        // response.
        return ChangeUtils.changeAll(response.body());
    }
}
