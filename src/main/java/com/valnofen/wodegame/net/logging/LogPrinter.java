/*
 * Builds the text logged for each request and response and hands it to the builder's LogOutput, or
 * to JavaLogging when none is set. The builder's level decides how much is written: the first line
 * always, headers at HEADERS or BODY, and the body only at BODY. Text request bodies are read here
 * and indented by formatBody. Response bodies arrive as strings and are appended unchanged.
 */
package com.valnofen.wodegame.net.logging;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;

/**
 * 日志拦截器的输出: 按Builder的等级打印请求和响应
 */
class LogPrinter {

    private static final String INDENT = "    ";

    /**
     * 打印文本类型的请求(含请求体)
     */
    static void printTextRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = requestLines(builder, request);
        if (builder.getLevel() == LogLevel.BODY && request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                // writeTo fills a fresh Buffer, and its UTF-8 text is then passed through
                // formatBody.
                request.body().writeTo(buffer);
                sb.append("\nBody:\n").append(formatBody(buffer.readUtf8()));
            } catch (IOException e) {
                // A body that fails to write is logged as its error message, and the rest of the
                // log line is still printed.
                sb.append("\nBody: ").append(e.getMessage());
            }
        }
        print(builder, true, sb.toString());
    }

    /**
     * 打印非文本类型的请求(不含请求体)
     */
    static void printNonTextRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = requestLines(builder, request);
        if (builder.getLevel() == LogLevel.BODY && request.body() != null) {
            sb.append("\nBody: (binary body omitted)");
        }
        print(builder, true, sb.toString());
    }

    /**
     * 打印文本类型的响应(含响应体)
     */
    static void printTextResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String url, String body, List<String> segments) {
        StringBuilder sb = responseLines(tookMs, isSuccessful, code, url, segments);
        if (builder.getLevel() == LogLevel.BODY) {
            // The body string is appended as given; unlike a request body, it is not passed
            // through formatBody here.
            sb.append("\nBody:\n").append(body);
        }
        print(builder, false, sb.toString());
    }

    /**
     * 打印非文本类型的响应(不含响应体)
     */
    static void printNonTextResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                     int code, String url, List<String> segments) {
        print(builder, false, responseLines(tookMs, isSuccessful, code, url, segments).toString());
    }

    /**
     * 缩进JSON文本; 只加空白, 原有的字符(包括字符串和数字)不变, 非JSON原样返回
     */
    static String formatBody(String body) {
        // Text that, after trimming, starts with neither { nor [ is returned untouched, with its
        // surrounding whitespace kept.
        String text = body.trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return body;
        }
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        boolean inString = false;
        // Example: {"a":[1,2]} becomes six lines: {, then "a":[ at one indent, then 1, and 2 at
        // two indents, then ] at one and } at none. Spaces, tabs and line breaks outside strings
        // are dropped, and this layout replaces them.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                sb.append(c);
                // Inside a string, a backslash copies the next character as well, so an escaped
                // quote does not end the string.
                if (c == '\\' && i + 1 < text.length()) {
                    sb.append(text.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                case '{':
                case '[':
                    sb.append(c);
                    newLine(sb, ++depth);
                    break;
                case '}':
                case ']':
                    // Depth drops before the line break, so the closing bracket lines up with its
                    // opener. With unbalanced input, depth can go below zero, and newLine then
                    // adds no indent.
                    newLine(sb, --depth);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    newLine(sb, depth);
                    break;
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void newLine(StringBuilder sb, int depth) {
        sb.append('\n');
        for (int i = 0; i < depth; i++) {
            sb.append(INDENT);
        }
    }

    private static StringBuilder requestLines(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.getLevel() == LogLevel.HEADERS || builder.getLevel() == LogLevel.BODY) {
            sb.append("\nHeaders:\n").append(request.headers());
        }
        return sb;
    }

    private static StringBuilder responseLines(long tookMs, boolean isSuccessful, int code, String url,
                                               List<String> segments) {
        // Example: code 200, success, url /user, 35 ms and segments [api, user] give "<-- 200 OK
        // /user (35ms) [api, user]".
        return new StringBuilder("<-- ").append(code).append(isSuccessful ? " OK " : " FAILED ")
                .append(url).append(" (").append(tookMs).append("ms) ").append(segments);
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String message) {
        if (builder.getLogger() != null) {
            // getTag receives isRequest, so requests and responses can carry different tags.
            builder.getLogger().log(builder.getPriority(), builder.getTag(isRequest), message);
        } else {
            JavaLogging.log(builder.getPriority(), builder.getTag(isRequest), message);
        }
    }
}
