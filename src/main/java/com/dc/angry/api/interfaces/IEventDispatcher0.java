/*
 * Fires an event that carries no value through one dispatch call.
 */
package com.dc.angry.api.interfaces;

public interface IEventDispatcher0 {
    void dispatch();
}
