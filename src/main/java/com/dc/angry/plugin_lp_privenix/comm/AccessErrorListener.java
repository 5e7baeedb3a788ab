/*
 * Single-method callback that hands an ErrorInfo to whoever implements it.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;

public interface AccessErrorListener {
    void accessError(ErrorInfo errorInfo);
}
