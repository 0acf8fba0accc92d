/*
 * Unwraps the data field of a BaseDataEntity response and hands it to onSuccess, turning failures
 * into toasts shown with the supplied Context. An ApiException shows its own message unless its
 * code is 1000, and any other error shows the request-failed string resource. The Disposable is
 * ignored, so this observer cannot cancel its stream.
 */
package com.valnofen.wodegame.http.observer;

import android.content.Context;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.base.BaseDataEntity;
import com.valnofen.wodegame.http.exception.ApiException;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseDataObserver<T> implements Observer<BaseDataEntity<T>> {

    private static final String TAG = "BaseObserver";
    private Context mContext;

    protected BaseDataObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable aDisposable) {

    }

    @Override
    public void onNext(BaseDataEntity<T> baseEntity) {
        // Whatever getData returns, including null, goes to onSuccess unchanged.
        onSuccess(baseEntity.getData());
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "error:" + e.getMessage());
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() != 1000) {
                ToastUtils.showToast(mContext, apiException.getErrorMessage());
            }
        } else {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.http_request_failed_tips));
        }
    }

    @Override
    public void onComplete() {
        LogUtils.e(TAG, "onComplete");
    }

    protected abstract void onSuccess(T data);
}
