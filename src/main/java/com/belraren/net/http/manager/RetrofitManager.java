/*
 * Builds and caches Retrofit-backed ApiService clients, one for each normalised host type. Each
 * client uses Gson conversion and RxJava2 call adaptation over an OkHttp client that only sets
 * timeouts. getInstance folds the requested type to slot 1 or 2 of a three-slot array and creates
 * the instance lazily under the class lock. The other two managers reuse createClient.
 */
package com.belraren.net.http.manager;

import com.belraren.net.http.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 主接口的 Retrofit 管理类。getInstance(hostType) 按 ApiConstants.getHost(hostType) 取 baseUrl，
 * 每个 hostType 只创建一次（ApiUtils 只传 1 = ApiConstants.HOST）。
 * Gson 解析 BaseResponse，RxJava2 适配 Observable 返回值。
 */
public class RetrofitManager {

    private static final int TIME_OUT = 20;
    /**
     * Indexed by host type. Slot 0 is never filled, because getInstance maps every input to 1 or
     * 2.
     */
    private static final RetrofitManager[] INSTANCES = new RetrofitManager[3];

    private final ApiService apiService;

    private RetrofitManager(int hostType) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.getHost(hostType))
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance(int hostType) {
        // 只认 1、2，其它值按 1 处理（getHost 对其它值返回空串，Retrofit 不接受空 baseUrl）
        int index = (hostType == 2) ? 2 : 1;
        synchronized (RetrofitManager.class) {
            if (INSTANCES[index] == null) {
                INSTANCES[index] = new RetrofitManager(index);
            }
            return INSTANCES[index];
        }
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 三个 Retrofit 管理类共用的 OkHttp 配置：只设超时，不加拦截器和额外请求头。
     */
    static OkHttpClient createClient() {
        // Each call builds a fresh client, so each manager instance gets its own connection pool
        // and dispatcher. The 20-second limit applies separately to connect, read and write.
        return new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }
}
