/*
 * Declares a single cancel operation for whatever implements it.
 */
package com.dc.angry.base.task.api;

public interface IDisposable {
    void cancel();
}
