/*
 * Lets the logging interceptor send its lines to a custom sink; DEFAULT passes them to OkHttp's
 * platform logger.
 */
package com.valnofen.wodegame.net.logging;

import okhttp3.internal.platform.Platform;

/**
 * 自定义日志输出接口
 */
public interface LogOutput {
    /**
     * 输出日志内容.
     *
     * @param type    type for log
     * @param tag     tags
     * @param message type message
     */
    void log(int type, String tag, String message);

    LogOutput DEFAULT = new LogOutput() {
        @Override
        public void log(int type, String tag, String message) {
            // The tag is dropped here, and only the type and the message reach the platform.
            Platform.get().log(type, message, null);
        }
    };
}
