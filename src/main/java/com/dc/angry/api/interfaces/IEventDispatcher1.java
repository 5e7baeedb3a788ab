/*
 * Fires an event that carries one value of type T to dispatch.
 */
package com.dc.angry.api.interfaces;

public interface IEventDispatcher1<T> {
    void dispatch(T v);
}
