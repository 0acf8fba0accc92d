/*
 * Turns any throwable from a network call into an ApiException, picking a message from the app's
 * string resources by the throwable's type. ServerException is the only case that keeps the
 * server's own code and message. Code 1000 also posts an offline UserEvent and clears the stored
 * user info before the method returns. RxUtils sends every upstream error through this method, so
 * it runs once for each failed request.
 */
package com.valnofen.wodegame.http.exception;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.UserEvent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/* Description: 错误统一处理类
 *
 */

public class ErrorHandler {

    /**
     * 处理Exception
     *
     * @param throwable Exception异常
     * @return ApiException封装类
     */
    public static ApiException toApiException(Throwable throwable) {
        Log.e("processException", "processException:" + throwable.getMessage());
        //我们可以从这里进行错误异常的分类，然后集中处理
        ApiException apiException = new ApiException(throwable);
        // Every branch keeps the original cause and differs only in the message, plus the code for
        // server errors. Types not matched fall through to the unknown-error text, and errorCode
        // then stays at its default of 0.
        if (throwable instanceof HttpException) {//httpexception
            // 均视为网络错误
            apiException.setErrorMessage(LSApplication.getInstance().getResources().getString(R.string.http_failed_tips));
        } else if (throwable instanceof ConnectException ||          // 连接错误
                throwable instanceof NetworkOnMainThreadException ||  // 主线程网络请求
                throwable instanceof UnknownHostException) {          // 未知主机错误
            // 均视为网络错误
            apiException.setErrorMessage(LSApplication.getInstance().getResources().getString(R.string.http_request_failed_tips));
        } else if (throwable instanceof ServerException) { // 服务器返回的错误
            ServerException e = (ServerException) throwable;
            int errorCode = e.getErrorCode();
            // Listeners are notified first, while the stored user info still exists, and the info
            // is cleared after. The ApiException is still returned, so the caller's own error path
            // runs as well.
            if (errorCode == 1000) {
                UserEvent userEvent = new UserEvent(UserEvent.TYPE_OFFLINE);
                userEvent.setOfflineMsg(e.getErrorMessage());
                EventBusHelper.post(userEvent);
                UserManager.getInstance().clearUserInfo();
            }
            apiException.setErrorMessage(e.getErrorMessage());
            apiException.setErrorCode(errorCode);
        } else if (throwable instanceof JsonParseException ||          // 解析错误
                throwable instanceof JSONException ||      // Json解析错误
                throwable instanceof ParseException ||       // 解析错误
                throwable instanceof MalformedJsonException) {              // JSON解析错误
            // 均统一视为数据解析错误
            apiException.setErrorMessage(LSApplication.getInstance().getResources().getString(R.string.http_request_data_parse_failed_tips));
        } else if (throwable instanceof SocketTimeoutException) {
            // 连接超时错误
            apiException.setErrorMessage(LSApplication.getInstance().getResources().getString(R.string.http_request_timeout_tips));
        } else {
            //未知错误
            apiException.setErrorMessage(LSApplication.getInstance().getResources().getString(R.string.http_request_unknown_tips));
        }
        return apiException;
    }
}
