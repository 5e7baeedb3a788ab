/*
 * Holds the host's application and current activity for the services, and turns each Android
 * life-cycle callback into an event. Each event object is exposed through two views of the same
 * instance. The read side is for services to subscribe to, and the write side is for the app's
 * entry points to fire. So a call such as getLifeCycleDispatcher().getOnResume() reaches whatever
 * subscribed through getLifeCycle().getOnResume(). The activity is held weakly and is replaced by
 * each initActivity call. getContext prefers the activity and falls back to the application when
 * it is gone or was never set.
 */
package com.dc.angry.inner.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dc.angry.api.interfaces.Event0;
import com.dc.angry.api.interfaces.Event1;
import com.dc.angry.api.interfaces.IEventDispatcher0;
import com.dc.angry.api.interfaces.IEventDispatcher1;
import com.dc.angry.api.interfaces.IObservable0;
import com.dc.angry.api.interfaces.IObservable1;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.utils.common.Utils;

import java.lang.ref.WeakReference;

/**
 * The host seen by the services: the application, the activity last given to {@link #initActivity}, and one event per
 * life-cycle callback. Each event is offered twice: to subscribe ({@link #getLifeCycle()}) and to dispatch
 * ({@link #getLifeCycleDispatcher()}, used by the app's entry points).
 */
public class AndroidService implements IAndroidService, IServiceLifecycle<Object> {

    /**
     * Starts as an empty reference rather than null, so getActivity can call get() before any
     * initActivity and simply return null. It is weak so this long-lived service does not keep a
     * finished activity alive.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    /**
     * Each field below is the single event object for one callback: Event1 carries the callback's
     * argument, and Event0 carries nothing.
     */
    private final Event1<Bundle> onCreate = new Event1<>();
    private final Event0 onStart = new Event0();
    private final Event0 onStop = new Event0();
    private final Event0 onPause = new Event0();
    private final Event0 onResume = new Event0();
    private final Event0 onRestart = new Event0();
    private final Event0 onDestroy = new Event0();
    private final Event0 onApplicationCreate = new Event0();
    private final Event1<Integer> onTrimMemory = new Event1<>();
    private final Event1<Configuration> onApplicationConfigurationChanged = new Event1<>();
    private final Event1<Configuration> onConfigurationChanged = new Event1<>();
    private final Event1<Intent> onNewIntent = new Event1<>();
    /**
     * Callbacks with several arguments are packed into one tuple so they fit the single-argument
     * Event1.
     */
    private final Event1<Tuple3<Integer, Integer, Intent>> onActivityResult = new Event1<>();
    private final Event1<Tuple2<Integer, KeyEvent>> onKeyDown = new Event1<>();
    private final Event1<Tuple2<Integer, KeyEvent>> onKeyUp = new Event1<>();
    private final Event1<Bundle> onSaveInstanceState = new Event1<>();
    private final Event1<Boolean> onWindowFocusChanged = new Event1<>();
    /**
     * Unlike the others, this event has no Android life-cycle counterpart, but it is fired and
     * observed through the same two views.
     */
    private final Event1<Boolean> onAgreeProtocol = new Event1<>();

    /**
     * Read side: each getter hands out the event typed as an observable, so holders can subscribe
     * but are not given the dispatch methods. It is created once, so every caller of getLifeCycle
     * shares the same subscriptions.
     */
    private final LifeCycle lifeCycle = new LifeCycle() {
        @Override public IObservable1<Bundle> getOnCreate() { return onCreate; }
        @Override public IObservable0 getOnStart() { return onStart; }
        @Override public IObservable0 getOnStop() { return onStop; }
        @Override public IObservable0 getOnPause() { return onPause; }
        @Override public IObservable0 getOnResume() { return onResume; }
        @Override public IObservable0 getOnRestart() { return onRestart; }
        @Override public IObservable0 getOnDestroy() { return onDestroy; }
        @Override public IObservable0 getOnApplicationCreate() { return onApplicationCreate; }
        @Override public IObservable1<Integer> getOnTrimMemory() { return onTrimMemory; }
        @Override public IObservable1<Configuration> getOnApplicationConfigurationChanged() { return onApplicationConfigurationChanged; }
        @Override public IObservable1<Configuration> getOnConfigurationChanged() { return onConfigurationChanged; }
        @Override public IObservable1<Intent> getOnNewIntent() { return onNewIntent; }
        @Override public IObservable1<Tuple3<Integer, Integer, Intent>> getOnActivityResult() { return onActivityResult; }
        @Override public IObservable1<Tuple2<Integer, KeyEvent>> getOnKeyDown() { return onKeyDown; }
        @Override public IObservable1<Tuple2<Integer, KeyEvent>> getOnKeyUp() { return onKeyUp; }
        @Override public IObservable1<Bundle> getOnSaveInstanceState() { return onSaveInstanceState; }
        @Override public IObservable1<Boolean> getOnWindowFocusChanged() { return onWindowFocusChanged; }
        @Override public IObservable1<Boolean> getOnAgreeProtocol() { return onAgreeProtocol; }
    };

    /**
     * Write side: the same event objects typed as dispatchers. A new callback needs a field plus a
     * getter both here and above, each returning that field, or dispatching will not reach
     * subscribers.
     */
    private final LifeCycleDispatcher dispatcher = new LifeCycleDispatcher() {
        @Override public IEventDispatcher1<Bundle> getOnCreate() { return onCreate; }
        @Override public IEventDispatcher0 getOnStart() { return onStart; }
        @Override public IEventDispatcher0 getOnStop() { return onStop; }
        @Override public IEventDispatcher0 getOnPause() { return onPause; }
        @Override public IEventDispatcher0 getOnResume() { return onResume; }
        @Override public IEventDispatcher0 getOnRestart() { return onRestart; }
        @Override public IEventDispatcher0 getOnDestroy() { return onDestroy; }
        @Override public IEventDispatcher0 getOnApplicationCreate() { return onApplicationCreate; }
        @Override public IEventDispatcher1<Integer> getOnTrimMemory() { return onTrimMemory; }
        @Override public IEventDispatcher1<Configuration> getOnApplicationConfigurationChanged() { return onApplicationConfigurationChanged; }
        @Override public IEventDispatcher1<Configuration> getOnConfigurationChanged() { return onConfigurationChanged; }
        @Override public IEventDispatcher1<Intent> getOnNewIntent() { return onNewIntent; }
        @Override public IEventDispatcher1<Tuple3<Integer, Integer, Intent>> getOnActivityResult() { return onActivityResult; }
        @Override public IEventDispatcher1<Tuple2<Integer, KeyEvent>> getOnKeyDown() { return onKeyDown; }
        @Override public IEventDispatcher1<Tuple2<Integer, KeyEvent>> getOnKeyUp() { return onKeyUp; }
        @Override public IEventDispatcher1<Bundle> getOnSaveInstanceState() { return onSaveInstanceState; }
        @Override public IEventDispatcher1<Boolean> getOnWindowFocusChanged() { return onWindowFocusChanged; }
        @Override public IEventDispatcher1<Boolean> getOnAgreeProtocol() { return onAgreeProtocol; }
    };

    /**
     * Nothing happens at load, start or unload: the events and the activity slot are ready from
     * construction, and subscriptions are not cleared on unload.
     */
    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    @Override
    public Activity getActivity() {
        // Null before initActivity, and after the activity has been collected once nothing else
        // holds it; callers must check.
        return activity.get();
    }

    @Override
    public void initActivity(Activity activity) {
        // Replaces the reference, so the newest activity wins; passing null clears it.
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public Application getApplication() {
        // Comes from the shared Utils holder, not from the activity, so it stays available when
        // getActivity returns null.
        return Utils.getApp();
    }

    @Override
    public Context getContext() {
        Activity current = getActivity();
        // Gives an activity context while one is alive, as UI such as dialogs needs, and otherwise
        // the application.
        return current != null ? current : getApplication();
    }

    @Override
    public String getPackageName() {
        // Read from the application so it does not depend on an activity being present.
        return getApplication().getPackageName();
    }

    @Override
    public LifeCycle getLifeCycle() {
        return lifeCycle;
    }

    @Override
    public LifeCycleDispatcher getLifeCycleDispatcher() {
        return dispatcher;
    }
}
