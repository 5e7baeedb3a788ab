/*
 * A callback with no arguments; the work to run goes in call().
 */
package com.dc.plugin_protocol.action;

public interface Action {
    void call();
}
