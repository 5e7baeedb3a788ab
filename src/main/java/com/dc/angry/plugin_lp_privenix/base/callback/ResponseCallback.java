package com.dc.angry.plugin_lp_privenix.base.callback;

import com.dc.angry.plugin_lp_privenix.comm.AccessErrorListener;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

/**
 * The one request callback. Its callers know it as RequestCallbacks.ResponseCallback, RequestCallback.Listener,
 * BaseContract.ResponseCallback / DataSource, and call it by several names: every success name ends in
 * {@link #onSuccess}, every error name in {@link #accessError}.
 */
public interface ResponseCallback<T> extends AccessErrorListener {
    void onSuccess(ResponseBean<T> response);

    default void onResult(ResponseBean<T> response) {
        onSuccess(response);
    }

    default void accessSuccess(ResponseBean<T> response) {
        onSuccess(response);
    }

    default void onResponse(ResponseBean<T> response) {
        onSuccess(response);
    }

    default void postResponse(ResponseBean<T> response) {
        onSuccess(response);
    }

    default void handleResult(ResponseBean<T> response) {
        onSuccess(response);
    }

    default void onError(ErrorInfo error) {
        accessError(error);
    }

    default void postError(ErrorInfo error) {
        accessError(error);
    }

    default void handleResult(ErrorInfo error) {
        accessError(error);
    }
}
