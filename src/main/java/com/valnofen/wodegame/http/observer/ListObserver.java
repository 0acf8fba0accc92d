/*
 * Receives BaseListEntity items from a raw Observer stream and passes each entity's list to
 * handleList. Errors are logged and toasted using the application instance's resources, so no
 * Context is needed to construct it. An ApiException with error code 1000 shows nothing.
 */
package com.valnofen.wodegame.http.observer;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.http.exception.ApiException;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * BaseListEntity的Observer
 */

public abstract class ListObserver<T> implements Observer {

    private static final String TAG = "ListObserver";

    @Override
    public void onSubscribe(Disposable aDisposable) {

    }

    @Override
    public void onNext(Object baseListEntity) {
        // This is an unchecked cast: an item that is not a BaseListEntity throws
        // ClassCastException, and the element type T is not checked.
        handleListEntity((BaseListEntity<T>) baseListEntity);
    }

    protected abstract void handleList(List<T> data);

    public void handleListEntity(BaseListEntity<T> baseListEntity) {
        LogUtils.e(TAG, "onNext");
        // The list may be null or empty, so every handleList implementation must cope with both.
        handleList(baseListEntity.getData());
    }

    @Override
    public void onError(Throwable e) {

        LogUtils.e(TAG, "onError:" + e.getMessage());
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() != 1000) {
                ToastUtils.showToast(apiException.getErrorMessage());
            }
        } else {
            ToastUtils.showToast(LSApplication.getInstance().getResources().getString(R.string.http_request_failed_tips));
        }
    }

    @Override
    public void onComplete() {
        LogUtils.e(TAG, "onComplete");
    }


}
