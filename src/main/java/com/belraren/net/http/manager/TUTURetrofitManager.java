/*
 * Caches one client for each caller-supplied base URL, in a map guarded by the synchronized
 * getInstance. Each client's real base URL comes from toServerUrl, which keeps only the path of
 * the given URL and puts it on the main host.
 */
package com.belraren.net.http.manager;

import com.belraren.net.http.ApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 图图云模板渲染（v1/render、v1/render/task）用的 Retrofit 管理类，baseUrl 由调用方传入。
 * 请求不直接发往传入地址的主机：协议、主机、端口换成 ApiConstants.HOST 所在的服务（app.server 配置），
 * 只保留传入地址的路径，所以 "https://api.eva.tutucloud.com/" 落到服务根目录。
 * 每个传入的 baseUrl 缓存一个实例。
 */
public class TUTURetrofitManager {

    /**
     * Keyed by the raw string passed in, so two spellings of the same address get separate
     * instances. HashMap also accepts a null key here.
     */
    private static final Map<String, TUTURetrofitManager> INSTANCES = new HashMap<>();

    private final ApiService apiService;

    private TUTURetrofitManager(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(toServerUrl(baseUrl))
                .client(RetrofitManager.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized TUTURetrofitManager getInstance(String baseUrl) {
        TUTURetrofitManager manager = INSTANCES.get(baseUrl);
        if (manager == null) {
            manager = new TUTURetrofitManager(baseUrl);
            INSTANCES.put(baseUrl, manager);
        }
        return manager;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 把传入地址的协议/主机/端口替换为配置的服务地址，路径保留且以 "/" 结尾（Retrofit 要求）。
     */
    static String toServerUrl(String baseUrl) {
        HttpUrl server = HttpUrl.get(ApiConstants.getHost(1));
        // A null or unparsable base URL falls back to the root path "/".
        HttpUrl given = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        String path = given == null ? "/" : given.encodedPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        // Example: an input path of /v1 becomes /v1/. The result has the main host's scheme, host
        // and port, that path, and no query string.
        return server.newBuilder().encodedPath(path).query(null).build().toString();
    }
}
