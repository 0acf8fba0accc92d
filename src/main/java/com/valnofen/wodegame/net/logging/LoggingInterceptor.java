package com.valnofen.wodegame.net.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ac;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.af;
import okhttp3.u;
import okhttp3.w;
import okhttp3.x;

/**
 * 日志拦截器,打印自定义类型日志
 */

public class LoggingInterceptor implements w {

    private Builder builder;
    private boolean loggable;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        loggable = builder.loggable;
    }

    @Override
    public ae a(w.a_2 chain) throws IOException {
        ac request = chain.a();
        if (builder.getHeaders().a() > 0) {
            u originalHeaders = request.c();
            Iterator<String> names = originalHeaders.b().iterator();
            ac.a_2 f = request.f();
            f.a(builder.getHeaders());
            //keep the original headers
            while (names.hasNext()) {
                String name = names.next();
                f.b(name, originalHeaders.a(name));
            }
            request = f.d();
        }
        if (!loggable || builder.getLevel() == LogLevel.NONE) {
            return chain.a(request);
        }
        x mediaType = null;
        ad body = request.d();
        if (body != null) {
            mediaType = request.d().b();
        }
        String subtype = null;
        if (mediaType != null) {
            subtype = mediaType.b();
        }
        if (subtype != null && (subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("plain")
                || subtype.contains("html"))) {
            LogPrinter.printTextRequest(builder, request);
        } else {
            LogPrinter.printNonTextRequest(builder, request);
        }

        long t1 = System.nanoTime();
        ae originalResponse = chain.a(request);
        List<String> pathSegments = ((ac) request.e()).a().m();
        long t2 = System.nanoTime();

        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        String url = originalResponse.g().toString();
        int code = originalResponse.c();
        boolean isSuccessful = originalResponse.d();
        af responseBody = originalResponse.h();
        x contentType = responseBody.a();
        String contentString = null;
        if (contentType != null) {
            contentString = contentType.b();
        }
        if (contentString != null && (contentString.contains("json")
                || contentString.contains("xml")
                || contentString.contains("plain")
                || contentString.contains("html"))) {
            String responseString = responseBody.g();
            responseString = LogPrinter.formatBody(responseString);
            LogPrinter.printTextResponse(builder, tookMs, isSuccessful, code, url, responseString, pathSegments);
            responseBody = af.a(contentType, responseString);
            return originalResponse.i().a(responseBody).a();
        } else {
            LogPrinter.printNonTextResponse(builder, tookMs, isSuccessful, code, url, pathSegments);
        }
        return originalResponse;
    }

    /**
     * 日志配置builder
     */
    public static class Builder {
        private static String DEFAULT_TAG = "LoggingI";
        private boolean loggable;
        private int priority;
        private LogLevel level;
        private Logger2 logger;
        private String requestTag;
        private String responseTag;
        private u.a_2 headers;

        /**
         * A constructor that builds default configuration.
         */
        public Builder() {

            this.priority = Log.INFO;
            this.level = LogLevel.BASIC;
            headers = new u.a_2();
        }

        int getPriority() {
            return priority;
        }

        LogLevel getLevel() {
            return level;
        }

        u getHeaders() {
            return headers.a();
        }

        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? DEFAULT_TAG : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? DEFAULT_TAG : responseTag;
            }
        }

        Logger2 getLogger() {
            return logger;
        }

        /**
         * 添加Header
         *
         * @param name  名称
         * @param value 值
         * @return Builder
         */
        public Builder addHeader(String name, String value) {
            headers.c(name, value);
            return this;
        }

        /**
         * 设置日志等级
         *
         * @param level LogLevel
         * @return Builder
         */
        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        /**
         * 日志tag,默认 "LoggingI"
         *
         * @param tag LoggingI
         * @return Builder
         */
        public Builder setDefaultTag(String tag) {
            DEFAULT_TAG = tag;
            return this;
        }

        /**
         * 设置请求tag
         *
         * @param tag 标签
         * @return Builder
         */
        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        /**
         * 设置响应tag
         *
         * @param tag 标签
         * @return Builder
         */
        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * 总开关,默认关闭
         *
         * @param loggable 开关
         * @return Builder
         */
        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /**
         * Set the priority of the debug logging.默认Log.INFO
         *
         * @param priority priority
         * @return Builder
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Set the {@link Logger2} of the debug logging.
         *
         * @param logger Logger2
         * @return Builder
         */
        public Builder setLogger(Logger2 logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Create LoggingInterceptor
         *
         * @return LoggingInterceptor
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }


}
