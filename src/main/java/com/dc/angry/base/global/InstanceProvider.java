/*
 * Lazily builds one instance from the factory on the first getSingleTon call and returns it
 * afterwards, under the object's lock.
 */
package com.dc.angry.base.global;

import com.dc.angry.base.arch.func.Func0;

public class InstanceProvider<T> {
    private final Func0<T> factory;
    private T instance;

    public InstanceProvider(Func0<T> factory) {
        this.factory = factory;
    }

    public synchronized T getSingleTon() {
        // A factory that returns null is called again on the next request.
        if (instance == null) {
            instance = factory.call();
        }
        return instance;
    }
}
