/*
 * Fetches donation items and named configuration entries from /haoduo.php through ConfigService,
 * and downloads plain text from any URL. Each blocking method builds a query map whose "m" and "a"
 * values select the server action, runs the Retrofit call synchronously on the caller's thread and
 * throws NetworkException with code 2 on a status outside 200 to 299. The rx variants wrap those
 * same blocking methods in an Observable subscribed on the io scheduler. For configuration,
 * getConfigs parses the server reply with parseConfigs, getConfig picks one entry from that map,
 * and fetchConfig decodes that entry with Gson.
 */
package com.beltetec.network.api;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.cbdata.app.DonateItemData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息api
 */
public class ConfigApi {

    /**
     * 获取在线打赏网站数据列表
     */
    public static List<DonateItemData> getDonateItemList() throws IOException {
        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Notice");
        parastrings.put("a", "donate_items");
        ConfigService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(ConfigService.class);
        retrofit2.Response<List<DonateItemData>> requestResponse = itemService.getDonateItems(parastrings).execute();
        if (!requestResponse.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }
        return requestResponse.body();
    }

    /**
     * 获取在线打赏网站数据列表
     */
    public static io.reactivex.Observable<List<DonateItemData>> rxGetDonateItemList() {
        // The Rx wrapper runs the blocking call through NoArgSubscribe and subscribes on the
        // scheduler that Schedulers.io() returns.
        return io.reactivex.Observable.create(new NoArgSubscribe<List<DonateItemData>>() {
            @Override
            public List<DonateItemData> compute() throws Exception {
                return getDonateItemList();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取配置内容
     */
    public static Map<String, String> getConfigs(String... names) throws IOException {

        StringBuilder name = new StringBuilder();
        // Joins the names with commas and no spaces, so ("a", "b", "c") becomes "a,b,c"; a single
        // name is sent unchanged, and no names send an empty value.
        for (int i = 0; i < names.length; i++) {
            if (i != 0) {
                name.append(",");
            }
            name.append(names[i]);
        }

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Config");
        parastrings.put("a", "reads");
        parastrings.put("names", name.toString());
        ConfigService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(ConfigService.class);
        retrofit2.Response<ResponseBody> requestResponse = itemService.getConfigReads(parastrings).execute();
        if (!requestResponse.isSuccessful()) {
            throw new NetworkException("获取配置文件失败", 2);
        }
        // The body is read as text and handed to parseConfigs, which keeps each entry's conf as
        // JSON text whether it is an object or an array.
        return parseConfigs(requestResponse.body().string());
    }

    /**
     * 获取配置内容
     */
    public static io.reactivex.Observable<Map<String, String>> rxGetConfigs(final String... names) {
        return io.reactivex.Observable.create(new NoArgSubscribe<Map<String, String>>() {
            @Override
            public Map<String, String> compute() throws Exception {
                return getConfigs(names);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取单个配置文件内容
     */
    public static String getConfig(String name) throws IOException {
        // Returns null when the reply has no entry for this name, because HashMap.get returns null
        // for a missing key.
        return getConfigs(name).get(name);
    }

    /**
     * 获取单个配置文件，并封装到指定的类
     */
    public static <T> T fetchConfig(String name, Class<T> classOfT) throws IOException {
        String response = getConfig(name);
        return RetrofitClient.getGson().fromJson(response, classOfT);
    }

    /**
     * 获取单个配置文件，并封装到指定的类
     */
    public static <T> io.reactivex.Observable<T> rxFetchConfig(final String name, final Class<T> classOfT) {
        return io.reactivex.Observable.create(new NoArgSubscribe<T>() {
            @Override
            public T compute() throws Exception {
                return fetchConfig(name, classOfT);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 下载文本内容
     */
    public static String downloadText(String url) throws IOException {
        Request.Builder request = new Request.Builder();
        request.url(url);

        // A new OkHttpClient with OkHttp's default settings is built for each download, separate
        // from the client behind the Retrofit calls above.
        Response response = new OkHttpClient()
                .newCall(request.build())
                .execute();
        if (!response.isSuccessful()) {
            // The response is closed before throwing so that its connection is released; on
            // success, string() reads the body and closes it.
            response.close();
            throw new IOException("下载文件失败");
        }
        return response.body().string();
    }

    /**
     * Expects a JSON array of objects, each with a string "name" and a "conf" object or array, and
     * maps each name to the JSON text of its conf; a later duplicate name replaces the earlier
     * one.
     */
    private static Map<String, String> parseConfigs(String configs) {
        Map<String, String> data = new HashMap<>();
        try {
            JSONArray array = new JSONArray(configs);
            int size = array.length();
            String name;
            for (int i = 0; i < size; i++) {
                JSONObject jobj = (JSONObject) array.get(i);
                name = jobj.getString("name");
                try {
                    // conf is read as an object first and as an array if that fails; if both fail,
                    // the JSONException reaches the outer catch and ends the loop.
                    data.put(name, jobj.getJSONObject("conf").toString());
                } catch (JSONException e) {
                    data.put(name, jobj.getJSONArray("conf").toString());
                }

            }
        } catch (JSONException e) {
            // A parse error is printed and not rethrown, so the caller gets the entries gathered
            // before the error, which may be an empty map.
            e.printStackTrace();
        }
        return data;
    }

}
