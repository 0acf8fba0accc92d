/*
 * Builds one shared Retrofit instance and hands out ApiService proxies from it. Each call passes
 * through the application interceptors in this order: logging, headers, cache. The network cache
 * interceptor follows, backed by a 10 MB disk cache under the app cache directory. Connect, read
 * and write each have a 15-second limit. Bodies go through the app's Gson converter, which turns
 * non-success codes into ServerException, and calls return RxJava 2 types that RxUtils schedules
 * and whose errors it maps.
 */
package com.valnofen.wodegame.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.common.AppConstants;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.converter.GsonConverterFactory;
import com.valnofen.wodegame.net.logging.LogLevel;
import com.valnofen.wodegame.net.logging.LoggingInterceptor;
import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.CheckUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/***
 *  Description : 网络工具类
 *
 */


public class ApiClient {
    /**
     * Retrofit对象
     */
    private Retrofit retrofit;

    /**
     * DEBUG模式下，使用debug地址
     * RELEASE模式下，使用正式地址
     * 系统属性 wodegame.base_url 可替换此地址
     */
    private static final String BASE_URL =
            System.getProperty("wodegame.base_url", AppConstants.DEBUG_MODE ? "http://dev.final.app-server.example/newapp/" : "https://www.app-server.example/newapp/");

    /**
     * 连接、读取、写入 超时时间
     */
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * 单例模式
     *
     * @return 单例对象
     */
    public static ApiClient getInstance() {
        // The holder class loads on the first call, so the client and its cache are created lazily
        // and only once, and class initialisation makes this thread-safe.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类实现单例
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Builder模式，构造对象
     */
    private ApiClient() {
        // 日志拦截器
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()
                .setLoggable(AppConstants.DEBUG_MODE) // 只在debug模式下记录日志
                .setLevel(LogLevel.BODY)
                .setPriority(Log.INFO) // 优先级
                .setRequestTag("Retrofit") // request统一标签
                .setResponseTag("Retrofit") // response统一标签
                .build();
        // OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)   // 设置日志拦截器
                .addInterceptor(new HeaderInterceptor())   // 设置头拦截器
                .addInterceptor(new CacheInterceptor())    // 无网络时只读缓存
                .addNetworkInterceptor(new CacheInterceptor())    // 设置缓存拦截器
                .cache(new Cache(new File(LSApplication.getInstance().getCacheDir(), "http"), 10 * 1024 * 1024))
                .build();


        // BASE_URL is fixed when the class loads, so setting the system property later has no
        // effect. Retrofit requires the base URL to end with a slash so that relative service
        // paths resolve.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * createService
     *
     * @param clazz 类
     * @param <T>   service类型
     * @return T类型service
     */
    private <T> T createService(Class<T> clazz) {
        // Retrofit.create builds a new proxy on every call, and getApiService calls it each time.
        return retrofit.create(clazz);
    }

    public ApiService getApiService() {
        return createService(ApiService.class);
    }

    /**
     * 缓存 拦截器
     */
    class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Connectivity is checked once per call, and that one flag decides both the request
            // directive and the response rewrite below.
            boolean networkAvailable = CheckUtils.checkNetworkAvailable(LSApplication.getInstance());
            if (!networkAvailable) {
                // Offline, FORCE_CACHE makes OkHttp answer from the disk cache without using the
                // network, or return 504 when nothing is stored.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            Response response = chain.proceed(request);
            // When this runs as the network interceptor, the rewritten headers control how long
            // the stored entry counts as fresh. Online that is one second, so a repeat a second
            // later goes back to the network. Offline, stale entries up to 604800 seconds (7 × 24
            // × 60 × 60) are accepted.
            if (networkAvailable) {
                // 有网络时, 不缓存, 最大保存时长为1秒
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=1")
                        .build();
            } else {
                // 无网络时，设置超时为1周
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60)
                        .build();
            }
            return response;
        }
    }

    /**
     * 请求Header拦截器
     */
    class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Adds the app version, platform, user agent and current access token to every
            // request. addHeader appends, so a header the service method already set is sent twice
            // rather than replaced.
            return chain.proceed(chain.request()
                    .newBuilder()
                    .addHeader("version", AppUtils.getAppVersionName(LSApplication.getInstance()))
                    .addHeader("platform", "android")
                    .addHeader("User-Agent", "sampleapp")
                    .addHeader("acctk", UserManager.getInstance().getUserInfo().getAccess_Token())
                    .build());
        }
    }
}
