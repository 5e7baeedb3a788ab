/*
 * Supplier that takes no arguments and returns a value of type R.
 */
package com.dc.angry.base.arch.func;

public interface Func0<R> {
    R call();
}
