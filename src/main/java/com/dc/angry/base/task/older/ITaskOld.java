/*
 * A task that reports its outcome to each awaiter passed to await.
 */
package com.dc.angry.base.task.older;

public interface ITaskOld<T> {
    void await(IAwaitOld<T> awaiter);
}
