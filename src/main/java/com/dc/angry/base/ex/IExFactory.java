/*
 * Builds an exception from a cause, sub code and sub message, or from fewer of these.
 */
package com.dc.angry.base.ex;

public interface IExFactory<E extends Throwable> {
    E create(Throwable throwable, Integer subCode, String subMsg);

    E create(Throwable throwable);

    E create();
}
