/*
 * Bookkeeping for awaiters: add one, check for none, and finish them with a value or an error.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

public interface IAwaitManager<T> {
    void offer(IAwait<T> await);

    boolean isEmpty();

    void withSuccess(T value);

    void withError(Throwable error);
}
