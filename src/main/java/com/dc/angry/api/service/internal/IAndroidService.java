/*
 * Access to the application, context, current activity and package name, plus initActivity and two
 * nested views of the life-cycle events. LifeCycle hands out observables and LifeCycleDispatcher
 * hands out dispatchers. Both list the same eighteen events under the same getter names and
 * payload types, so an added event belongs in both.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dc.angry.api.interfaces.IEventDispatcher0;
import com.dc.angry.api.interfaces.IEventDispatcher1;
import com.dc.angry.api.interfaces.IObservable0;
import com.dc.angry.api.interfaces.IObservable1;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.arch.tuple.Tuple3;

/** The host: application, current activity, and the life-cycle events (observed by services, dispatched by the app). */
public interface IAndroidService {
    Activity getActivity();

    Application getApplication();

    Context getContext();

    String getPackageName();

    void initActivity(Activity activity);

    LifeCycle getLifeCycle();

    LifeCycleDispatcher getLifeCycleDispatcher();

    /**
     * Events without data use IObservable0. The rest use IObservable1, packing several callback
     * arguments into a Tuple2 or Tuple3.
     */
    interface LifeCycle {
        IObservable1<Bundle> getOnCreate();

        IObservable0 getOnStart();

        IObservable0 getOnStop();

        IObservable0 getOnPause();

        IObservable0 getOnResume();

        IObservable0 getOnRestart();

        IObservable0 getOnDestroy();

        IObservable0 getOnApplicationCreate();

        /**
         * Carries one Integer, matching the int level Android passes to onTrimMemory.
         */
        IObservable1<Integer> getOnTrimMemory();

        IObservable1<Configuration> getOnApplicationConfigurationChanged();

        IObservable1<Configuration> getOnConfigurationChanged();

        IObservable1<Intent> getOnNewIntent();

        /**
         * The tuple mirrors Android's onActivityResult arguments: request code, result code and
         * the returned Intent, in that order.
         */
        IObservable1<Tuple3<Integer, Integer, Intent>> getOnActivityResult();

        /**
         * Pairs the key code with its KeyEvent, as Android's onKeyDown passes them.
         */
        IObservable1<Tuple2<Integer, KeyEvent>> getOnKeyDown();

        IObservable1<Tuple2<Integer, KeyEvent>> getOnKeyUp();

        IObservable1<Bundle> getOnSaveInstanceState();

        IObservable1<Boolean> getOnWindowFocusChanged();

        /** {@code true}: agreement implied outside the mainland; {@code false}: the user accepted the protocol. */
        IObservable1<Boolean> getOnAgreeProtocol();
    }

    /**
     * IEventDispatcher0 entries match the IObservable0 getters of the same name, and
     * IEventDispatcher1 entries match the IObservable1 ones with identical type arguments.
     */
    interface LifeCycleDispatcher {
        IEventDispatcher1<Bundle> getOnCreate();

        IEventDispatcher0 getOnStart();

        IEventDispatcher0 getOnStop();

        IEventDispatcher0 getOnPause();

        IEventDispatcher0 getOnResume();

        IEventDispatcher0 getOnRestart();

        IEventDispatcher0 getOnDestroy();

        IEventDispatcher0 getOnApplicationCreate();

        IEventDispatcher1<Integer> getOnTrimMemory();

        IEventDispatcher1<Configuration> getOnApplicationConfigurationChanged();

        IEventDispatcher1<Configuration> getOnConfigurationChanged();

        IEventDispatcher1<Intent> getOnNewIntent();

        /**
         * Dispatchers must pack the three activity-result values into one Tuple3, in request,
         * result and Intent order, to match the observable side.
         */
        IEventDispatcher1<Tuple3<Integer, Integer, Intent>> getOnActivityResult();

        IEventDispatcher1<Tuple2<Integer, KeyEvent>> getOnKeyDown();

        IEventDispatcher1<Tuple2<Integer, KeyEvent>> getOnKeyUp();

        IEventDispatcher1<Bundle> getOnSaveInstanceState();

        IEventDispatcher1<Boolean> getOnWindowFocusChanged();

        IEventDispatcher1<Boolean> getOnAgreeProtocol();
    }
}
