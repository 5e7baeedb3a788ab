package com.dc.angry.cross.platform;

/**
 * What the engine side calls on the Java side: a method of a referenced native object, and the release of a reference.
 */
public interface ILocalPlatform {
    /** Calls {@code methodName} of the object behind {@code ref}; the arguments and the result are strings. */
    String invoke(long ref, String methodName, String[] args) throws Throwable;

    void unref(long ref);
}
