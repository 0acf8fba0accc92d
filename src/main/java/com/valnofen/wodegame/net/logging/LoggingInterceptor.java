/*
 * Application interceptor that can merge fixed headers into each request and logs the request,
 * response and timing through LogPrinter. All settings come from the nested Builder.
 */
package com.valnofen.wodegame.net.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志拦截器,打印自定义类型日志
 */

public class LoggingInterceptor implements Interceptor {

    /**
     * The Builder is kept by reference, not copied. Later setter calls on it change the level,
     * tags and headers of a running interceptor, but not loggable, which is copied once here.
     */
    private Builder builder;
    private boolean loggable;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        loggable = builder.loggable;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Builder headers become the base set and the request's own headers are appended after
        // them. get returns only the last value for a name, so a request header with several
        // values keeps just its last one.
        if (builder.getHeaders().size() > 0) {
            Headers originalHeaders = request.headers();
            Iterator<String> names = originalHeaders.names().iterator();
            Request.Builder f = request.newBuilder();
            f.headers(builder.getHeaders());
            //keep the original headers
            while (names.hasNext()) {
                String name = names.next();
                f.addHeader(name, originalHeaders.get(name));
            }
            request = f.build();
        }
        // With logging off or level NONE, the request still carries the merged headers; only
        // printing and the body handling below are skipped.
        if (!loggable || builder.getLevel() == LogLevel.NONE) {
            return chain.proceed(request);
        }
        MediaType mediaType = null;
        RequestBody body = request.body();
        if (body != null) {
            mediaType = request.body().contentType();
        }
        String subtype = null;
        if (mediaType != null) {
            subtype = mediaType.subtype();
        }
        // Subtypes containing json, xml, plain or html print as text; anything else, or no body,
        // goes to the non-text printer. For example, application/json has subtype json, while
        // multipart/form-data does not match.
        if (subtype != null && (subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("plain")
                || subtype.contains("html"))) {
            LogPrinter.printTextRequest(builder, request);
        } else {
            LogPrinter.printNonTextRequest(builder, request);
        }

        // The timing spans only chain.proceed and is truncated to whole milliseconds, so 1.9 ms
        // logs as 1.
        long t1 = System.nanoTime();
        Response originalResponse = chain.proceed(request);
        List<String> pathSegments = request.url().pathSegments();
        long t2 = System.nanoTime();

        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        String url = originalResponse.request().url().toString();
        int code = originalResponse.code();
        boolean isSuccessful = originalResponse.isSuccessful();
        ResponseBody responseBody = originalResponse.body();
        MediaType contentType = responseBody.contentType();
        String contentString = null;
        if (contentType != null) {
            contentString = contentType.subtype();
        }
        if (contentString != null && (contentString.contains("json")
                || contentString.contains("xml")
                || contentString.contains("plain")
                || contentString.contains("html"))) {
            // string() consumes the one-shot body, so the response must be rebuilt. Returning
            // originalResponse here would give callers an exhausted stream.
            String responseString = responseBody.string();
            responseString = LogPrinter.formatBody(responseString);
            LogPrinter.printTextResponse(builder, tookMs, isSuccessful, code, url, responseString, pathSegments);
            // Later converters read the text that LogPrinter.formatBody produced, not the raw
            // bytes.
            responseBody = ResponseBody.create(contentType, responseString);
            return originalResponse.newBuilder().body(responseBody).build();
        } else {
            LogPrinter.printNonTextResponse(builder, tookMs, isSuccessful, code, url, pathSegments);
        }
        return originalResponse;
    }

    /**
     * 日志配置builder
     */
    public static class Builder {
        /**
         * This tag is static, so setDefaultTag on any Builder changes the fallback tag for every
         * Builder in the process.
         */
        private static String DEFAULT_TAG = "LoggingI";
        private boolean loggable;
        private int priority;
        private LogLevel level;
        private LogOutput logger;
        private String requestTag;
        private String responseTag;
        private Headers.Builder headers;

        /**
         * A constructor that builds default configuration.
         */
        public Builder() {

            // Defaults are priority Log.INFO, level BASIC and no extra headers. loggable starts
            // false, so logging stays off until it is enabled.
            this.priority = Log.INFO;
            this.level = LogLevel.BASIC;
            headers = new Headers.Builder();
        }

        int getPriority() {
            return priority;
        }

        LogLevel getLevel() {
            return level;
        }

        Headers getHeaders() {
            return headers.build();
        }

        String getTag(boolean isRequest) {
            if (isRequest) {
                // An empty or null tag falls back to DEFAULT_TAG when it is looked up, so
                // setDefaultTag affects it even after build.
                return TextUtils.isEmpty(requestTag) ? DEFAULT_TAG : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? DEFAULT_TAG : responseTag;
            }
        }

        LogOutput getLogger() {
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
            headers.add(name, value);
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
         * Set the {@link LogOutput} of the debug logging.
         *
         * @param logger LogOutput
         * @return Builder
         */
        public Builder setLogger(LogOutput logger) {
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
