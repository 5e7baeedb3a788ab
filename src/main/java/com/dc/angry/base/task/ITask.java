/*
 * An asynchronous computation that reports its outcome to the awaiter passed to await.
 */
package com.dc.angry.base.task;

public interface ITask<T> {
    void await(IAwait<T> awaiter);
}
