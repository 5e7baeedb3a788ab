/*
 * Two-argument callback, such as an ad show's outcome.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action2<T0, T1> {
    void call(T0 t0, T1 t1);
}
