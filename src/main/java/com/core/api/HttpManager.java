/*
 * Holds one Retrofit ApiService for the whole process. setBaseUrl records the address, and it must
 * be called before the first getApiService. getApiService builds the service lazily on one shared
 * OkHttpClient. It rebuilds the service whenever the base URL differs from the one it was built
 * with. Every static entry point synchronizes on the class, so the URL check and the rebuild
 * happen together.
 */
package com.core.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：ApiService 的地址由 setBaseUrl 设置（来自应用的配置）
 */
public class HttpManager {

    private static HttpManager instance;
    private static String baseUrl;

    /**
     * One client is shared by every rebuilt service, so its connection pool and settings carry
     * across URL changes.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().build();
    private ApiService apiService;
    private String apiServiceUrl;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized ApiService getApiService() {
        HttpManager manager = getInstance();
        // After setBaseUrl switches hosts, the next call sees a mismatch and creates a new
        // service; callers still holding the old instance keep using the old host.
        if (manager.apiService == null || !baseUrl.equals(manager.apiServiceUrl)) {
            manager.apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(manager.client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
            // Records which URL built the cached service, for the comparison above.
            manager.apiServiceUrl = baseUrl;
        }
        return manager.apiService;
    }
}
