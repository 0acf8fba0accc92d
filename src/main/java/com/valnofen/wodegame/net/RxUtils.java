package com.valnofen.wodegame.net;

import android.content.Context;

import com.valnofen.wodegame.http.exception.ErrorHandler;
import com.trello.rxlifecycle2.c;

import io.reactivex.ab;
import io.reactivex.ag;
import io.reactivex.ah;
import io.reactivex.e.h;
import io.reactivex.k.b;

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
    public static <T> ah<T, T> handleErrors() {
        return new ah<T, T>() {
            @Override
            public ag<T> a(ab<T> upstream) {
                return upstream.q(new ErrorResumeFunction<T>());
            }
        };
    }

    /**
     * 子线程转到主线程
     *
     * @param <T> 类型
     * @return 转换
     */
    public static <T> ah<T, T> ioToMainThread() {
        return new ah<T, T>() {
            @Override
            public ag<T> a(ab<T> upstream) {
                return upstream.c(b.b())
                        .a(io.reactivex.a.b.a_2.a());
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
    public static <T> c<T> bindLifecycle(Context context) {
        if (context instanceof com.trello.rxlifecycle2.b_2) {
            return ((com.trello.rxlifecycle2.b_2) context).B();
        } else {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
    }

    private static class ErrorResumeFunction<T> implements h<Throwable, ab<T>> {
        @Override
        public ab<T> apply(Throwable throwable) throws Exception {
            return toErrorObservable(throwable);
        }

        /**
         * 转换错误异常
         */
        public ab<T> toErrorObservable(Throwable throwable) {
            return ab.a(ErrorHandler.toApiException(throwable));
        }

    }


}
