/*
 * Takes a Runnable for an implementation to run on its own terms.
 */
package com.dc.angry.base.task.api;

public interface ITaskThreadHandler {
    void handleInSubThread(Runnable action);
}
