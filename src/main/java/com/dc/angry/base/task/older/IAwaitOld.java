/*
 * Callback that receives either a result of type T or an error.
 */
package com.dc.angry.base.task.older;

public interface IAwaitOld<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
