/*
 * Callback that takes no arguments and returns nothing.
 */
package com.dc.angry.base.arch.action;

public interface Action0 {
    void call();
}
