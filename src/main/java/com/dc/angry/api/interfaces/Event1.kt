/*
 * Keeps one-argument subscribers in insertion order and hands each the dispatched value, which may
 * be null. The returned Action0 unsubscribes that subscriber.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1
import java.util.LinkedList

class Event1<T> : IEventDispatcher1<T>, IObservable1<T> {
    private val linkedList = LinkedList<Action1<T>>()

    override fun subscribe(subscriber1: Action1<T>): Action0 {
        // Duplicates are allowed and each copy is called on dispatch. Each call of the returned
        // action removes only the first matching copy.
        linkedList.add(subscriber1)
        return Action0 {
            linkedList.remove(subscriber1)
        }
    }

    override fun dispatch(v: T?) {
        all_sub@ for (sub in linkedList.toTypedArray()) {
            try {
                sub.call(v)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
