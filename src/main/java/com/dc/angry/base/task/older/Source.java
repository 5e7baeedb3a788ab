/*
 * Keeps every awaiter registered and tells each of success, with a null result, whenever dispatch
 * runs.
 */
package com.dc.angry.base.task.older;

import java.util.ArrayList;
import java.util.List;

public class Source<T> implements ITaskOld<T> {
    private final List<IAwaitOld<T>> awaiters = new ArrayList<>();

    @Override
    public void await(IAwaitOld<T> awaiter) {
        awaiters.add(awaiter);
    }

    public void dispatch() {
        // Iterating a copy lets an awaiter register more awaiters during dispatch.
        for (IAwaitOld<T> awaiter : new ArrayList<>(awaiters)) {
            awaiter.onSuccess(null);
        }
    }
}
