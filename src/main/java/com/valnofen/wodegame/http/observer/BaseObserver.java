/*
 * Passes each item straight to handleData and reports failures through the ToastUtils overload
 * that takes no Context, so subclasses need no constructor arguments. Every error is logged first.
 * An ApiException toasts its own message, and any other throwable toasts a fixed text.
 */
package com.valnofen.wodegame.http.observer;

import com.valnofen.wodegame.http.exception.ApiException;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一提示请求错误的Observer
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable aDisposable) {

    }

    @Override
    public void onNext(T data) {
        // No unwrapping happens here: T is the whole emitted item, unlike in the entity-based
        // observers.
        handleData(data);
    }

    /**
     * 处理具体的data
     */
    public abstract void handleData(T data);

    public abstract void handleErrorMessage(String message);

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "error:" + e.getMessage());
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // 错误码1000时不提示
            if (apiException.getErrorCode() != 1000) {
                ToastUtils.showToast(apiException.getErrorMessage());
            }
        } else {
            //http请求中断
            ToastUtils.showToast("似乎已断开与互联网的连接！");
        }
    }

    @Override
    public void onComplete() {

    }
}
