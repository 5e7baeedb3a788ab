/*
 * Declares one hook, addEventAction, which takes no arguments and returns nothing.
 */
package com.dc.angry.api.service.internal;

public interface IDCEventManagerService {
    void addEventAction();
}
