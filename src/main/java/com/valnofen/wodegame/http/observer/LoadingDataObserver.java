/*
 * Wraps a request with a loading dialog. Subscribing posts SHOW to a LoadingHandler, and the first
 * onComplete or onError posts DISMISS. Each item is cast to BaseDataEntity and its data is passed
 * to handleData. Cancelling the dialog calls cancel, which disposes the stored subscription. An
 * ApiException toasts its message unless its code is 1000, and any other error toasts the failure
 * string.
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

public abstract class LoadingDataObserver<T> implements Cancellable, Observer {

    private static final String TAG = "BaseObserver";
    /**
     * Set to null after the first hide, so later show or hide calls do nothing and DISMISS is
     * posted at most once per observer.
     */
    private LoadingHandler loadingHandler;
    private Context context;
    /**
     * Stored in onSubscribe, and cancel relies on it being set there first.
     */
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable aDisposable) {
        this.disposable = aDisposable;
        showLoading();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() != 1000) {
                ToastUtils.showToast(context, apiException.getErrorMessage());
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.http_request_failed_tips));
        }
        hideLoading();
    }

    @Override
    public void onComplete() {
        LogUtils.e(TAG, "onComplete");
        hideLoading();
    }

    @Override
    public void cancel() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    @Override
    public void onNext(Object entity) {
        handleEntity((BaseDataEntity<T>) entity);
    }

    protected abstract void handleData(T data);

    public void handleEntity(BaseDataEntity<T> baseEntity) {
        T data = baseEntity.getData();
        handleData(data);
    }

    private void showLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.SHOW).sendToTarget();
        }
    }

    private void hideLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.DISMISS).sendToTarget();
            loadingHandler = null;
        }
    }

    protected LoadingDataObserver(Context context) {
        this.context = context;
        // The no-argument Handler constructor binds to the constructing thread's Looper, so the
        // observer must be created on a Looper thread, such as the main thread, where the dialog
        // work then runs.
        loadingHandler = new LoadingHandler(context, this, true);
    }

    protected LoadingDataObserver(Context context, String message) {
        this.context = context;
        loadingHandler = new LoadingHandler(context, this, true, message);
    }
}
