/*
 * Receiver of one task's outcome, success or error, plus the handle to cancel it.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.task.api.IDisposable;

public interface IAwait<T> {
    void onSuccess(T value);

    void onError(Throwable error);

    void onSubscribe(IDisposable disposable);
}
