/*
 * Callback that takes one argument and returns nothing.
 */
package com.dc.angry.base.arch.action;

public interface Action1<T> {
    void call(T t);
}
