/*
 * One-argument callback, such as an ad load's result.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action1<T> {
    void call(T t);
}
