/*
 * Takes a no-argument Action0 subscriber and hands back another Action0.
 */
package com.dc.angry.api.interfaces;

import com.dc.angry.base.arch.action.Action0;

public interface IObservable0 {
    /**
     * @return 取消订阅
     */
    Action0 subscribe(Action0 subscriber0);
}
