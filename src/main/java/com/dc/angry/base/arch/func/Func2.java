/*
 * Function of two arguments; the result type R comes first, before P1 and P2.
 */
package com.dc.angry.base.arch.func;

public interface Func2<R, P1, P2> {
    R call(P1 p1, P2 p2);
}
