/*
 * Builds the Retrofit Api once, on first use, and hands out that same instance afterwards.
 */
package com.lanvivel.baoyyb.net;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.App;
import com.lanvivel.baoyyb.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's client: its address is the base_url setting; the login token goes in every request.
 */
public class RetrofitClient {
    private static Api api;

    /**
     * synchronized so that two threads calling at once cannot both build a client.
     */
    public static synchronized Api api() {
        if (api == null) {
            // The token is read on each request, not once at build time, so a token saved at login
            // or cleared at logout applies to later calls without rebuilding.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", APPConfig.getToken()).build()))
                    .build();
            // Reads the base URL through App's instance, so this must not be first called before
            // Application.onCreate.
            api = new Retrofit.Builder()
                    .baseUrl(App.getIntance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
