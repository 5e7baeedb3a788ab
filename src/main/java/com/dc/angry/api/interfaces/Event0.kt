/*
 * Keeps no-argument subscribers in insertion order and calls each on dispatch. The Action0
 * returned by subscribe removes that subscriber.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import java.util.LinkedList

class Event0 : IEventDispatcher0, IObservable0 {
    private val linkedList = LinkedList<Action0>()

    override fun subscribe(subscriber0: Action0): Action0 {
        linkedList.add(subscriber0)
        return Action0 { linkedList.remove(subscriber0) }
    }

    override fun dispatch() {
        // Iterating a copy lets a subscriber unsubscribe during dispatch. An exception is only
        // printed, so the later subscribers still run.
        all_event_subscribers@ for (sub in linkedList.toTypedArray()) {
            try {
                sub.call()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
