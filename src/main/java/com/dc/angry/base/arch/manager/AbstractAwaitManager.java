/*
 * The swap in push and the removal in take both run under the object's lock, so a result reaches
 * at most one awaiter.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

/**
 * 只保留一个等待者：新的等待者进来时，旧的以 makeException() 结束。
 */
public abstract class AbstractAwaitManager<T> {
    private IAwait<T> pending;

    public abstract Throwable makeException();

    public void push(IAwait<T> await) {
        IAwait<T> old;
        synchronized (this) {
            old = pending;
            pending = await;
        }
        // The displaced awaiter is failed after leaving the synchronized block, so its callback
        // never runs while the lock is held.
        if (old != null) {
            old.onError(makeException());
        }
    }

    public void withSuccess(T value) {
        IAwait<T> await = take();
        if (await != null) {
            await.onSuccess(value);
        }
    }

    public void withError(Throwable error) {
        IAwait<T> await = take();
        if (await != null) {
            await.onError(error);
        }
    }

    /**
     * Nulling pending makes delivery one-shot: of two racing withSuccess calls, only the first
     * finds the awaiter, and with none pending the result is dropped.
     */
    private synchronized IAwait<T> take() {
        IAwait<T> await = pending;
        pending = null;
        return await;
    }
}
