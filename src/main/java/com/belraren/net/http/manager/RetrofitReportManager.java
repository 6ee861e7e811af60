/*
 * Keeps a single cached report client and rebuilds it whenever the requested host type differs
 * from the one it was built with. Types other than 1 fold to 2, so alternating calls with 1 and 2
 * create a new Retrofit each time.
 */
package com.belraren.net.http.manager;

import com.belraren.net.http.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据上报（reportp）专用的 Retrofit 管理类，baseUrl 为 ApiConstants.getHost(2) = REPORT_HOST。
 * 只有 ApiUtils.reportEvent 使用，与主接口分开缓存。
 */
public class RetrofitReportManager {

    private static RetrofitReportManager instance;
    /**
     * The type the cached instance was built with. getInstance compares against it on every call
     * to decide whether to rebuild.
     */
    private static int instanceHost;

    private final ApiService apiService;

    private RetrofitReportManager(int hostType) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.getHost(hostType))
                .client(RetrofitManager.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RetrofitReportManager getInstance(int hostType) {
        // 上报地址只有 REPORT_HOST 一个，其它值也按 2 处理
        int type = (hostType == 1) ? 1 : 2;
        if (instance == null || instanceHost != type) {
            instance = new RetrofitReportManager(type);
            instanceHost = type;
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
