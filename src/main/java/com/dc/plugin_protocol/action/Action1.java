/*
 * A callback with one argument; call receives a single value of type T1.
 */
package com.dc.plugin_protocol.action;

public interface Action1<T1> {
    void call(T1 t1);
}
