/*
 * Supplies reusable RxJava 2 transformers for Retrofit observables, each built fresh per call and
 * applied with compose. One subscribes on the IO scheduler and delivers on the Android main
 * thread. One replaces any upstream error with the ApiException from ErrorHandler. The last ties
 * the stream to a component's lifecycle.
 */
package com.valnofen.wodegame.net;

import android.content.Context;

import com.valnofen.wodegame.http.exception.ErrorHandler;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/***
 *  Description :rx工具类
 *
 */


public class RxUtils {


    /**
     * rx处理错误的转换函数
     *
     * @param <T> 类型
     * @return 转换
     */
    public static <T> ObservableTransformer<T, T> handleErrors() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // onErrorResumeNext swaps the failure for a new error, so from here on onError
                // always receives an ApiException.
                return upstream.onErrorResumeNext(new ErrorResumeFunction<T>());
            }
        };
    }

    /**
     * 子线程转到主线程
     *
     * @param <T> 类型
     * @return 转换
     */
    public static <T> ObservableTransformer<T, T> ioToMainThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 生命周期绑定
     *
     * @param context 上下文
     * @param <T>     类型
     * @return 绑定
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(Context context) {
        // Only a context that implements LifecycleProvider is accepted; any other context throws
        // at once instead of returning a transformer that does nothing.
        if (context instanceof LifecycleProvider) {
            return ((LifecycleProvider) context).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            return toErrorObservable(throwable);
        }

        /**
         * 转换错误异常
         */
        public Observable<T> toErrorObservable(Throwable throwable) {
            return Observable.error(ErrorHandler.toApiException(throwable));
        }

    }


}
