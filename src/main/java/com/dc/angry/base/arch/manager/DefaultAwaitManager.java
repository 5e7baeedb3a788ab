/*
 * Awaiters added after a result wait for the next withSuccess or withError; nothing is replayed to
 * them.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集等待者，第一次结果交给全部等待者后清空。
 */
public class DefaultAwaitManager<T> implements IAwaitManager<T> {
    private final List<IAwait<T>> awaits = new ArrayList<>();

    @Override
    public synchronized void offer(IAwait<T> await) {
        awaits.add(await);
    }

    /**
     * Forwards to offer, matching the push name used by AbstractAwaitManager.
     */
    public void push(IAwait<T> await) {
        offer(await);
    }

    @Override
    public synchronized boolean isEmpty() {
        return awaits.isEmpty();
    }

    @Override
    public void withSuccess(T value) {
        // With nothing queued, the value is dropped; for example, withSuccess(5) on an empty
        // manager reaches no one.
        for (IAwait<T> await : drain()) {
            await.onSuccess(value);
        }
    }

    @Override
    public void withError(Throwable error) {
        for (IAwait<T> await : drain()) {
            await.onError(error);
        }
    }

    /**
     * The copy and clear happen under the lock and the callbacks run on the copy afterwards, so
     * awaiters offered during delivery are kept for the next result.
     */
    private synchronized List<IAwait<T>> drain() {
        List<IAwait<T>> list = new ArrayList<>(awaits);
        awaits.clear();
        return list;
    }
}
