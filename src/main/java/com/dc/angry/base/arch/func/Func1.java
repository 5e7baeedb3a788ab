/*
 * Function of one argument; the result type R comes first, then the parameter type P.
 */
package com.dc.angry.base.arch.func;

public interface Func1<R, P> {
    R call(P p);
}
