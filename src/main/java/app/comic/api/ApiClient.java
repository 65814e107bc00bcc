/*
 * Returns RetrofitClient's Retrofit instance through a static method synchronized on the class.
 */
package app.comic.api;

import app.util.GsonProvider;

import com.beltetec.network.client.RetrofitClient;

import retrofit2.Retrofit;

public class ApiClient extends GsonProvider {

    public static synchronized Retrofit getService() {
        return RetrofitClient.getRetrofitInstance();
    }
}
