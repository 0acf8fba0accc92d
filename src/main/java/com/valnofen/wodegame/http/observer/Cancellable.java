/*
 * Callback that LoadingHandler invokes when the user cancels its loading dialog.
 */
package com.valnofen.wodegame.http.observer;

/**
 * 取消请求的回调
 */

public interface Cancellable {

    void cancel();
}
