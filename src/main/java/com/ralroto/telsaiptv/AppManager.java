/*
 * Builds, once at application start, the single Retrofit client for AppApi that other classes
 * reach through getAppApi. Each request passes an interceptor that reads the saved token at send
 * time and adds a bearer Authorization header when a token exists. Each callback is posted to the
 * main thread through a Handler, so callers may touch views in onResponse and onFailure.
 */
package com.ralroto.telsaiptv;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppManager extends Application {
    /**
     * Null until onCreate has run; every caller shares this one instance.
     */
    private static AppApi appApi;

    @Override
    public void onCreate() {
        super.onCreate();
        final AppSettings appSettings = new AppSettings(this);
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read on every request rather than once, so a token saved after
                // login applies to the next call without rebuilding the client.
                String token = appSettings.getToken();
                if (token != null) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            }
        }).build();

        // The base URL is the system property telsaiptv.server when set, otherwise
        // AppApi.SERVER_ADDRESS.
        appApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("telsaiptv.server", AppApi.SERVER_ADDRESS))
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppApi.class);
    }

    public static AppApi getAppApi() {
        return appApi;
    }
}
