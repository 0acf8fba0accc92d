/*
 * Hands every emitted item to handleData as a plain Object, with no unwrapping or cast, and shows
 * failures as toasts through the supplied Context. An ApiException toasts its own message unless
 * its code is 1000, and any other error toasts the request-failed string resource. Subscribing and
 * completion do nothing.
 */
package com.valnofen.wodegame.http.observer;

import android.content.Context;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.http.exception.ApiException;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 直接回调原始数据的Observer
 */

public abstract class RxBaseObserver implements Observer {

    private static final String TAG = "RxBaseObServer";
    private Context context;

    @Override
    public void onSubscribe(Disposable aDisposable) {

    }

    @Override
    public void onNext(Object o) {
        // Logged at error level for every item, under the label onSuccess.
        LogUtils.e(TAG, "onSuccess");
        handleData(o);
    }

    protected RxBaseObserver(Context context) {
        this.context = context;
    }

    protected abstract void handleData(Object o);

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "error:" + e.getMessage());
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() != 1000) {
                ToastUtils.showToast(context, apiException.getErrorMessage());
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.http_request_failed_tips));
        }
    }

    @Override
    public void onComplete() {

    }
}
