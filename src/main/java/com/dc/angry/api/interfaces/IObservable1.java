/*
 * Like the no-argument observable, but each subscriber is an Action1 that receives one value of
 * type T.
 */
package com.dc.angry.api.interfaces;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;

public interface IObservable1<T> {
    /**
     * @return 取消订阅
     */
    Action0 subscribe(Action1<T> subscriber1);
}
