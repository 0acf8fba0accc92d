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

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.w;
import okhttp3.z;

import retrofit2.a.a.h;
import retrofit2.n;

/***
 *  Description : 网络工具类
 *
 */


public class ApiClient {
    /**
     * Retrofit对象
     */
    private n retrofit;

    /**
     * DEBUG模式下，使用debug地址
     * RELEASE模式下，使用正式地址
     */
    private static final String BASE_URL =
            AppConstants.DEBUG_MODE ? "http://dev.final.app-server.example/newapp/" : "http://www.app-server.example/newapp/";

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
        z okHttpClient = new z.a_2()
                .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .a(loggingInterceptor)   // 设置日志拦截器
                .a(new HeaderInterceptor())   // 设置头拦截器
                .b(new CacheInterceptor())    // 设置缓存拦截器
                .c();


        retrofit = new n.a_2()
                .a(BASE_URL)
                .a(okHttpClient)
                .a(GsonConverterFactory.createDefault())
                .a(h.a())
                .c();
    }

    /**
     * createService
     *
     * @param clazz 类
     * @param <T>   service类型
     * @return T类型service
     */
    private <T> T createService(Class<T> clazz) {
        return retrofit.a(clazz);
    }

    public ApiService getApiService() {
        return createService(ApiService.class);
    }

    /**
     * 缓存 拦截器
     */
    class CacheInterceptor implements w {

        @Override
        public ae a(@NonNull w.a_2 chain) throws IOException {
            ac request = chain.a();
            boolean networkAvailable = CheckUtils.checkNetworkAvailable(LSApplication.getInstance());
            if (!networkAvailable) {
                request = request.f()
                        .a(okhttp3.d.b)
                        .d();
            } else {
                request = request.f()
                        .a(okhttp3.d.a)
                        .d();
            }
            ae response = chain.a(request);
            if (networkAvailable) {
                // 有网络时, 不缓存, 最大保存时长为1秒
                response = response.i()
                        .b("Pragma")
                        .b("Cache-Control")
                        .a("Cache-Control", "public, max-age=1")
                        .a();
            } else {
                // 无网络时，设置超时为1周
                response = response.i()
                        .b("Pragma")
                        .a("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60)
                        .a();
            }
            return response;
        }
    }

    /**
     * 请求Header拦截器
     */
    class HeaderInterceptor implements w {

        @Override
        public ae a(w.a_2 chain) throws IOException {
            return chain.a(chain.a()
                    .f()
                    .b("version", AppUtils.getAppVersionName(LSApplication.getInstance()))
                    .b("platform", "android")
                    .b("User-Agent", "sampleapp")
                    .b("acctk", UserManager.getInstance().getUserInfo().getAccess_Token())
                    .d());
        }
    }
}
